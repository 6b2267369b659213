// Stand-in for the Chartboost SDK's Chartboost: no interstitial is ever served, so setup,
// caching and the activity lifecycle calls have nothing to do.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {

	private Chartboost() {
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setActivityCallbacks(boolean enabled) {
	}

	public static void setDelegate(ChartboostDelegate delegate) {
	}

	public static void cacheInterstitial(String location) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	/** Returns whether an interstitial was closed by the back press: never, as none is shown. */
	public static boolean onBackPressed() {
		return false;
	}
}
