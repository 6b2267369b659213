/*
 * Runs one level of a place-guessing word puzzle. It reads the place row named by the "PlaceId"
 * extra and shows its picture, either from bundled assets or from the site URL. The answer (a
 * country or a city name) becomes a row of letter slots plus a shuffled grid of tiles holding its
 * letters and random filler. Each tile placed in a slot is recorded as a tile/slot pair in
 * positionsArray; undo, hints and the final check all work from that list. When every slot is
 * filled, checkIfFinal and isRight score the level against a tries count, while paid hints and
 * rewarded videos spend or add coins kept in the database. Counters in the "MyPref" preferences
 * decide when a rate dialog and an interstitial appear after finished levels.
 */
package com.garvazo.guesstheplace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blundell.tutorial.simpleinappbillingv3.ui.StartUpActivity;
import com.blundell.tutorial.simpleinappbillingv3.ui.base.BlundellActivity;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.InterstitialAd;
import com.garvazo.guesstheplace.Add.AdMobUtils;
import com.garvazo.guesstheplace.animation.MyBounceInterpolator;
import com.garvazo.guesstheplace.service.MusicHandler;
import com.garvazo.guesstheplace.service.RateService;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import emoji.guessgame.free.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Implements OnClickListener for its own buttons and dialog buttons, and IUnityAdsListener so that
 * Unity video callbacks (fetch, show, hide, completion) land on this activity.
 */
public class GameActivity extends BlundellActivity implements OnClickListener, IUnityAdsListener {

	/**
	 * The pl_ constants name columns of the place row read from the cursor in onCreate;
	 * KEY_SPACE_GAME, KEY_LETTER_GAME, KEY_LETTER_POSITION and KEY_SPACE_POSITION are instead keys
	 * of the in-memory maps for slots, tiles and tile/slot pairs.
	 */
	final static String KEY_ID = "_plid";
	final static String KEY_SPACE_GAME = "space";
	final static String KEY_LETTER_GAME = "letter";
	final static String KEY_LETTER_POSITION = "letter_position";
	final static String KEY_SPACE_POSITION = "space_position";
	final static String KEY_NAME = "pl_name";
	final static String KEY_IS_COUNTRY = "pl_is_country";
	final static String KEY_COUNTRY = "pl_country";
	final static String KEY_CITY = "pl_city";
	final static String KEY_IMAGE = "pl_image";
	final static String KEY_IMAGE_SDCARD = "pl_image_sdcard";
	final static String KEY_WIKIPEDIA = "pl_wikipedia";
	final static String KEY_LETTER = "pl_letter";
	final static String KEY_COMPLETED = "pl_completed";
	final static String KEY_TRIES = "pl_tries";
	final static String KEY_POINTS = "pl_points";
	final static String KEY_WEB_ID = "pl_web_id";
	final static String KEY_ORDER = "pl_order";

	CustomDialog dialog;
	Dialog dialogcoins;
	Dialog dislogwatchvideo;
	Animation animZoomIn, animZoomOut, animBlink;
	Animation animShake, animShakeLetter;
	private ConnectionDetector cd;
	private ImageLoader imgLoader;
	Cursor c;
	DAO db;
	SoundClass sou;

	/**
	 * spacesArray holds one map per answer character and lettersArray one map per tile, with its
	 * letter and an "is_real" flag ("1" for an answer letter, "0" for filler). positionsArray
	 * holds one map per placed tile, pairing a tile index with a slot index; its size is what
	 * decides whether the board is full.
	 */
	HashMap<String, String> spacesMap, lettersMap, positionsMap;
	ArrayList<HashMap<String, String>> spacesArray, lettersArray, positionsArray;
	char[] alphabetSpacesArray, alphabetLettersArray;
	/**
	 * Holds, as strings, the indexes of tapped tiles and of slots filled by a letter hint.
	 */
	ArrayList<String> listpostionUsed;
	LayoutInflater layoutInflater;
	View popupView;
	PopupWindow popupWindow;
	double screenInches;
	
	TextView addplusfivecoin;
	String plLetter, plName, plCountry, plCity, plImageFile, plImageDir;
	String plWikipedia, quizText;
	LinearLayout leftHelps, rightHelps;
	RelativeLayout relSolution,relAnimation;
	int stagefinish,stagefinishcountforAdd;
	String plImageSDCard;
	String isPlCompleted;
	public static String goglePlayUrl = "https://play.google.com/store/apps/details?id=";
	static String marketLink;
	String siteUrl, plSolution;
	/**
	 * plTries counts wrong full attempts for this place; checkIfFinal caps it at 4 and turns it
	 * into plPoints.
	 */
	int plTries, plIsCountry, plOrder, plWebId, plPoints;
	int sWidth, sHeight;
	GridView lettersGrid;
	Button btnOk;

	TextView leSpace, leSpaceFinal;
	TextView coinsValue;
	/**
	 * One slot view per answer character, index for index, including a hidden view for a blank.
	 */
	TextView[] spaceViews;
	TextView[] randomtextview;
	TextView coinsX;
	LinearLayout spacesGrid1, spacesGrid2;
	ImageView plImage, plLargeImage;
	ImageView letter, solution;
	ImageView ivWatchVideo, ivSetting;
	TextView title;
	TextView tvContinue;
	/**
	 * Number of blank characters in the answer; the board counts as full when
	 * positionsArray.size() + countSpaces equals spaceViews.length.
	 */
	int countSpaces;
	int coins;
	LettersAdapter leAdapter;
	View popuplayout;
	/**
	 * Both are set to the index of the last blank that generateSpaces meets.
	 */
	int notonClick, secondlinestart;
	ImageView ivCoins;
	int hintPosition;
	Handler handler, handler1, handler3, handler4;
	/**
	 * spaceviewelement holds the slot indexes 0..n-1 and is the pool from which getRandom picks a
	 * letter-hint position; blank indexes are in the pool as well.
	 */
	int[] spaceviewelement;

	ImageView tutorialImage;
	boolean isgetText;
	int blankcharacterPostion;
	boolean isAddDisplay;
	String urlToShare;
	/**
	 * isBlank becomes true once generateSpaces finds a blank that splits the answer over two rows;
	 * checkAllspaceareFill then skips blankcharacterPostion. isAllspcefill is the result that
	 * method last computed.
	 */
	boolean isBlank, isAllspcefill, isCharBootIntertialShow;
	boolean isVideoCompleteWatch=false,isTutorial=false;
	/**
	 * Ten slot views per row are looked up in initializeview, so the two rows together hold up to
	 * 20 characters.
	 */
	TextView[] allSpaceviewfirtrow = new TextView[10];
	TextView[] allSpaceviewsecondrow = new TextView[10];
	int secondRowIndex = 0;
	/**
	 * Set to 1 while a letter hint runs; stopLetterHelp and addTextAgain put it back to 0.
	 */
	int isLetterHelpOn = 0;
	/**
	 * Letter hints used in this activity; isRight compares it with 75 % and 50 % of the slot count
	 * to fire an analytics event.
	 */
	int useHintCount = 0;
	public static AdMobUtils adManager;
	public static int lastgamelevelnumber;
	static String placeId;
	/**
	 * e is the editor of the "MyPref" preferences that every counter and flag in this class writes
	 * through; each write block ends with commit.
	 */
	static SharedPreferences.Editor e;
	SharedPreferences mSharedPreferences;


