/*
 * Shows coin packs for purchase and a login button that grants a bonus. Tapping a pack stores its
 * coin count in coinnumber and a price tier in Utils.inAppPrice, then starts the purchase flow;
 * the result returns through onActivityResult, where success credits coinnumber via
 * DAO.addTotalCoins and failure resets it to zero. The login callback reads and writes the
 * "isFirsttime" flag in the "MyPref" preferences, so the 30-coin bonus is granted only while that
 * flag is unset. Every activity result is also passed on to callbackManager so the login callback
 * can run.
 */
package com.garvazo.guesstheplace;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blundell.tutorial.simpleinappbillingv3.ui.base.BlundellActivity;
import com.blundell.tutorial.simpleinappbillingv3.ui.xml.MainMenu;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.garvazo.guesstheplace.Add.AdMobUtils;

import emoji.guessgame.free.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IapScreen extends BlundellActivity implements MainMenu,View.OnClickListener{

	TextView tvBuyCoins,tvprice1,tvprice2,tvprice3,tvprice4,tvprice5;
	ImageView ivBack;

	/**
	 * Shared by the purchase path and the login callback; both credit coins through addTotalCoins.
	 */
	DAO db;
	/**
	 * Carries the pack size from the click in onClick to the later purchase result, and also holds
	 * the 30-coin bonus amount in the login callback.
	 */
	int coinnumber;
	private CallbackManager callbackManager;
	LoginButton loginButton;
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor editor;
	boolean isFirsttime;
	Button btnHundredCoin;
	Button btntwofiftyCoin;
	Button btntwoThousandCoin;
	Button btnsevenfiftyCoin;
	Button btnfiveThousandsCoin;
	Button btnsevenfiftyCoinm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The SDK is initialized before super.onCreate and before the layout holding the
		// LoginButton is inflated.
		FacebookSdk.sdkInitialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		GoogleAnalyticsApp.mCurrentActivity = this;
		setContentView(R.layout.activity_iapscreen);
		
		loginButton=(LoginButton)findViewById(R.id.btnfblogin);
		
		// Must run during onCreate because onActivityResult calls callbackManager without a null
		// check.
		loginfacebookinitialize();
		
		tvprice1 = (TextView) findViewById(R.id.tvprice1);
		tvprice2 = (TextView) findViewById(R.id.tvprice2);
		tvprice3 = (TextView) findViewById(R.id.tvprice3);
		tvprice4 = (TextView) findViewById(R.id.tvprice4);
		tvprice5 = (TextView) findViewById(R.id.tvprice5);
		tvBuyCoins = (TextView) findViewById(R.id.tvBuyCoins);
		
		db= new DAO(this);
		
		mSharedPreferences=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		// A single editor, kept as a field and reused by the login callback to store the bonus
		// flag.
		editor= mSharedPreferences.edit();

		btnsevenfiftyCoin=(Button)findViewById(R.id.btnsevenfiftyCoin);
		btnHundredCoin=(Button)findViewById(R.id.btnHundredCoin);
		btntwofiftyCoin=(Button)findViewById(R.id.btntwofiftyCoin);
		btntwoThousandCoin=(Button)findViewById(R.id.btntwoThousandCoin);
		btnfiveThousandsCoin=(Button)findViewById(R.id.btnfiveThousandsCoin);
		btnsevenfiftyCoinm=(Button)findViewById(R.id.btnfiveThousandsCoin);
		ivBack = (ImageView) findViewById(R.id.ivBack);

		AdMobUtils adMobUtils = new AdMobUtils(this);
		adMobUtils.loadBanner();

		ivBack.setOnClickListener(this);
		btnHundredCoin.setOnClickListener(this);
		btntwofiftyCoin.setOnClickListener(this);
		btntwoThousandCoin.setOnClickListener(this);
		btnfiveThousandsCoin.setOnClickListener(this);
		btnsevenfiftyCoinm.setOnClickListener(this);
		btnsevenfiftyCoin.setOnClickListener(this);
		
		Utils.buttonViewTypefaceChange(getApplicationContext(), btnHundredCoin);
		Utils.buttonViewTypefaceChange(getApplicationContext(), btntwofiftyCoin);
		Utils.buttonViewTypefaceChange(getApplicationContext(), btntwoThousandCoin);
		Utils.buttonViewTypefaceChange(getApplicationContext(), btnfiveThousandsCoin);
		Utils.buttonViewTypefaceChange(getApplicationContext(), btnsevenfiftyCoinm);
		Utils.buttonViewTypefaceChange(getApplicationContext(), btnsevenfiftyCoin);
	
		Utils.buttonViewTypefaceChange(getApplicationContext(), loginButton);

		Utils.textViewTypefaceChange(getApplicationContext(), tvprice1);
		Utils.textViewTypefaceChange(getApplicationContext(), tvprice2);
		Utils.textViewTypefaceChange(getApplicationContext(), tvprice3);
		Utils.textViewTypefaceChange(getApplicationContext(), tvprice4);
		Utils.textViewTypefaceChange(getApplicationContext(), tvprice5);
		Utils.textViewTypefaceChange(getApplicationContext(), tvBuyCoins);
	}
	
	/**
	 * Computes a SHA digest of each signing certificate of this package and prints it
	 * Base64-encoded; lookup and algorithm failures are caught and ignored, so nothing is printed
	 * in those cases.
	 */
	private void generateKeyhash() {
	    try
	     {
	       PackageInfo info = getPackageManager().getPackageInfo(
	       getApplicationContext().getPackageName(), 
	       PackageManager.GET_SIGNATURES);
	       for (Signature signature : info.signatures) {
	       MessageDigest md = MessageDigest.getInstance("SHA");
	       md.update(signature.toByteArray());
	       System.out.println("====="+Base64.encodeToString(md.digest(),0));
	       }
	   } catch (PackageManager.NameNotFoundException e) {

	   } catch (NoSuchAlgorithmException e) {

	   }
	}
	
	private void loginfacebookinitialize()
	{
		callbackManager = CallbackManager.Factory.create();
		
		LoginManager.getInstance().registerCallback(callbackManager, 
			    new FacebookCallback<LoginResult>() {
			        @Override
			        public void onSuccess(LoginResult loginResult) {
			        
			        	// The flag defaults to true when absent, so the first successful login
			        	// grants the bonus; commit writes the false value synchronously before the
			        	// toast appears.
			        	isFirsttime=mSharedPreferences.getBoolean("isFirsttime",true);
			            if(isFirsttime) {
			            	 coinnumber=30;
				            db.addTotalCoins(coinnumber);
				            editor.putBoolean("isFirsttime", false);
				            editor.commit();
				              Toast.makeText(getApplicationContext(),"You Got Extra 30 Coins",Toast.LENGTH_SHORT).show();
			            }
			            else
			            {
							Toast.makeText(getApplicationContext(),"You Can Get 30 Coins Only One Time",Toast.LENGTH_SHORT).show();

			            }              
			           
			        }

			        @Override
			        public void onCancel() {
			        }

			        @Override
			        public void onError(FacebookException exception) {
			        }
			});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{

		case R.id.ivBack : onBackPressed();break;

		case R.id.btnHundredCoin:
			// Each button pairs a coin count with a price tier: 1000→1, 2500→2, 7500→5, 10000→10,
			// 50000→20. For example, tapping this button and getting RESULT_OK later adds 1000
			// coins.
			Utils.inAppPrice=1;
			coinnumber=1000;
			onPurchaseItemClick(btnHundredCoin); break;
		case R.id.btntwofiftyCoin:
			Utils.inAppPrice=2;
			coinnumber=2500;
			onPurchaseItemClick(btntwofiftyCoin); break;
		case R.id.btnsevenfiftyCoin:
			coinnumber=7500;
			Utils.inAppPrice=5;
			onPurchaseItemClick(btnsevenfiftyCoin); break;
		case R.id.btntwoThousandCoin:
			coinnumber=10000;
			Utils.inAppPrice=10;
			onPurchaseItemClick(btntwoThousandCoin); break;
		case R.id.btnfiveThousandsCoin:
			coinnumber=50000;
			Utils.inAppPrice=20;
			onPurchaseItemClick(btnfiveThousandsCoin); break;
		default:
			break;
		}
	}
	
	private void addCoins(int coinnumber)
	{  

	    db.addTotalCoins(coinnumber);         
	}

	@Override
	public void onPurchaseItemClick(View v) {
		// The View argument is not used, so every pack launches the same purchase activity; the
		// pack is told apart only by coinnumber and Utils.inAppPrice set just before this call.
		this.navigate().toPurchasePassportActivityForResult();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results with this request code go to the coin logic; for other codes neither
		// success nor failure handling runs.
		if (2012 == requestCode) 
		{
			if (RESULT_OK == resultCode) 
			{
				dealWithSuccessfulPurchase();
			} 
			else 
			{
				dealWithFailedPurchase();
			}
		}
		// Called for every request code, including 2012, so the login result reaches the callback
		// registered in loginfacebookinitialize.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	private void dealWithSuccessfulPurchase() 
	{
		addCoins(coinnumber);
		popToast("Coin Purchased");
	}

	private void dealWithFailedPurchase() {
		// Clearing the count means the failed pack's coins cannot be credited by a later
		// successful result unless a pack is tapped again.
		coinnumber=0;
		popToast("Purchase not successful, please try again");
	}

	
}
