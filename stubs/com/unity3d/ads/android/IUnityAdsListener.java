// Stand-in for the Unity Ads SDK's IUnityAdsListener: video ad callbacks.
package com.unity3d.ads.android;

public interface IUnityAdsListener {

	void onHide();

	void onShow();

	void onVideoStarted();

	void onVideoCompleted(String zoneId, boolean skipped);

	void onFetchCompleted();

	void onFetchFailed();
}
