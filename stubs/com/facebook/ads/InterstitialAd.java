// Stand-in for the Facebook Audience Network's InterstitialAd: loadAd always fills, show()
// reports displayed then dismissed, destroy() drops the listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

	private InterstitialAdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		adListener = listener;
	}

	public void loadAd() {
		loaded = true;
		if (adListener != null) {
			adListener.onAdLoaded(this);
		}
	}

	public void show() {
		// Only a loaded ad shows, and it is unloaded before the listener hears about it, so a
		// listener that loads again on dismiss does not loop back into this show.
		if (!loaded) {
			return;
		}
		loaded = false;
		InterstitialAdListener listener = adListener;
		if (listener != null) {
			listener.onInterstitialDisplayed(this);
			listener.onInterstitialDismissed(this);
		}
	}

	public void destroy() {
		adListener = null;
		loaded = false;
	}
}
