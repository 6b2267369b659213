package com.blundell.tutorial.simpleinappbillingv3.ui;

import android.content.Intent;
import android.os.Bundle;

import com.blundell.tutorial.simpleinappbillingv3.ui.base.BlundellActivity;
import com.garvazo.guesstheplace.Add.AdMobUtils;
import com.garvazo.guesstheplace.MainActivity;

/**
 * Launcher: creates the shared interstitial holder, opens MainActivity and closes itself.
 */
public class StartUpActivity extends BlundellActivity {

	/**
	 * Read by GameActivity's Chartboost fallback through getAd().
	 */
	public static AdMobUtils adManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs GoogleAnalyticsApp.onCreate to have run, which the application does first.
		adManager = new AdMobUtils();
		// The holder is assigned before the menu starts, so every later screen finds it set; this
		// launcher then leaves the back stack.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
