/*
 * Loads and shows Audience Network interstitials for one activity and falls back to AdMob when a
 * Facebook load fails. loadInterstitialAd destroys any previous interstitial, requests a new one
 * and shows it as soon as it loads. On error it builds an AdMobUtils for the same activity and
 * starts an AdMob load, which shows nothing by itself. DestroyAds releases the ads the object
 * holds, and the class's own listener callbacks are empty.
 */
package com.garvazo.guesstheplace.Add;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

import emoji.guessgame.free.R;

public class FacebookAdsUtils implements AdListener {

	private AdView adview;
    private Activity mActivity;
    public NativeAd nativeAd;
    LinearLayout nativeAdContainer;
    RelativeLayout adViewContainer;
    private InterstitialAd interstitialAd;
    private LinearLayout adView;
    private AdChoicesView adChoicesView;
    AdMobUtils adAdmob;


    public FacebookAdsUtils(Activity activity){
        this.mActivity = activity;
    }

    public void loadInterstitialAd() {

        // A new interstitial is built on every call; the previous one is destroyed first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(mActivity, mActivity.getResources().getString(R.string.fbIntertialId));

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("==Facebook Interstitial: "+adError.getErrorMessage());

                // The AdMobUtils constructor also becomes AdMobUtils.instance. loadInterstitial
                // only loads, so the fallback ad appears only after a later showAdmobInterstitial.
                adAdmob = new AdMobUtils(mActivity);
                adAdmob.loadInterstitial();

            }

            // The ad is shown as soon as it loads, so calling loadInterstitialAd is itself the
            // request to show it.
            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's loaded
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        interstitialAd.loadAd();

    }


  public void DestroyAds() {
        if (adview != null) {
            adview.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }



    @Override
    public void onError(Ad ad, AdError adError) {

    }
    @Override
    public void onAdLoaded(Ad ad) {

    }
    @Override
    public void onAdClicked(Ad ad) {


    }

    /**
     * A container that was never set is skipped, so this is harmless before any native ad exists.
     */
    public void removeNativeView() {
        if(nativeAdContainer!=null) {
            nativeAdContainer.removeAllViews();
        }
    }
}
