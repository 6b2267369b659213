/*
 * Runs the game's start screen. It picks a layout from the computed screen diagonal, wires the
 * play, sound, music and reward-video buttons, and loads a banner ad and an interstitial. Sound
 * and music settings are stored as 1 or 0 in the "MyPref" preferences, and every click handler and
 * the pause and resume hooks read them back. Before opening another screen the code sets the
 * static MusicHandler.isJustChangeActivity flag, so that onPause leaves the music playing. For a
 * Unity Ads video, onVideoCompleted marks the reward as earned, and onHide then plays a sound and
 * credits coins after a delay.
 */
package com.garvazo.guesstheplace;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blundell.tutorial.simpleinappbillingv3.ui.base.BlundellActivity;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.garvazo.guesstheplace.Add.AdMobUtils;
import com.garvazo.guesstheplace.service.MusicHandler;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import emoji.guessgame.free.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BlundellActivity implements OnClickListener, IUnityAdsListener {

	private ConnectionDetector cd;

	ImageView ivSound;
	ImageView ivMusic;
	ImageView ivVideo;
	TextView title;
	DAO db;
	JSONObject json;
	JSONArray places = null;
	int lastPlace;
	String siteUrl;
	String updatesUrl;
	String marketLink;
	CustomDialog dialog;
	SoundClass sou;
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor e;
	//// Fb AD /////////
	InterstitialAd interstitialAdfb;
	com.google.android.gms.ads.InterstitialAd intertialgoogle;
	/**
	 * Set by onVideoCompleted and cleared by onHide, so each completed video pays coins only once.
	 */
	boolean isVideoCompleteWatch = false;
	boolean isActivityStart = true;
	String jsonResultNull="";
	private long mLastClickTime = 0L;

	Handler handler;
	Handler handler1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared on create so that onPause mutes the music unless a later step here opens another
		// screen.
		MusicHandler.isJustChangeActivity = false;
		GoogleAnalyticsApp.mCurrentActivity=MainActivity.this;
		db = new DAO(this);
		db.open();
		// The flag is reset at once, so only the first create after a notification jumps straight
		// to the next place.
		if(Utils.fromNotification){
			Utils.fromNotification = false;
			// A next-place id of 0 is treated as no place left, the same rule the play button
			// uses.
			if (db.getNextPlace() != 0) {
				Intent iGameActivity = new Intent(MainActivity.this, GameActivity.class);
				iGameActivity.putExtra("PlaceId", String.valueOf(db.getNextPlace()));
				iGameActivity.putExtra("isCharBootIntertialShow", false);
				startActivity(iGameActivity);
				finish();
				MusicHandler.isJustChangeActivity = true;
			}
		}
		// Analytic with app
		loadUnityAdd();
		// Sets the static tracker that Utils.eventFire needs, which the reward-video click below
		// relies on.
		Utils.initializeGoogleAnalytic(getApplicationContext());

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int sWidth =  mDisplayMetrics.widthPixels;
		int sHeight= mDisplayMetrics.heightPixels;
		int dens=mDisplayMetrics.densityDpi;
		// Pixels divided by dots per inch gives each side in inches, and Pythagoras gives the
		// diagonal. For example, 1080x1920 at 480 dpi gives sides of 2.25 and 4, a diagonal near
		// 4.59, and the 4x layout. 1600x2560 at 320 dpi gives about 9.43 and the 7x layout.
		double wi=(double)sWidth/(double)dens;
		double hi=(double)sHeight/(double)dens;
		double x = Math.pow(wi,2);
		double y = Math.pow(hi,2);
		double screenInches = Math.sqrt(x+y);
		if (screenInches > 6.5) {
			setContentView(R.layout.activity_main_7x);
		}else{
			setContentView(R.layout.activity_main_4x);
		}
		title = (TextView) findViewById(R.id.title);
		Utils.textViewTypefaceChange(getApplicationContext(), title);

		// LOADING ADDS
		new AdMobUtils(this).loadBanner();
		loadfacebookIntertialAdd();
		dialog = new CustomDialog(this);
		sou = new SoundClass(this);
		cd = new ConnectionDetector(this);
		lastPlace = db.getLastPlace();
		// Definition of URLs
		siteUrl = getResources().getString(R.string.siteUrl);
		// The last stored place id is appended to the site path, so a last place of 42 gives
		// siteUrl + "site/get_updates/42".
		updatesUrl = siteUrl + "site/get_updates/" + String.valueOf(lastPlace);
		if (cd.isConnectingToInternet()) {
		}
		// The store page for this package, which is passed to the rate dialog.
		marketLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

		// LOADING VALUES FROM APP PREFERENCES
		mSharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		// This single editor is shared by every handler below, and each change is committed right
		// away.
		e = mSharedPreferences.edit();

		FacebookSdk.sdkInitialize(getApplicationContext());

		ImageView play = (ImageView) findViewById(R.id.btnPlay);
		play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				sou.playSound(R.raw.play);
				// The next place is read at click time because progress may have changed while the
				// game screen was open.
				if (db.getNextPlace() != 0) {
					Intent iGameActivity = new Intent(MainActivity.this, GameActivity.class);
					iGameActivity.putExtra("PlaceId", String.valueOf(db.getNextPlace()));
					iGameActivity.putExtra("isCharBootIntertialShow", false);
					startActivity(iGameActivity);
					// Set after starting the game screen so this activity's onPause keeps the
					// music playing through the switch.
					MusicHandler.isJustChangeActivity = true;
				} else {
					Utils.opendialogCongratulation(MainActivity.this, true);
				}

			}
		});
		RelativeLayout relSoundsetting = (RelativeLayout) findViewById(R.id.relSoundsetting);

		ivSound = (ImageView) findViewById(R.id.ivSound);
		ivMusic = (ImageView) findViewById(R.id.ivMusic);
		ivVideo = (ImageView) findViewById(R.id.ivVideo);
		ivVideo.setOnClickListener(this);

		// A missing "sound" entry defaults to 1, which means on.
		if (mSharedPreferences.getInt("sound", 1) == 1) {
			ivSound.setImageDrawable(getResources().getDrawable(R.drawable.ic_soundon));
		} else {
			ivSound.setImageDrawable(getResources().getDrawable(R.drawable.ic_soundoff));
		}

		ivSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle is driven by the stored value, not the icon. The button sound plays
				// only when sound is turned back on.
				if (mSharedPreferences.getInt("sound", 1) == 1) {
					e.putInt("sound", 0);
					e.commit();
					ivSound.setImageDrawable(getResources().getDrawable(R.drawable.ic_soundoff));
				} else {
					e.putInt("sound", 1);
					e.commit();
					ivSound.setImageDrawable(getResources().getDrawable(R.drawable.ic_soundon));

					sou.playSound(R.raw.buttons);
				}
			}
		});
		// The context is handed over before playMusic is called.
		MusicHandler.setContext(this);
		if (mSharedPreferences.getInt("music", 1) == 1) {
			ivMusic.setImageDrawable(getResources().getDrawable(R.drawable.ic_musicon));
			MusicHandler.playMusic(R.raw.bg_music);
		} else {
			ivMusic.setImageDrawable(getResources().getDrawable(R.drawable.ic_musicoff));
		}

		ivMusic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSharedPreferences.getInt("music", 1) == 1) {
					e.putInt("music", 0);
					e.commit();
					ivMusic.setImageDrawable(getResources().getDrawable(R.drawable.ic_musicoff));
					// Music is muted or unmuted rather than stopped, so it can resume in place.
					MusicHandler.setMuted(true);
				} else {
					e.putInt("music", 1);
					e.commit();
					ivMusic.setImageDrawable(getResources().getDrawable(R.drawable.ic_musicon));
					MusicHandler.setMuted(false);
				}
			}
		});

	}

	void loadUnityAdd() {
		UnityAds.init(MainActivity.this, getResources().getString(R.string.addUnityId), this);
	}

	// ////////////////// GOOGLE ANALYTICS /////////////////////////
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	// ////////////////// GOOGLE ANALYTICS /////////////////////////

	// //////////// FB Intertial ADD //////////////////
	private void loadfacebookIntertialAdd() {
		// If the ad fails to load, the AdMob interstitial is loaded instead. After an ad is
		// dismissed a new one is loaded, so the next one is ready.
		interstitialAdfb = new InterstitialAd(this,getResources().getString(R.string.fbIntertialId));
		InterstitialAdListener adListener = new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				loadAdmobIntertialAdd();
			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				interstitialAdfb.loadAd();
			}
		};

		interstitialAdfb.setAdListener(adListener);
		interstitialAdfb.loadAd();

	}

	// /// ADMOB INTERTIAL ADD //////////////
	protected void loadAdmobIntertialAdd() {
		// Uses the application context. The listener does nothing, so a failed load is not
		// retried.
		intertialgoogle = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
		intertialgoogle.setAdUnitId(getResources().getString(R.string.addMobIntertialId));

		AdRequest adRequest = new AdRequest.Builder().build();
		final AdListener listener = new AdListener() {

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

		};
		intertialgoogle.setAdListener(listener);
		intertialgoogle.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		// Both this activity's DAO and the dialog's DAO are closed before the activity is torn
		// down.
		db.closeDatabase();
		dialog.db.closeDatabase();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mSharedPreferences.getInt("music", 1) == 1) {
			// Mutes only when music is enabled and the activity is not just handing over to
			// another of the app's screens.
			if(!MusicHandler.isJustChangeActivity){
				Log.d("Yolo", "MainActivity - onPause: Music Off");
				MusicHandler.setMuted(true);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Unity Ads is pointed back at this activity and listener on every resume.
		UnityAds.changeActivity(MainActivity.this);
		UnityAds.setListener(MainActivity.this);


		AppEventsLogger.activateApp(this);
		// A "placesNum" value other than "0" is a count of new places. The dialog shows it along
		// with "placesJSON", then the count is reset to "0" so the dialog appears only once.
		if (!mSharedPreferences.getString("placesNum", "0").equals("0")) {
			String updatesDlgMsg = String.format(getResources().getString(R.string.updatesDlg), mSharedPreferences.getString("placesNum", "0"));
			dialog.showDialog(R.layout.blue_dialog, "updatesDlg",
					updatesDlgMsg, mSharedPreferences.getString("placesJSON", ""));
			e.putString("placesNum", "0");
			e.commit();
		}
		// Unmutes music that onPause or showUnityAddvideo muted, as long as the music setting is
		// on.
		if (mSharedPreferences.getInt("music", 1) == 1) {
			if (MusicHandler.isMuted) {
				Log.d("Yolo", "MainActivity - onResume: Music On");
				MusicHandler.setMuted(false);
			}
		}
	}

	/**
	 * The counter grows by one on every call. The first two calls do nothing, and the third and
	 * every later call shows the rate dialog when online.
	 */
	public void countUsingNumForRating() {
		e.putInt("usingNum", mSharedPreferences.getInt("usingNum", 0) + 1);
		e.commit();

		// Show the rate dialog once the app has been used 3 or more times
		if (mSharedPreferences.getInt("usingNum", 0) >= 3) {
			cd = new ConnectionDetector(this);
			if (cd.isConnectingToInternet()) {
				String msg = getResources().getString(R.string.rateDlg);
				dialog.showDialog(R.layout.blue_dialog, "rateDlg", msg,
						marketLink);
			}
		}
	}

	/**
	 * If no video can be shown, nothing happens and the music is left as it is. Otherwise music is
	 * muted before the video starts.
	 */
	private void showUnityAddvideo() {
		if(UnityAds.canShow()) {
			if (mSharedPreferences.getInt("music", 1) == 1) {
				MusicHandler.setMuted(true);
			}
			UnityAds.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d("tag", "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
	}

	/**
	 * Returns false instead of throwing when no app can handle the intent.
	 */
	public boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * The loop runs only when the cursor has rows, and it copies six columns of each row into
	 * addPlaces2.
	 */
	private void addPlace2() {
		Log.e("places2", "Done");
		Cursor cu = db.getPlaces();

		if (cu.getCount() != 0) {
			do {
				db.addPlaces2(cu.getString(cu.getColumnIndex("pl_name")), cu
						.getString(cu.getColumnIndex("pl_country")), cu
						.getString(cu.getColumnIndex("pl_city")), cu
						.getString(cu.getColumnIndex("pl_wikipedia")), cu
						.getInt(cu.getColumnIndex("pl_order")), cu.getInt(cu
						.getColumnIndex("pl_web_id")));

			} while (cu.moveToNext());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivVideo:
				// The analytics category is the player's current level, for example "Level 12".
				Utils.eventFire("Watch Reward Video", "Level " + db.getPlaceNumber());
				showUnityAddvideo();
				break;
			default:
				break;
		}
	}

	@Override
	public void onHide() {
		System.out.println("====== onHide" );
		// The flag is cleared first, so a second onHide without a new completed video pays
		// nothing.
		if(isVideoCompleteWatch) {
			isVideoCompleteWatch =false;
			handler = new Handler();
			// Adding buy sound on receiving coins using video
			handler1 = new Handler();
			// The buy sound plays 500 ms after the ad closes, and the coins are added at 1000 ms.
			handler1.postDelayed(new Runnable() {
				@Override public void run() {
					sou.playSound(R.raw.buy);
				}
			}, 500);

			handler.postDelayed(new Runnable() {
				@Override public void run() {
					System.out.println("====== onHide db.addTotalCoins :- " );
					// The coin amount comes from a string resource, so it must hold an integer or
					// parseInt throws.
					db.addTotalCoins(Integer.parseInt(getResources().getString(R.string.addRewardVideoCoin)));
				}
			}, 1000);
		}
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onVideoCompleted(String placementId, boolean completed) {
		// Reinitializes Unity Ads for the next video and marks the reward for onHide to pay out.
		loadUnityAdd();
		isVideoCompleteWatch= true;
	}

	@Override
	public void onVideoStarted() {

	}

	@Override
	public void onFetchCompleted() {

	}

	@Override
	public void onFetchFailed() {

	}
}
