/*
 * Loads Google Mobile Ads banners and interstitials for whichever activity GoogleAnalyticsApp
 * reports as current. The activity constructor only records itself as the shared instance. The
 * no-argument constructor, which getInstance uses when no instance exists, builds the static
 * mInterstitial from the app context and starts loading it; getAd exposes that interstitial.
 * loadInterstitial and showAdmobInterstitial work on the separate static testInterstitial. Both
 * interstitials are static, so every instance shares them.
 */
package com.garvazo.guesstheplace.Add;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garvazo.guesstheplace.GoogleAnalyticsApp;

import emoji.guessgame.free.R;

/**
 * Holds two separate interstitials: one built from the app context in createAd, one built lazily
 * from the current activity's application context for load-and-show.
 */
public class AdMobUtils {

	private AdView adview;
    private Activity mActivity;
    Context context;
    /**
     * Every constructor call overwrites this, so getInstance returns the most recently built
     * instance rather than the first.
     */
    public static AdMobUtils instance;

    private static InterstitialAd mInterstitial;
    private static InterstitialAd testInterstitial;

    public AdMobUtils(Activity activity){
        this.mActivity = activity;
        instance = this;
    }
    /**
     * When no instance exists yet, this goes through the no-argument constructor, which also
     * starts loading mInterstitial.
     */
    public static AdMobUtils getInstance() {
        if (instance == null){
            instance = new AdMobUtils();
        }
        return instance;
    }


    public void loadBanner(){
        // The view is looked up in GoogleAnalyticsApp.mCurrentActivity, not in mActivity; a layout
        // without R.id.adView makes this method do nothing.
        adview = (AdView) GoogleAnalyticsApp.mCurrentActivity.findViewById(R.id.adView);
        if(adview != null)
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // The banner is shown only after a successful load and hidden on failure, so a failed
            // request leaves no empty space.
            adview.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adview.setVisibility(View.VISIBLE);
                    System.out.println("===load");
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    adview.setVisibility(View.GONE);
                    System.out.println("==="+i);

                }
            });
            adview.loadAd(adRequest);
        }
    }



    /**
     * Only loads; showing happens in showAdmobInterstitial once isLoaded is
     * true.
     */
    public void loadInterstitial() {
        // Created once from the application context, so it holds no activity; later calls reuse it.
        if (testInterstitial == null) {

            testInterstitial = new InterstitialAd(GoogleAnalyticsApp.mCurrentActivity.getApplicationContext());
            testInterstitial.setAdUnitId(GoogleAnalyticsApp.mCurrentActivity.getResources().getString(R.string.addMobIntertialId));
        }
        // A loaded ad is not requested again, so a ready ad is not replaced before it is shown.
        if (!testInterstitial.isLoaded()) {

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            testInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    Log.d("", "onAdLoaded====");

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {


                }

                // Closing the ad starts the next load, so a later showAdmobInterstitial normally
                // finds a fresh ad ready.
                @Override
                public void onAdClosed() {

                    Log.d("", "onAdClosed====");
                    //for reloading the interstitial
                    AdMobUtils.this.loadInterstitial();
                }
            });
            Log.d("", "mInterstitial====" + testInterstitial);
            Log.d("", "isLoaded====" + testInterstitial.isLoaded());

            if (testInterstitial != null && !testInterstitial.isLoaded()) {
                testInterstitial.loadAd(adRequest);
            }
        }
    }

    public void showAdmobInterstitial() {

        // This shows an ad only if an earlier load has finished.
        if (testInterstitial != null && testInterstitial.isLoaded()) {
            testInterstitial.show();
        } else {
            // When no ad is ready, this only starts a load and shows nothing now; a later call can
            // show the loaded ad.
            loadInterstitial();
            Log.d("", "no ads===");
        }
    }

    /**
     * Each call replaces the static mInterstitial with a new one, so a reference taken earlier
     * from getAd goes stale.
     */
    public AdMobUtils(){

        this.context = GoogleAnalyticsApp.getAppContext();
        createAd();
    }

    public void createAd() {
        mInterstitial = new InterstitialAd(context);
        mInterstitial.setAdUnitId(context.getResources().getString(R.string.addMobIntertialId));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitial.loadAd(adRequest);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                System.out.println("===fail" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("===load");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    /**
     * The returned ad may still be loading or may have failed, so callers need isLoaded before
     * calling show.
     */
    public InterstitialAd getAd() {
        return mInterstitial;
    }
}
