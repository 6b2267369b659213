// Stand-in for the Unity Ads SDK's UnityAds: a video can be shown once init has run; show()
// plays it through instantly, reporting show, start, completion and hide.
package com.unity3d.ads.android;

import android.app.Activity;

public final class UnityAds {

	private static final String ZONE_ID = "rewardedVideo";

	private static boolean initialized;
	private static IUnityAdsListener listener;

	private UnityAds() {
	}

	public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		initialized = true;
	}

	public static void changeActivity(Activity activity) {
		// Nothing is shown on screen, so the activity is not needed.
	}

	public static void setListener(IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	public static boolean canShow() {
		return initialized;
	}

	public static void show() {
		// Read once: the listener's callbacks may call init or setListener again.
		IUnityAdsListener current = listener;
		if (!initialized || current == null) {
			return;
		}
		current.onShow();
		current.onVideoStarted();
		current.onVideoCompleted(ZONE_ID, false);
		current.onHide();
	}
}