	/**
	 * Set in onCreate; the rate dialog, the pass dialog and the store intents are built on it.
	 */
	public static Activity activity;
	/**
	 * Stores the help button id just before the letter-hint confirmation dialog is shown.
	 */
	public static int globalViewId;
    /**
     * Request code for the overlay-permission settings screen, matched in onActivityResult.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE=1234;


	final VunglePub vunglePub = VunglePub.getInstance();

	/**
	 * Builds the level. setContentView must come before initializeview and every findViewById, the
	 * DAO must be open before the place row is read, and generateSpaces must run before
	 * generateLetters, because tile clicks write into spaceViews. The help restore is posted so
	 * that it runs after this method returns.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		GoogleAnalyticsApp.mCurrentActivity = GameActivity.this;

		initVungleSDK();

		System.out.println("==== game activity");
		MusicHandler.isJustChangeActivity = false;
		listpostionUsed = new ArrayList<String>();

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		sWidth = displaymetrics.widthPixels;
		sHeight = displaymetrics.heightPixels;
		
		// calculate screen inches
		double wi = (double) sWidth / (double) displaymetrics.densityDpi;
		// Width and height in inches come from pixels divided by densityDpi, and the diagonal from
		// Pythagoras.
		double hi = (double) sHeight / (double) displaymetrics.densityDpi;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		screenInches = Math.sqrt(x + y);

		// Example: 1080x1920 at 480 dpi gives 2.25 by 4.0 inches and a diagonal of about 4.59, so
		// width 1080 > 480 picks activity_game_4x. A diagonal above 6.5 picks the 7x layout, and
		// everything else gets the default.
		if (sWidth > 480 && screenInches >= 4.0 && screenInches <= 5.0) {
			setContentView(R.layout.activity_game_4x);
		}else if(screenInches > 6.5){
			setContentView(R.layout.activity_game_7x); 
		}else{
			setContentView(R.layout.activity_game);
		}

	
		// Must follow setContentView, since it looks up the tvspace views that generateSpaces
		// fills and shows.
		initializeview();

		loadUnityAdd();

		new AdMobUtils(this);
		AdMobUtils.getInstance().loadBanner();
		AdMobUtils.getInstance().loadInterstitial();

		dialog = new CustomDialog(GameActivity.this);


	
		sou = new SoundClass(this);
		cd = new ConnectionDetector(this);
		imgLoader = new ImageLoader(getApplicationContext());
		db = new DAO(this);
		db.open();
		siteUrl = getResources().getString(R.string.siteUrl);
		placeId = getIntent().getStringExtra("PlaceId");
		System.out.println("====place" + placeId);

		// Set by the previous level's continue button from Utils.isCharBootIntertialShow, so every
		// third finished level opens the next one with an AdMob interstitial.
		isCharBootIntertialShow = getIntent().getBooleanExtra(
				"isCharBootIntertialShow", false);
		if (isCharBootIntertialShow) {
			AdMobUtils.getInstance().showAdmobInterstitial();

			System.out.println("===chartboost");
		} else {
			System.out.println("===nt chartboost");
		}

		marketLink = goglePlayUrl + getPackageName();


		mSharedPreferences = getApplicationContext()
				.getSharedPreferences("MyPref", MODE_PRIVATE);
		e = mSharedPreferences.edit();

		// For right-to-left languages the children of the coins bar are removed and added back in
		// reverse order.
		if (getResources().getString(R.string.langDirection).equals("rtl")) {
			// reverse coins value position
			ArrayList<View> coinsViews = new ArrayList<View>();
			LinearLayout coinsLayout = (LinearLayout) findViewById(R.id.coinsLayout);
			for (int z = 0; z < coinsLayout.getChildCount(); z++) {
				coinsViews.add(coinsLayout.getChildAt(z));
			}
			coinsLayout.removeAllViews();
			for (int z = coinsViews.size() - 1; z >= 0; z--) {
				coinsLayout.addView(coinsViews.get(z));
			}
		}

		coinsX = (TextView) findViewById(R.id.coinsX);

		Utils.textViewTypefaceChange(getApplicationContext(), coinsX);

		relSolution =(RelativeLayout)findViewById(R.id.relSolution);
		relAnimation = (RelativeLayout)findViewById(R.id.relAnimation);
		
		
		coinsValue = (TextView) findViewById(R.id.coinsValue);
		tvContinue = (TextView) findViewById(R.id.tvContinue);
		addplusfivecoin = (TextView) findViewById(R.id.addplusfivecoin);

		addplusfivecoin.setText("+"+getResources().getString(R.string.add_coin_after_level_finish));
		
		tvContinue.setOnClickListener(this);
		Utils.textViewTypefaceChange(getApplicationContext(), addplusfivecoin);
		Utils.textViewTypefaceChange(getApplicationContext(), tvContinue);
		Utils.textViewTypefaceChange(getApplicationContext(), coinsValue);

		// The balance shown is total_coins minus used_coins from the database; getHelp later reads
		// it back from this label.
		coinsValue.setText(String.valueOf(getCoinsNumber()));

		// The tutorial overlay defaults to shown and is turned off for good the first time it is
		// tapped.
		isTutorial = mSharedPreferences.getBoolean("isTutorial", true);
		
		tutorialImage =(ImageView)findViewById(R.id.tutorialImage);
		if(isTutorial){
			tutorialImage.setVisibility(View.VISIBLE);
			tutorialImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tutorialImage.setVisibility(View.GONE);
					e.putBoolean("isTutorial", false);
					e.commit();
				}
			});
		}
		
		
		ivWatchVideo = (ImageView) findViewById(R.id.ivWatchVideo);
		ivSetting = (ImageView) findViewById(R.id.ivSetting);
		letter = (ImageView) findViewById(R.id.letter);
		solution = (ImageView) findViewById(R.id.solution);
		ivWatchVideo.setOnClickListener(this);

		spacesGrid1 = (LinearLayout) findViewById(R.id.spacesGrid1);
		spacesGrid2 = (LinearLayout) findViewById(R.id.spacesGrid2);
		lettersGrid = (GridView) findViewById(R.id.lettersGrid);
		plImage = (ImageView) findViewById(R.id.place);
		plLargeImage = (ImageView) findViewById(R.id.plLargeImage);

		leftHelps = (LinearLayout) findViewById(R.id.leftHelps);
		rightHelps = (LinearLayout) findViewById(R.id.rightHelps);

		// The fields are read straight from c without a move call, so getOnePlace must return the
		// cursor already on the row; an empty cursor leaves the board unbuilt.
		c = db.getOnePlace(placeId);

		Log.d("", "placeId===" + placeId);
		if (c.getCount() != 0) {

			plTries = c.getInt(c.getColumnIndex(KEY_TRIES));
			plName = c.getString(c.getColumnIndex(KEY_NAME)).trim();
			plIsCountry = c.getInt(c.getColumnIndex(KEY_IS_COUNTRY));
			plImageFile = c.getString(c.getColumnIndex(KEY_IMAGE)).trim();
			Log.d("", "plImageFile===" + plImageFile);
			plWikipedia = c.getString(c.getColumnIndex(KEY_WIKIPEDIA)).trim();
			plLetter = c.getString(c.getColumnIndex(KEY_LETTER));
			isPlCompleted = c.getString(c.getColumnIndex(KEY_COMPLETED));
			plImageSDCard = c.getString(c.getColumnIndex(KEY_IMAGE_SDCARD));
			plOrder = c.getInt(c.getColumnIndex(KEY_ORDER));
			plWebId = c.getInt(c.getColumnIndex(KEY_WEB_ID));

			title = (TextView) findViewById(R.id.title);
			// The title number comes from db.getPlaceNumber, not from pl_order.
			title.setText("LEVEL " + db.getPlaceNumber());
			Utils.textViewTypefaceChange(getApplicationContext(), title);

			// pl_is_country 1 makes the country name the answer, any other value the city;
			// quizText and plSolution hold the same string.
			if (plIsCountry == 1) {
				plCountry = c.getString(c.getColumnIndex(KEY_COUNTRY)).trim();
				quizText = plCountry;
			} else {
				plCity = c.getString(c.getColumnIndex(KEY_CITY)).trim();
				quizText = plCity;
			}
			plSolution = quizText;
			// "1000" marks that no letter-hint position is saved for this place;
			// executeSpaceHelpIfAlreadyUsed and setButtonsStateForUsedHelps test for it.
			if (plLetter == null || plLetter.equals(""))
				plLetter = "1000";
			// pl_image_sdcard "0" means the image ships in assets under places/; any other number
			// loads it through ImageLoader from siteUrl + "global/uploads/places/". The column
			// must hold an integer, or parseInt throws.
			if (Integer.parseInt(plImageSDCard) == 0) {
				AssetManager assetManager = getAssets();
				InputStream istr = null;
				try {
					istr = assetManager.open("places/" + plImageFile);

				} catch (IOException e) {
					Log.e("assets", assetManager.toString());
					e.printStackTrace();
				}

				Bitmap bmp = BitmapFactory.decodeStream(istr);
				try {
					if (istr != null)
						istr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				plImage.setImageBitmap(bmp);
				plLargeImage.setImageBitmap(bmp);
			} else {
				siteUrl = getResources().getString(R.string.siteUrl);
				plImageDir = siteUrl + "global/uploads/places/";
				imgLoader.DisplayImage(plImageDir + plImageFile, plImage);
				imgLoader.DisplayImage(plImageDir + plImageFile, plLargeImage);
			}

			// Only an unfinished place gets slots, tiles and hint buttons; a completed one shows
			// just its picture.
			if (!isPlCompleted.equals("1")) {

				// No picture and no connection means the level cannot be played, so the dialog
				// offers to reload or to go back to MainActivity.
				if (plImage.getDrawable() == null
						&& !cd.isConnectingToInternet()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getResources().getString(
							R.string.connectDlgTitle));
					builder.setMessage(getResources().getString(
							R.string.connectDlgMessage));
					builder.setPositiveButton(
							getResources().getString(
									R.string.connectDlgRefreshBtn),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									MusicHandler.isJustChangeActivity = true;
									// Reloading restarts with the same intent, so the same PlaceId
									// extra is read again; isJustChangeActivity keeps onPause from
									// muting music.
									Intent intent = getIntent();
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									finish();
									startActivity(intent);
								}
							});
					builder.setNegativeButton(
							getResources().getString(
									R.string.connectDlgBackBtn),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									MusicHandler.isJustChangeActivity = true;
									Intent intent = new Intent(
											GameActivity.this,
											MainActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									finish();
									startActivity(intent);
								}
							});
					builder.show();
				}

				generateSpaces(quizText);
				generateLetters(quizText);

				if (getResources().getString(R.string.langDirection).equals(
						"rtl")) {
					rotateSpacesGrids();
				}

				// The zero delay still defers the restore until after onCreate returns. This local
				// handler1 hides the field of the same name.
				final Handler handler1 = new Handler();
				handler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						executeSpaceHelpIfAlreadyUsed();
						executeLettersHelpIfAlreadyUsed();
					}
				}, 0);

				// The helps show in the right-hand panel, and only the letter and solution buttons
				// are wired to helpClickHandler here.
				leftHelps.setVisibility(View.GONE);
				rightHelps.setVisibility(View.VISIBLE);
				letter.setOnClickListener(helpClickHandler);
				solution.setOnClickListener(helpClickHandler);

			} 
		}

		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sou.playSound(R.raw.buttons);
				MusicHandler.isJustChangeActivity = true;
				finish();
			}
		});

		// Closes the place cursor c and replaces it with the help-state cursor of this place.
		setButtonsStateForUsedHelps();

		// Utils.isRatedialogdisplay is raised on every fifth solved stage; the dialog opens once
		// per raise, and never again after "isRate" is stored.
		if (Utils.isRatedialogdisplay == true) {
			if (mSharedPreferences.getBoolean("isRate", false) == false) {
				Utils.isRatedialogdisplay = false;
				openratedialog();
			}
		}

		Chartboost.cacheInterstitial("Default");

		// Total stage count; the continue button compares it with the numeric placeId to tell the
		// last level.
		lastgamelevelnumber = db.getTotalStage();

	}

	/**
	 * Starts Vungle with the app id and placement list, and registers vungleDefaultListener only
	 * once init succeeds. loadAd runs only if the SDK already reports itself initialized at this
	 * call, as it can when an earlier activity started it.
	 */
	private void initVungleSDK() {
		System.out.println("====== initVungleSDK ");
		vunglePub.init(this,
				getResources().getString(R.string.vungle_id), placement_list,
				new VungleInitListener() {
					@Override
					public void onSuccess() {
						System.out.println("====== initVungleSDK onSuccess :- ");
						vunglePub
								.clearAndSetEventListeners(vungleDefaultListener);
					}

					@Override
					public void onFailure(Throwable throwable) {
						System.out.println("====== onFailure :- "
								+ throwable.getMessage());
					}
				});

		if (vunglePub != null && vunglePub.isInitialized()) {
			System.out.println("====== onFailure :- ");
			vunglePub.loadAd(placement_list[0]);
		}
	}

	/**
	 * Starts Chartboost with the app id and signature from resources and sends its callbacks to
	 * delegate.
	 */
	private void initializeChartBoostintertial() {
		// Configure Chartboost
		Chartboost.startWithAppId(this,
				getResources().getString(R.string.charBoostAppid),
				getResources().getString(R.string.chartBoostSignature));

		// Notify Chartboost SDK of Activity lifecycle events.
		Chartboost.setActivityCallbacks(true);

		// Set the ChartboostDelegate object for Chartboost.
		Chartboost.setDelegate(delegate);

	}

	private void addAnimation() {

		// The bounce plays for 4000 ms on relAnimation, the overlay shown with the solution.
		Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

		// Use bounce interpolator with amplitude 0.2 and frequency 13.5
		long animationDuration = 4000;
		myAnim.setDuration(animationDuration);
		MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 13.5);
		myAnim.setInterpolator(interpolator);

		relAnimation.startAnimation(myAnim);

		myAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	/**
	 * Fills the two fixed rows from layout ids tvspace1 to tvspace10 and tvspace11 to tvspace20.
	 */
	private void initializeview() {
		allSpaceviewfirtrow[0] = (TextView) findViewById(R.id.tvspace1);
		allSpaceviewfirtrow[1] = (TextView) findViewById(R.id.tvspace2);
		allSpaceviewfirtrow[2] = (TextView) findViewById(R.id.tvspace3);
		allSpaceviewfirtrow[3] = (TextView) findViewById(R.id.tvspace4);
		allSpaceviewfirtrow[4] = (TextView) findViewById(R.id.tvspace5);
		allSpaceviewfirtrow[5] = (TextView) findViewById(R.id.tvspace6);
		allSpaceviewfirtrow[6] = (TextView) findViewById(R.id.tvspace7);
		allSpaceviewfirtrow[7] = (TextView) findViewById(R.id.tvspace8);
		allSpaceviewfirtrow[8] = (TextView) findViewById(R.id.tvspace9);
		allSpaceviewfirtrow[9] = (TextView) findViewById(R.id.tvspace10);

		allSpaceviewsecondrow[0] = (TextView) findViewById(R.id.tvspace11);
		allSpaceviewsecondrow[1] = (TextView) findViewById(R.id.tvspace12);
		allSpaceviewsecondrow[2] = (TextView) findViewById(R.id.tvspace13);
		allSpaceviewsecondrow[3] = (TextView) findViewById(R.id.tvspace14);
		allSpaceviewsecondrow[4] = (TextView) findViewById(R.id.tvspace15);
		allSpaceviewsecondrow[5] = (TextView) findViewById(R.id.tvspace16);
		allSpaceviewsecondrow[6] = (TextView) findViewById(R.id.tvspace17);
		allSpaceviewsecondrow[7] = (TextView) findViewById(R.id.tvspace18);
		allSpaceviewsecondrow[8] = (TextView) findViewById(R.id.tvspace19);
		allSpaceviewsecondrow[9] = (TextView) findViewById(R.id.tvspace20);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Notify Chartboost SDK that the Activity is starting.
		Chartboost.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Notify Chartboost SDK that the Activity is stopping.
		Chartboost.onStop(this);
	}

	/**
	 * Music is muted when the app is really left; isJustChangeActivity is set before moves between
	 * this app's screens so they keep playing.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		vunglePub.onPause();
		// Notify Chartboost SDK that the Activity is paused.
		Chartboost.onPause(this);

		if (mSharedPreferences.getInt("music", 1) == 1
				&& !MusicHandler.isJustChangeActivity) {
			Log.d("Yolo", "GameActivity - onPause: Music Off");
			MusicHandler.setMuted(true);
		}
	}

	/**
	 * Closes both database handles, this activity's and the one inside CustomDialog, before the
	 * activity goes.
	 */
	@Override
	protected void onDestroy() {
		// Notify Chartboost SDK that the Activity is being destroyed.
		Chartboost.onDestroy(this);
		vunglePub.removeEventListeners(vungleDefaultListener);
		db.closeDatabase();
		dialog.db.closeDatabase();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Chartboost.onResume(this);
		super.onResume();
		vunglePub.onResume();
		UnityAds.changeActivity(this);
		UnityAds.setListener(this);

		// Music comes back only if the preference allows it, this resume is not an in-app move,
		// and it was muted.
		if (mSharedPreferences.getInt("music", 1) == 1
				&& !MusicHandler.isJustChangeActivity && MusicHandler.isMuted) {
			Log.d("Yolo", "GameActivity - onResume: Music On");
			MusicHandler.setMuted(false);
		}

		coinsValue.setText(String.valueOf(getCoinsNumber()));

		// A non-"0" "placesNum" means new places arrived; the dialog shows their count with
		// "placesJSON", and resetting to "0" makes it appear once.
		if (!mSharedPreferences.getString("placesNum", "0").equals("0")) {
			String updatesDlgMsg = String.format(getResources().getString(
					R.string.updatesDlg), mSharedPreferences.getString(
					"placesNum", "0"));
			dialog.showDialog(R.layout.blue_dialog, "updatesDlg",
					updatesDlgMsg,
					mSharedPreferences.getString("placesJSON", ""));
			e.putString("placesNum", "0");
			e.commit();
		}

	}

	/**
	 * Maps each answer character to a slot view, shows it, styles it and gives it an undo click
	 * handler, then builds the pool of hint indexes.
	 */
	public void generateSpaces(String quizText) {

		alphabetSpacesArray = quizText.toCharArray();
		spacesArray = new ArrayList<HashMap<String, String>>();
		spaceViews = new TextView[quizText.length()];
		for (int i = 0; i < quizText.length(); i++) {
			spacesMap = new HashMap<String, String>();
			spacesMap.put(KEY_SPACE_GAME,
					Character.toString(quizText.charAt(i)));
			spacesArray.add(spacesMap);

			// Names with one blank are split over two rows: characters before the blank go to the
			// first row at their own index, everything after it goes to the second row from index
			// 0. Each row holds 10 views, so a name that does not split that way fills the first
			// row and goes on in the second.
			if (isBlank == false && i < allSpaceviewfirtrow.length) {
				if (!Character.toString(quizText.charAt(i)).equals(" ")) {
					allSpaceviewfirtrow[i].setVisibility(View.VISIBLE);
					spaceViews[i] = allSpaceviewfirtrow[i];
				} else {
					// Example "NEW YORK": the blank is at i = 3 and 8 - 3 - 1 = 4 characters
					// follow, which is at most 10, so isBlank turns true and Y, O, R, K take
					// second-row views 0 to 3. A 12-letter name with no blank uses first-row views
					// 0 to 9 and second-row views 0 and 1.
					isBlank = quizText.length() - i - 1 <= allSpaceviewsecondrow.length;
					blankcharacterPostion = i;
					spaceViews[i] = allSpaceviewfirtrow[i];
				}

			} else {
				// secondRowIndex is a field and is never reset, so calling generateSpaces twice on one
				// activity would keep counting from the previous run.
				allSpaceviewsecondrow[secondRowIndex].setVisibility(View.VISIBLE);
				spaceViews[i] = allSpaceviewsecondrow[secondRowIndex];
				secondRowIndex++;
			}

			// With right-to-left text the whole grids are turned 180 degrees, and each slot is
			// turned again so its letter stands upright.
			spaceViews[i].setGravity(Gravity.CENTER);
			 spaceViews[i].setTextColor(Color.WHITE);

			if (getResources().getString(R.string.langDirection).equals("rtl")) {
				rotateView(spaceViews[i]);
			}

			if (!Character.toString(quizText.charAt(i)).equals(" ")) {
				spaceViews[i].setBackgroundResource(R.drawable.letter_space);
				spaceViews[i].setTypeface(Typeface.DEFAULT_BOLD);
			} else {

				// A blank slot is GONE with text " ". addLetters skips it because " " is neither
				// "" nor "?", and checkIfFinal sees it equal to the blank in the answer.
				spaceViews[i].setBackgroundColor(Color.TRANSPARENT);
				spaceViews[i].setPadding(0, 0, 0, 0);
				spaceViews[i].setVisibility(View.GONE);
				spaceViews[i].setText(" ");

				notonClick = i;
				secondlinestart = i;

			}
			spacesGrid1.setGravity(Gravity.CENTER);
			spacesGrid2.setGravity(Gravity.CENTER);

			Utils.textViewTypefaceChange(getApplicationContext(), spaceViews[i]);
			spaceViews[i].setOnClickListener(new spacesItemClickHandler(i));
		}

		// randomtextview mirrors spaceViews, and spaceviewelement holds 0..n-1 as the hint pool;
		// for "ROME" that pool is {0, 1, 2, 3}.
		randomtextview = new TextView[spaceViews.length];
		spaceviewelement = new int[spaceViews.length];
		for (int i = 0; i < spaceViews.length; i++) {
			randomtextview[i] = spaceViews[i];
			spaceviewelement[i] = i;
		}
	}

	/**
	 * Undo handler for one slot: it finds the pair for the slot in positionsArray, shows that tile
	 * again, empties the slot and drops the pair.
	 */
	public class spacesItemClickHandler implements OnClickListener {
		private final int position;

		public spacesItemClickHandler(int position) {
			if (getResources().getString(R.string.langDirection).equals("rtl")) {
				// Right-to-left mirrors the index as n - 1 - position: with 5 slots, position 1
				// becomes 3, matching the grids turned by 180 degrees.
				this.position = Math.abs(position - (spaceViews.length - 1));
			} else {
				this.position = position;
			}
		}

		@Override
		public void onClick(View v) {

			TextView leSpace = spaceViews[position];

			if (!(leSpace.getText().equals("") && listpostionUsed
					.contains(position))) {
				// At most one pair is removed per tap because of the break; a slot with no pair is
				// left as it is.
				for (int i = 0; i < positionsArray.size(); i++) {
					if (positionsArray.get(i).get(KEY_SPACE_POSITION)
							.equals(String.valueOf(position))) {
						int letterPos = Integer.parseInt(positionsArray.get(i)
								.get(KEY_LETTER_POSITION));
						lettersGrid.getChildAt(letterPos).setVisibility(
								View.VISIBLE);

						leSpace.setText("");
						sou.playSound(R.raw.space);
						positionsArray.remove(i);
						break;
					}
				}
			}

		}
	}

	/**
	 * Builds the tile grid from the answer without its blanks, padded with random filler letters,
	 * then shuffles it so a tile index tells nothing about the slot it belongs to.
	 */
	public void generateLetters(String quizText) {
		String alphabet = getResources().getString(R.string.alphabet);
		countSpaces = quizText.length() - quizText.replace(" ", "").length();
		alphabetLettersArray = quizText.toCharArray();

		lettersArray = new ArrayList<HashMap<String, String>>();

		// Swallowing ACTION_MOVE stops the grid from scrolling, while taps still reach the item
		// click listener.
		lettersGrid.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				} else {
					return false;
				}
			}
		});

		// The grid has at least 16 tiles: "NEW YORK" gives 7 real letters plus 9 filler, and an
		// 18-letter answer gives 18 + 4 = 22 tiles.
		int tilesCount = 16;
		String s = quizText.replace(" ", "");

		for (int i = 0; i < s.length(); i++) {
			lettersMap = new HashMap<String, String>();
			lettersMap
					.put(KEY_LETTER_GAME, Character.toString(s.charAt(i)));
			lettersMap.put("is_real", "1");
			lettersArray.add(lettersMap);

			// Filler is added once, after the last real letter, drawn from R.string.alphabet and
			// marked "is_real" "0"; an answer made only of blanks gives no tiles at all.
			if (i == s.length() - 1) {

				if (s.length() >= 16) {
					tilesCount = s.length() + 4;
				}

				for (int x = s.length(); x < tilesCount; x++) {
					Random random = new Random();
					int chNum = random.nextInt(alphabet.length());

					lettersMap = new HashMap<String, String>();
					lettersMap.put(KEY_LETTER_GAME,
							Character.toString(alphabet.charAt(chNum)));
					lettersMap.put("is_real", "0");
					lettersArray.add(lettersMap);
				}
			}
		}

		Collections.shuffle(lettersArray);

		leAdapter = new LettersAdapter(this, lettersArray);
		System.out.println("=====aSize" + leAdapter.getCount());
		lettersGrid.setAdapter(leAdapter);
		// A new board starts with no tile/slot pairs.
		positionsArray = new ArrayList<HashMap<String, String>>();

		lettersGrid.setOnItemClickListener(lettersItemClickHandler);
	}

	/**
	 * Accepts a tile only while a free slot remains, i.e. while placed tiles plus blanks are fewer
	 * than the slots. INVISIBLE keeps the tile's cell, so grid positions stay equal to
	 * lettersArray indexes.
	 */
	private AdapterView.OnItemClickListener lettersItemClickHandler = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (spaceViews.length > (positionsArray.size() + countSpaces)) {

				lettersGrid.getChildAt(position).setVisibility(View.INVISIBLE);

				sou.playSound(R.raw.buttons);

				listpostionUsed.add(position + "");

				addLetters(position);

			}
		}
	};

	/**
	 * Writes the tapped tile's letter, upper-cased, into the first visible slot that is empty or
	 * shows "?", records the pair, refreshes that slot's undo handler, and runs the final check
	 * after every placement.
	 */
	private void addLetters(int position) {
		for (int i = 0; i < spaceViews.length; i++) {
			leSpace = spaceViews[i];
			if (leSpace.getVisibility() == View.INVISIBLE) {

			} else {
				if (leSpace.getText().equals("")
						|| leSpace.getText().equals("?")) {
					leSpace.setText(lettersArray.get(position)
							.get(KEY_LETTER_GAME).toUpperCase());

					positionsMap = new HashMap<String, String>();
					positionsMap.put(KEY_LETTER_POSITION,
							String.valueOf(position));
					positionsMap.put(KEY_SPACE_POSITION, String.valueOf(i));
					positionsArray.add(positionsMap);

					spaceViews[i].setOnClickListener(new spacesItemClickHandler(
							i));

					checkIfFinal();

					break;
				}
			}
		}

	}

	int result;

	/**
	 * Runs only on a full board and compares each slot with the upper-cased answer character. With
	 * all matching and plTries 1, plPoints is 80; any tries value outside 0 to 4 leaves 0. The
	 * first mismatch adds a try, stored in the database up to a maximum of 4, and stops the scan.
	 */
	private void checkIfFinal() {
		if (spaceViews.length == (positionsArray.size() + countSpaces)) {

			for (int x = 0; x < spaceViews.length; x++) {
				leSpaceFinal = spaceViews[x];
				if (leSpaceFinal.getText().toString()
						.equals(String.valueOf(alphabetLettersArray[x])
								.toUpperCase())) {
					if (x == (spaceViews.length - 1)) {

						plPoints = 0;
						switch (plTries) {
						case 0:
							plPoints = 100;
							break;
						case 1:
							plPoints = 80;
							break;
						case 2:
							plPoints = 60;
							break;
						case 3:
							plPoints = 40;
							break;
						case 4:
							plPoints = 20;
							break;
						}

						result = 1;

					}

				} else {
					if (plTries < 4) {
						plTries = plTries + 1;
						db.setTries(placeId, plTries);
						result = 0;
					}
					break;

				}
			}

			// result is a field, so once plTries has reached 4 a wrong board keeps whatever value
			// an earlier call left in it.
			isRight(result);

		}

	}

	/**
	 * Stores the points from checkIfFinal against the place.
	 */
	private void addPoints() {

		db.setPlacePoints(placeId, plPoints);

	}

	/**
	 * Counts plays in "playingNum", reset after 5. A wrong answer plays a sound, adding vibration
	 * and shake when the "vibrate" preference is on. A right one marks the place completed, adds
	 * the finish coins and shows the correct dialog.
	 */
	private void isRight(int result) {

		e.putInt("playingNum",
				mSharedPreferences.getInt("playingNum", 0) + 1);
		e.commit();

		if (result == 0) {
			if (mSharedPreferences.getInt("vibrate", 1) == 1) {
				Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vib.vibrate(500); // Vibrate for 500 milliseconds

				final LinearLayout placeLayout = (LinearLayout) findViewById(R.id.placeLayout);
				animShake = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.shake);
				placeLayout.startAnimation(animShake);
			}

			sou.playSound(R.raw.wrong_crowd);
		} else {

			// Both counters start at 1. stagefinish runs 2, 3, 4, 5, then on the solve where it
			// reads 5 it resets and raises the rate flag; stagefinishcountforAdd does the same at
			// 3, so every third solve sets the interstitial flag for the next level.
			stagefinish = mSharedPreferences.getInt("stagefinish", 1);
			stagefinishcountforAdd = mSharedPreferences.getInt(
					"stagefinishcountforAdd", 1);

			if (stagefinish == 5) {
				e.putInt("stagefinish", 1);
				Utils.isRatedialogdisplay = true;

			} else {

				stagefinish = stagefinish + 1;
				e.putInt("stagefinish", stagefinish);

			}

			if (stagefinishcountforAdd == 3) {
				adManager = new AdMobUtils();
				e.putInt("stagefinishcountforAdd", 1);
				Utils.isCharBootIntertialShow = true;

			} else {

				stagefinishcountforAdd = stagefinishcountforAdd + 1;
				Utils.isCharBootIntertialShow = false;
				e.putInt("stagefinishcountforAdd", stagefinishcountforAdd);
			}

			e.commit();

			sou.playSound(R.raw.win);
			db.setPlaceCompleted(placeId, plPoints);
			addPoints();
			db.addTotalCoins(Integer.parseInt(getResources().getString(
					R.string.add_coin_after_level_finish)));

			dialog.showDialog(R.layout.correct_dialog, "correctDlg",
					getResources().getString(R.string.correctDlg),
					String.valueOf(placeId));

			// Example with 8 slots: 75 % needs ceil(6.0) = 6 letter hints and 50 % needs 4; only
			// the higher band fires.
			if (useHintCount >= (int) Math
					.ceil(spaceViews.length * 0.75f)) {
				Utils.eventFire("Hints Used 75",
						"Level " + db.getPlaceNumber());
			} else if (useHintCount >= (int) Math
					.ceil(spaceViews.length * 0.5f)) {
				Utils.eventFire("Hints Used 50",
						"Level " + db.getPlaceNumber());
			}
		}
		if (mSharedPreferences.getInt("playingNum", 0) >= 5) {
			e.putInt("playingNum", 0);
			e.commit();
		}
	}

	/**
	 * Restarts with the same intent, so the same place is loaded again, and marks the move as
	 * in-app for the music.
	 */
	protected void reopenActivity() {
		MusicHandler.isJustChangeActivity = true;
		Intent intent = getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}

	/**
	 * The rate dialog cannot be cancelled by back; rating goes through the overlay-permission
	 * check on Android 6 and later, straight to the store before that.
	 */
	private void openratedialog() {
		final Dialog dialog = new Dialog(activity);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_rate);
		ImageView rateBtn = (ImageView) dialog.findViewById(R.id.rateBtn);
		ImageView laterBtn = (ImageView) dialog.findViewById(R.id.laterBtn);

		laterBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		rateBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					permissionoverlay();
				}else{
					moveToplayStore();
				}
			
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Starts RateService 3000 ms after opening the store page. The market: URI needs an app that
	 * can handle it; ActivityNotFoundException falls back to the web store URL. "isRate" true
	 * stops onCreate from showing the rate dialog again.
	 */
	private void moveToplayStore() {

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent service = new Intent(activity, RateService.class);
				activity.startService(service);
			}
		}, 3000);

		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+activity.getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
		}
		e.putBoolean("isRate", true);
		e.commit();
	}

	/**
	 * Without the overlay permission the system settings screen opens, and onActivityResult opens
	 * the store afterwards whatever the user chose.
	 */
	public void permissionoverlay() {
		if (!Settings.canDrawOverlays(this)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
		}else{
			moveToplayStore();
		}
	}
	/**
	 * Routes a help tap. If the database marks the help as used, it is repeated through
	 * executeHelp without any price check. Otherwise the balance, parsed from the coins label, is
	 * checked against the price in string resources, and a balance of 0 or below always opens the
	 * no-coins dialog.
	 */
	public void getHelp(int viewId) {
		boolean noHideCoins = false;
		boolean noLetterCoins = false;
		boolean noSolutionCoins = false;

		int remainCoins = Integer.parseInt(coinsValue.getText().toString());

		if (isHelpUsed(viewId) != 1) {
			if (viewId == R.id.hide
					&& remainCoins < Integer.parseInt(getResources()
							.getString(R.string.hide_wrong_letter_help_coin_value)))
				noHideCoins = true;
			if (viewId == R.id.letter
					&& remainCoins < Integer.parseInt(getResources()
							.getString(R.string.show_one_letter_help_coin_value)))
				noLetterCoins = true;
			if (viewId == R.id.solution
					&& remainCoins < Integer.parseInt(getResources()
							.getString(R.string.show_complete_solution_help_coin_value)))
				noSolutionCoins = true;

			if (noHideCoins || noLetterCoins || noSolutionCoins
					|| remainCoins <= 0) {
				noCoinDialog();

			} else {
				String msg;

				switch (viewId) {
				case R.id.hide:
					msg = getResources().getString(R.string.hideHelpDlg);
					break;
				case R.id.letter:
					

					// A letter hint needs at least one empty slot; on a full board the user must
					// first remove a letter.
					if (!(checkAllspaceareFill())) {
						msg = getResources().getString(R.string.letterHelpDlg);
						globalViewId = viewId;
						dialog.showDialog(R.layout.blue_dialog, "helpDlg", msg, null);
					} else {
						Toast.makeText(getApplicationContext(),
								"Please remove one wrong character to use hint",
								Toast.LENGTH_SHORT).show();
					}
					break;

				case R.id.solution:
					// false means the solution has not been paid for, so getSolution will charge
					// it.
					opensolutiondialog(false);
					break;

				}
			}

		} else {
			executeHelp(viewId);
		}

	}

	// getsolution code start------------------------
	private void getSolution(boolean isAlreadyGetSolution) {

		// Every slot gets the answer character as it is in quizText, not upper-cased; a blank slot
		// gets " " and stays hidden.
		for (int i = 0; i < spaceViews.length; i++) {
			spaceViews[i].setText(String.valueOf(quizText.charAt(i)));
		}
		Utils.eventFire("Solution", "Level " + db.getPlaceNumber());

		// The label is refreshed 500 ms later, after the solution charge has been written.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				coinsValue.setText(String.valueOf(getCoinsNumber()));
			}
		}, 500);
		addAnimation();
		relSolution.setVisibility(View.VISIBLE);

		// Marking he_solution makes isHelpUsed report 1, so a later solution tap goes through
		// executeHelp with true and is not charged again.
		db.updateHelpState(placeId, "he_solution");
		if (!isAlreadyGetSolution) {
			db.addUsedCoins("40");
		}
		sou.playSound(R.raw.win);
	}

	// getsolution code end--------------------------

	private void noCoinDialog() {

		// Both buttons go to onClick: ivcancel closes the dialog and ivWatchVideostart closes it
		// and starts a rewarded video.
		dialogcoins = new Dialog(this);
		dialogcoins.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogcoins.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogcoins.setContentView(R.layout.dialog_morecoins);

		ImageView ivClose = (ImageView) dialogcoins.findViewById(R.id.ivcancel);
		ImageView ivWatchVideo = (ImageView) dialogcoins
				.findViewById(R.id.ivWatchVideostart);
		ivWatchVideo.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		dialogcoins.show();

	}

	/**
	 * Closes the current cursor c and replaces it with the help-state cursor, so c no longer holds
	 * the place row afterwards. The letter help always reads 0, so every letter hint is charged;
	 * an empty cursor or any other id also gives 0.
	 */
	private int isHelpUsed(int viewId) {
		int state = 0;
		c.close();
		c = db.getHelpState(placeId);
		if (c.getCount() != 0) {
			switch (viewId) {
			case R.id.hide:
				state = c.getInt(c.getColumnIndex("he_hide"));
				break;
			case R.id.letter:
				state = 0;
				break;
			case R.id.solution:
				state = c.getInt(c.getColumnIndex("he_solution"));
				break;
			}
		}
		return state;
	}
	
	/**
	 * Also closes c and replaces it with the help-state cursor of this place; the flags are read
	 * for the hide, letter, facebook and twitter helps.
	 */
	private void setButtonsStateForUsedHelps() {
		c.close();
		c = db.getHelpState(placeId);
		if (c.getCount() != 0) {
			boolean hideUsed = c.getInt(c.getColumnIndex("he_hide")) == 1;
			boolean letterUsed = c.getInt(c.getColumnIndex("he_letter")) == 1;
			if (letterUsed) {
				boolean hasUsedLetter = !plLetter.equals("1000");
			}

			boolean facebookUsed = c.getInt(c.getColumnIndex("he_facebook")) == 1;
			boolean twitterUsed = c.getInt(c.getColumnIndex("he_twitter")) == 1;
		}
	}

	/**
	 * Carries out a help. The hide help removes every filler tile: any pair holding it is dropped
	 * and its slot emptied, then the tile blinks and turns invisible. The letter help reveals one
	 * random slot through addText, and the solution help reopens the pass dialog as already paid.
	 */
	public void executeHelp(int viewId) {
		switch (viewId) {
		case R.id.hide:
			db.updateHelpState(placeId, "he_hide");
			sou.playSound(R.raw.explosion);

			animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.blink);

			for (int i = 0; i < lettersArray.size(); i++) {
				if (lettersArray.get(i).get("is_real").equals("0"))
				{

					for (int x = 0; x < positionsArray.size(); x++) {
						if (positionsArray.get(x).get(KEY_LETTER_POSITION)
								.equals(String.valueOf(i)))
						{
							String spacePos = positionsArray.get(x).get(
									KEY_SPACE_POSITION);
							spaceViews[Integer.parseInt(spacePos)].setText("");
							positionsArray.remove(x);
						}
					}

					lettersGrid.getChildAt(i).setAnimation(animBlink);
					lettersGrid.getChildAt(i).setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.letter:
			

				useHintCount++;

				isgetText = false;
				hintPosition = getRandom(spaceviewelement);
				addText();
				db.updateHelpState(placeId, "he_letter");

				animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.blink);

				isLetterHelpOn = 1;
				for (int i = 0; i < spaceViews.length; i++) {
					int position;
					if (getResources().getString(R.string.langDirection).equals(
							"rtl")) {
						position = Math.abs(i - (spaceViews.length - 1));
					} else {
						position = i;
					}
					TextView leSpaceLetter = spaceViews[position];

					if (leSpaceLetter.getVisibility() != View.INVISIBLE) {
						if (leSpaceLetter.getText().equals("")) {

							leSpaceLetter.setText("");

							final int spacePosition = position;
							leSpaceLetter.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									int spaceIndex;
									if (getResources().getString(
											R.string.langDirection).equals("rtl")) {
										spaceIndex = Math.abs(spacePosition
												- (spaceViews.length - 1));
									} else {
										spaceIndex = spacePosition;
									}
								}
							});

							animShakeLetter = AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.shake_letter);

						}
					}


				}
			
		
			break;
		case R.id.solution:
			opensolutiondialog(true);

			break;

		}

	}

	/**
	 * Confirming calls getSolution with isAlreadypassuse, which decides whether 40 coins are
	 * charged; the confirm button uses the id rateBtn inside pass_dialog.
	 */
	private void opensolutiondialog(final boolean isAlreadypassuse) {
		final Dialog dialog = new Dialog(activity);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.pass_dialog);
		ImageView getsolution = (ImageView) dialog.findViewById(R.id.rateBtn);
		ImageView laterBtn = (ImageView) dialog.findViewById(R.id.laterBtn);

		laterBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		getsolution.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getSolution(isAlreadypassuse);
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Reveals the answer letter at hintPosition in yellow, pairs a real tile with it through
	 * hideLetter, and saves the position both in the database and in plLetter so that reopening
	 * restores it. It ends with checkIfFinal, so the hint can finish the level.
	 */
	private void addText() {

		// Only an empty space is revealed; if the random pick is already filled, addTextAgain picks
		// again once, guarded by isgetText so the retries do not loop forever through addText.
		if (spaceViews[hintPosition].getText().equals("")) {
			
			hideLetter(hintPosition);
			
			spaceViews[hintPosition].setText(String.valueOf(alphabetSpacesArray[hintPosition]).toUpperCase());
			spaceViews[hintPosition].setTextColor(Color.YELLOW);
			coinsValue.setText(String.valueOf(getCoinsNumber()));
			listpostionUsed.add(hintPosition + "");
			db.addLetterHelpPos(placeId, String.valueOf(hintPosition));
			plLetter=String.valueOf(hintPosition);

			stopLetterHelp();
			checkIfFinal();
			isgetText = true;
		} else {
			// the picked space is already filled, so pick another one
			if (isgetText == false) {
				addTextAgain();

				stopLetterHelp();
			}

			stopLetterHelp();
		}
		
	}

	/**
	 * Returns true when every slot has text, skipping the blank only in the two-row case;
	 * otherwise the blank's " " counts as filled. The loop stops at the first empty slot found.
	 */
	private boolean checkAllspaceareFill() {
		for (int i = 0; i < spaceViews.length; i++) {
			
			
			if (isBlank == false) {
				if (spaceViews[i].getText().equals("")) {
					isAllspcefill = false;
					break;
				} else {
					isAllspcefill = true;
				}
			} else {
				if (blankcharacterPostion == i) {
				} else {
					if (spaceViews[i].getText().equals("")) {
						isAllspcefill = false;
						break;
					} else {
						isAllspcefill = true;
					}
				}
			}

		}
		return isAllspcefill;
	}

	/**
	 * Picks another random slot and tries addText again; addText only calls back here while
	 * isgetText is false.
	 */
	private void addTextAgain() {
		hintPosition = getRandom(spaceviewelement);
		
		addText();
		db.updateHelpState(placeId, "he_letter");
		
		animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);

		
		stopLetterHelp();
		isLetterHelpOn = 0;

	}

	/**
	 * Returns a uniformly chosen element; an empty array makes nextInt throw
	 * IllegalArgumentException.
	 */
	public static int getRandom(int[] array) {
		int rnd = new Random().nextInt(array.length);
		return array[rnd];
	}

	/**
	 * Pairs a real tile carrying the letter of slot pos with that slot and hides it. The tile
	 * TextView must show the letter upper-cased for the match to work. A visible matching tile is
	 * taken first; otherwise the last hidden matching tile is remembered in invisibleChar, which
	 * starts at 0.
	 */
	private void hideLetter(int pos) {
		boolean foundIt = false;
		int invisibleChar = 0;
		String spaceChar = String.valueOf(
				alphabetSpacesArray[pos]).toUpperCase();
		for (int i = 0; i < lettersGrid.getChildCount(); i++) {
			View vLetterHelp = lettersGrid.getChildAt(i);
			TextView leLetterLetter = (TextView) vLetterHelp
					.findViewById(R.id.letterButton);

			if (leLetterLetter.getText().equals(spaceChar)
					&& lettersArray.get(i).get("is_real").equals("1")) {
				if (vLetterHelp.getVisibility() != View.INVISIBLE) {
					positionsMap = new HashMap<String, String>();
					positionsMap.put(KEY_LETTER_POSITION, String.valueOf(i));
					positionsMap.put(KEY_SPACE_POSITION, String.valueOf(pos)); // pos = real space position
					positionsArray.add(positionsMap);

					vLetterHelp.setAnimation(animBlink);
					vLetterHelp.setVisibility(View.INVISIBLE);
					foundIt = true;
					break;
				} else {
					invisibleChar = i; // we remember the position if we don't
										// find a better char to hide
				}
			}
		}

		// if we didn't find a good char it's because we have this char assigned
		// to another space
		// so we put this char giving priority to this space position
		if (!foundIt) {
			// Any slot that holds the remembered tile is emptied and its pair dropped, unless the
			// letter there is already right for that slot.
			for (int x = 0; x < positionsArray.size(); x++) {
				int letter = Integer.parseInt(positionsArray.get(x).get(
						KEY_LETTER_POSITION));
				int space = Integer.parseInt(positionsArray.get(x).get(
						KEY_SPACE_POSITION));

				// if another space is holding our char
				if (letter == invisibleChar) {
					String thisChar = String.valueOf(alphabetSpacesArray[space])
							.toUpperCase();
					TextView leSpaceLetter = spaceViews[space];
					// free that space unless it holds its correct char
					if (!leSpaceLetter.getText().equals(thisChar)) {
						leSpaceLetter.setText("");
						positionsArray.remove(x);
					}
				}
			}

			// The remembered tile is then paired with pos and hidden, so the hinted slot wins over
			// a slot that holds a wrong letter.
			View vLetterHelp = lettersGrid.getChildAt(invisibleChar);

			positionsMap = new HashMap<String, String>();
			positionsMap
					.put(KEY_LETTER_POSITION, String.valueOf(invisibleChar));
			positionsMap.put(KEY_SPACE_POSITION, String.valueOf(pos));
			positionsArray.add(positionsMap);
			vLetterHelp.setAnimation(animBlink);
			vLetterHelp.setVisibility(View.INVISIBLE);
			return;
		}
	}

	/**
	 * Clears "?" placeholders, gives every slot that is not INVISIBLE its undo handler again
	 * (hidden GONE blanks included) and puts back the tile click listener.
	 */
	public void stopLetterHelp() {
		isLetterHelpOn = 0;
		for (int i = 0; i < spaceViews.length; i++) {
			TextView leSpaceLetter2 = spaceViews[i];
			if (leSpaceLetter2.getVisibility() != View.INVISIBLE) {
				if (leSpaceLetter2.getText().equals("?")) {
					leSpaceLetter2.setText("");
				}

				spaceViews[i].setOnClickListener(new spacesItemClickHandler(i));
			}
		}
		lettersGrid.setOnItemClickListener(lettersItemClickHandler);
	}

	public void executeSpaceHelpIfAlreadyUsed() {
		// Restores the letter hint on reopening: the saved position in plLetter is shown in yellow
		// and its tile is paired and removed; "1000" means no hint was stored. isHelpUsed reports
		// the letter hint unused so that getHelp charges each one, so the saved position tells it.
		if (isHelpUsed(R.id.letter) == 1 || !plLetter.equals("1000")) {

			if (!plLetter.equals("1000")) {

				final int pos = Integer.parseInt(plLetter);
				TextView leSpaceLetter = spaceViews[pos];

				leSpaceLetter.setText(String.valueOf(
						alphabetSpacesArray[pos]).toUpperCase());
				leSpaceLetter.setTextColor(Color.YELLOW);

				// Posted so that it runs after the grid has created its tile views. Adding the
				// pair means the restored hint counts toward a full board, and the tile is set
				// GONE.
				lettersGrid.post(new Runnable() {
					public void run() {
						for (int i = 0; i < lettersGrid.getChildCount(); i++) {
							View vLetterHelp = lettersGrid
									.getChildAt(i);
							TextView plLetterView = (TextView) vLetterHelp
									.findViewById(R.id.letterButton);

							String spaceChar = String
									.valueOf(alphabetSpacesArray[pos])
									.toUpperCase();
							if (plLetterView.getText().equals(spaceChar)
									&& lettersArray.get(i).get("is_real")
											.equals("1")) {
								positionsMap = new HashMap<String, String>();
								positionsMap.put(KEY_LETTER_POSITION,
										String.valueOf(i));
								positionsMap.put(KEY_SPACE_POSITION,
										String.valueOf(pos)); // pos = real
																// space position
								positionsArray.add(positionsMap);

								vLetterHelp.setVisibility(View.GONE);
								break;
							}
						}
					}
				});

			}

		}
	}

	/**
	 * On reopening, if the hide help was used, every filler tile is hidden again after the grid
	 * lays out; the board is new, so there are no pairs to clear.
	 */
	public void executeLettersHelpIfAlreadyUsed() {
		if (isHelpUsed(R.id.hide) == 1) {
			for (int i = 0; i < lettersArray.size(); i++) {
				if (lettersArray.get(i).get("is_real").equals("0")) {
					final int fi = i;
					lettersGrid.post(new Runnable() {
						public void run() {
							lettersGrid.getChildAt(fi).setVisibility(
									View.INVISIBLE);
						}
					});

				}
			}
		}
	}

	/**
	 * mLastClickTime is shared by both help buttons, so a second tap on either within 1000 ms is
	 * ignored.
	 */
	private View.OnClickListener helpClickHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// mis-clicking prevention, using threshold of 1000 ms
			if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
				return;
			}
			mLastClickTime = SystemClock.elapsedRealtime();
			
			sou.playSound(R.raw.buttons);
			getHelp(v.getId());
		}
	};

	/**
	 * UTF-8 is a charset every Java platform must support, so the catch branch only turns the
	 * checked exception into an unchecked one.
	 */
	private static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.wtf("encoder error",
					"UTF-8 should always be supported", e);
			throw new RuntimeException("URLEncoder.encode() failed for " + s);
		}
	}

	/**
	 * Reads total_score from the cursor and closes it before returning.
	 */
	public int getTotalScoreNumber() {
		Cursor cScore = db.getTotalScore();
		int totalScore = cScore.getInt(cScore.getColumnIndex("total_score"));
		cScore.close();

		return totalScore;
	}

	/**
	 * Marks the move as in-app so music keeps playing, then goes to MainActivity with CLEAR_TOP
	 * instead of the previous screen.
	 */
	@Override
	public void onBackPressed() {
		MusicHandler.isJustChangeActivity = true;
		Chartboost.onBackPressed();
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		startActivity(intent);
	}

	/**
	 * Balance is total minus used: with 150 total and 40 used coins it returns 110.
	 */
	public int getCoinsNumber() {
		Cursor cCoins = db.getCoinsCount();
		int coinsNumber = cCoins.getInt(cCoins.getColumnIndex("total_coins"))
				- cCoins.getInt(cCoins.getColumnIndex("used_coins"));
		cCoins.close();

		return coinsNumber;
	}

	/**
	 * Zero duration with fillAfter leaves the view turned 180 degrees around its centre for good.
	 */
	public void rotateView(TextView view) {
		RotateAnimation animation = new RotateAnimation(0f, 180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(0);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/**
	 * One animation instance turns both rows 180 degrees around their own centres.
	 */
	public void rotateSpacesGrids() {
		RotateAnimation animation = new RotateAnimation(0f, 180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(0);
		animation.setFillAfter(true);

		spacesGrid1.startAnimation(animation);
		spacesGrid2.startAnimation(animation);
	}


	/**
	 * Shows the dialog offering a rewarded video.
	 */
	void openwatchvideodialog() {
		// The yes button goes to onClick as ivWatchVideostart1, which logs an event, starts a
		// video and closes this dialog.
		dislogwatchvideo = new Dialog(this);
		dislogwatchvideo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dislogwatchvideo.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dislogwatchvideo.setContentView(R.layout.blue_dialog);
		ImageView yesBtn = (ImageView) dislogwatchvideo
				.findViewById(R.id.ivWatchVideostart1);
		ImageView btnNo = (ImageView) dislogwatchvideo
				.findViewById(R.id.ivcancel1);

		btnNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dislogwatchvideo.dismiss();
			}
		});

		yesBtn.setOnClickListener(this);
		dislogwatchvideo.show();
	}

	/**
	 * mLastClickTime holds the last time the button was clicked, initially set
	 * to zero
	 */
	private long mLastClickTime = 0;

	/**
	 * Dispatches this activity's own buttons and the dialog buttons by view id.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {



		case R.id.ivWatchVideo:
			openwatchvideodialog();
			break;
		case R.id.tvContinue:
			// Continue first records the finish; placeId must be numeric, since it is parsed here.
			// Before the last stage it opens the next place with the interstitial flag that the
			// counters set; on the last stage it shows the congratulation dialog.
			completelevel();
			System.out.println("===place" + lastgamelevelnumber + "==="
					+ Integer.parseInt(placeId));
			
			
			if (lastgamelevelnumber != Integer.parseInt(placeId)) {
				MusicHandler.isJustChangeActivity = true;
				System.out.println("Last place" + db.getLastPlace());
				sou.playSound(R.raw.buttons);
				Utils.eventFire("Level Complete",
						"Level " + (db.getPlaceNumber() - 1));
				int nextPlace = db.getNextPlace();

				String nextPlaceId = String.valueOf(nextPlace);
				Intent intent = new Intent(getApplicationContext(),
						GameActivity.class);
				intent.putExtra("PlaceId", nextPlaceId);
				intent.putExtra("isCharBootIntertialShow",
						Utils.isCharBootIntertialShow);
				finish();
				startActivity(intent);
			} else {
				Utils.opendialogCongratulation(this,false);
			}
			break;

		case R.id.ivWatchVideostart1: /* Watch video Reward */
			Utils.eventFire("Watch Reward Video",
					"Level " + db.getPlaceNumber());
			showUnityAddvideo();
			dislogwatchvideo.dismiss();
			break;
		
		case R.id.ivcancel:
			dialogcoins.dismiss();
			break;	
		case R.id.ivWatchVideostart:
			dialogcoins.dismiss();
			showUnityAddvideo();
			break;

		}
	}

	/**
	 * Advances the same stage and interstitial counters as isRight, then marks the place
	 * completed, stores the points and adds the finish coins.
	 */
	private void completelevel() {

		stagefinish = mSharedPreferences.getInt("stagefinish", 1);
		stagefinishcountforAdd = mSharedPreferences.getInt(
				"stagefinishcountforAdd", 1);
		if (stagefinish == 5) {
			e.putInt("stagefinish", 1);

			Utils.isRatedialogdisplay = true;
			

		} else {
			stagefinish = stagefinish + 1;
			e.putInt("stagefinish", stagefinish);

		}

		if (stagefinishcountforAdd == 3) {
			e.putInt("stagefinishcountforAdd", 1);
			Utils.isCharBootIntertialShow = true;

		} else {
			stagefinishcountforAdd = stagefinishcountforAdd + 1;
			Utils.isCharBootIntertialShow = false;
			e.putInt("stagefinishcountforAdd", stagefinishcountforAdd);
		}

		e.commit();

		db.setPlaceCompleted(placeId, plPoints);
		addPoints();
		db.addTotalCoins(Integer.parseInt(getResources().getString(
				R.string.add_coin_after_level_finish)));

	}

	/**
	 * Prefers Vungle when it is initialized and has an ad ready, and falls back to Unity when that
	 * can show, muting music first if it is on. When neither is ready, nothing happens.
	 */
	private void showUnityAddvideo() {
		System.out.println("===== showUnityAddvideo");
		if (vunglePub != null && vunglePub.isInitialized()) {
			System.out.println("===== vungle :- " + vunglePub.isAdPlayable(placement_list[0]));
			if (vunglePub.isAdPlayable(placement_list[0])) {
				vunglePub.playAd(placement_list[0], null);
			} else {
				System.out.println("===== Unity :- " + UnityAds.canShow() );
				if (UnityAds.canShow()) {
					if (mSharedPreferences.getInt("music", 1) == 1) {
						MusicHandler.setMuted(true);
					}
					UnityAds.show();
				}
			}

		} else {
			if (UnityAds.canShow()) {
				System.out.println("===== Unity :- " + UnityAds.canShow() );
				if (mSharedPreferences.getInt("music", 1) == 1) {
					MusicHandler.setMuted(true);
				}
				UnityAds.show();
			}
		}

	}

	/**
	 * Handles the results of coin purchases and of the overlay permission request
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 2012 reports a coin purchase through a toast. For the overlay request the
		// store is opened either way: with the permission granted it goes through moveToplayStore,
		// which also starts RateService, and without it the store opens directly and "isRate" is
		// stored.
		super.onActivityResult(requestCode, resultCode, data);
		if (2012 == requestCode) {
			if (RESULT_OK == resultCode) {
				dealWithSuccessfulPurchase();
			} else {
				dealWithFailedPurchase();
			}
		}
		if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
			if (Settings.canDrawOverlays(GameActivity.this)) {
				moveToplayStore();
			} else {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+activity.getPackageName())));
				} catch (ActivityNotFoundException anfe) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
				}
				e.putBoolean("isRate", true);
				e.commit();
			}
		}
	}

	private void dealWithSuccessfulPurchase() {
		 popToast("Coin purchased");
	}

	private void dealWithFailedPurchase() {
		 popToast( "Failed to purchase Coins");
	}



	@Override
	public void onFetchCompleted() {
		// Unity is started again after every fetch, whether it succeeded or failed.
		loadUnityAdd();
	}

	@Override
	public void onFetchFailed() {
		loadUnityAdd();
	}

	/**
	 * ====================================================== Listener for
	 * Vungle video ad events.
	 * ======================================================
	 */
	private final VungleAdEventListener vungleDefaultListener = new VungleAdEventListener() {

		@Override
		public void onAdEnd(@NonNull String placementReferenceId, boolean wasSuccessFulView, boolean wasCallToActionClicked) {
			System.out.println("====== VungleAdEventListener onAdEnd ");
			// Coins are granted only for a view that Vungle reports as successful.
			if (wasSuccessFulView) {
				onWatchRewardedVideoComplete();
			}
		}

		@Override
		public void onAdStart(@NonNull String placementReferenceId) {
			System.out.println("====== VungleAdEventListener  on ad start ");
		}

		@Override
		public void onUnableToPlayAd(@NonNull String placementReferenceId, String reason) {
			System.out.println("====== VungleAdEventListener onUnableToPlayAd ");
		}

		@Override
		public void onAdAvailabilityUpdate(@NonNull String placementReferenceId, boolean isAdAvailable) {

		}
	};

	/**
	 * The reward runs on the UI thread, where the label can be updated; the sound and the coins,
	 * taken from addRewardVideoCoin in resources, are both posted 500 ms later.
	 */
	public void onWatchRewardedVideoComplete() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				System.out.println("=======  onWatchRewardedVideoComplete :- ");

				handler3 = new Handler();
				handler4 = new Handler();
				handler3.postDelayed(new Runnable() {

					@Override
					public void run() {
						System.out
								.println("=======  onWatchRewardedVideoComplete :- handler3");
						sou.playSound(R.raw.buy);
					}
				}, 500);
				handler4.postDelayed(new Runnable() {

					@Override
					public void run() {
						System.out
								.println("=======  onWatchRewardedVideoComplete :- handler3 ");

						db.addTotalCoins(Integer.parseInt(getResources()
								.getString(R.string.addRewardVideoCoin)));
						coinsValue.setText(String.valueOf(getCoinsNumber()));
					}
				}, 500);
			}
		});
	}

	/**
	 * Vungle placement reference ids
	 */
	private String[] placement_list = { "YOUR_VUNGLE_PLACEMENT_ID" };

	@Override
	public void onHide() {
		System.out.println("======= :- onHide ");
		// onVideoCompleted raises the flag and this callback, fired when the Unity ad closes, uses
		// and clears it, so each completed video pays once. The sound comes at 500 ms, the coins
		// and the label at 1500 ms.
		if (isVideoCompleteWatch) {
			isVideoCompleteWatch = false;
			handler = new Handler();
			handler1 = new Handler();
			handler1.postDelayed(new Runnable() {

				@Override
				public void run() {
					System.out.println("======= :- onHide handler1 ");
					sou.playSound(R.raw.buy);
				}
			}, 500);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					System.out.println("======= :- onHide handler ");

					db.addTotalCoins(Integer.parseInt(getResources().getString(
							R.string.addRewardVideoCoin)));
					coinsValue.setText(String.valueOf(getCoinsNumber()));
				}
			}, 1500);
		}

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onVideoCompleted(String placementId, boolean skipped) {
		// Unity is started again for the next video before the reward flag is raised.
		loadUnityAdd();
		isVideoCompleteWatch = true;
	}

	@Override
	public void onVideoStarted() {

	}

	/**
	 * Starts Unity with this activity as listener; it is called from onCreate, after each fetch
	 * result and after each video.
	 */
	void loadUnityAdd() {
		UnityAds.init(GameActivity.this,
				getResources().getString(R.string.addUnityId),
				GameActivity.this);

	}

	/********************************************************************************************
	 * Chartboost delegate
	 ********************************************************************************************/

	public ChartboostDelegate delegate = new ChartboostDelegate() {

		// Called before requesting an interstitial. Returning true allows the
		// request.
		@Override
		public boolean shouldRequestInterstitial(String location) {
			System.out.println("------------Should request interstitial at " + location + "?");
			return true;
		}

		// Called before displaying an interstitial. Returning true allows the
		// display.
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			System.out.println("------------Should display interstitial at " + location +"?");
			return true;
		}

		// Called when an interstitial has been cached
		@Override
		public void didCacheInterstitial(String location) {
			System.out.println("------------Interstitial cached at " + location);
		}

		// Called after an interstitial failed to load; falls back to the
		// AdMob interstitial when one was requested
		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			// The AdMob fallback only runs when this level was opened with the interstitial flag,
			// and clearing the flag lets it run at most once for this activity.
			if (isCharBootIntertialShow) {
				final InterstitialAd interstitialAd = (InterstitialAd) StartUpActivity.adManager.getAd();
				if (interstitialAd.isLoaded()) {
					System.out.println("=== didFailToLoadInterstitial load");
					interstitialAd.show();
				}
				isCharBootIntertialShow = false;
			}
		}

		// Called after an interstitial has been dismissed
		@Override
		public void didDismissInterstitial(String location) {
			System.out.println("------------Interstitial dismissed at " + location);
		}

		// Called after an interstitial has been closed
		@Override
		public void didCloseInterstitial(String location) {
			System.out.println("------------Interstitial closed at " + location);
		}

		// Called after an interstitial has been clicked
		@Override
		public void didClickInterstitial(String location) {
			System.out.println("------------Interstitial clicked at " + location);
		}

		// Called after an interstitial has been displayed on the screen
		@Override
		public void didDisplayInterstitial(String location) {
			System.out.println("------------Interstitial displayed at " + location);
		}

		// Called after the SDK has been initialized
		@Override
		public void didInitialize() {
			System.out.println("------------Chartboost SDK is initialized and ready!");
		}

	};

}
