/*
 * Static helpers and flags shared by the game's screens. They cover copying streams, applying the
 * main font from assets, sending analytics events through a tracker kept in a static field, and
 * showing the red congratulation dialog.
 */
package com.garvazo.guesstheplace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.garvazo.guesstheplace.service.MusicHandler;

import emoji.guessgame.free.R;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	public static boolean isRatedialogdisplay=false;
	/**
	 * Passed along in the intent that the congratulation dialog uses to restart the start screen.
	 */
	public static boolean isCharBootIntertialShow = false;
	public static Typeface tf;
	public static int inAppPrice;
	static Tracker tracker;
	public static boolean fromNotification = false;

	/**
	 * Copies in 1024-byte chunks until read returns -1, so 2500 bytes are copied as 1024, 1024 and
	 * 452. Any exception ends the copy quietly, and neither stream is closed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {

				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}

	// CHANGE TYPEFACE OF TEXTVIEW AND BUTTONS
	public static void textViewTypefaceChange(Context context,
			TextView changeTypeface) {
		// Loads assets/fonts/ plus the main_font resource on every call and overwrites the static
		// tf.
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/"
				+ context.getResources().getString(R.string.main_font));

		changeTypeface.setTypeface(tf);
	}

	public static void buttonViewTypefaceChange(Context context,
			Button changeTypeface) {
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/"
				+ context.getResources().getString(R.string.main_font));

		changeTypeface.setTypeface(tf);
	}


	// FOR EVENT TRACKING
	public static void eventFire(String action, String category) {
		// Needs initializeGoogleAnalytic to have run first, otherwise tracker is null.
		tracker.send(new HitBuilders.EventBuilder().setAction(action)
				.setCategory(category).setValue(1).build());
	}

	public static void initializeGoogleAnalytic(Context context) {

		// The cast works only when the context is the GoogleAnalyticsApp application object, which
		// is why MainActivity passes getApplicationContext.
		GoogleAnalyticsApp application = (GoogleAnalyticsApp) context;

		// Get tracker.
		tracker = application.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
	}
	/**
	 * On the start screen the button only dismisses the dialog. Anywhere else it also finishes the
	 * caller and reopens MainActivity.
	 */
	public static void opendialogCongratulation(final Activity activity, final boolean isStartScreen) {
		//// RED DIALOG
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.red_dialog);
		dialog.show();
		Button declineButton = (Button) dialog.findViewById(R.id.dismissBtn);
		// if decline button is clicked, close the custom dialog
		declineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dialog
				if(!isStartScreen) {
					// Set so the music keeps playing while the screens switch.
					MusicHandler.isJustChangeActivity = true;
					Intent iMainActivitys = new Intent(activity , MainActivity.class);
					iMainActivitys.putExtra("PlaceId", "1");
					iMainActivitys.putExtra("isCharBootIntertialShow", isCharBootIntertialShow);
					// CLEAR_TOP removes the activities above an existing MainActivity instead of
					// stacking a new copy on top of them.
					iMainActivitys.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.finish();
					activity.startActivity(iMainActivitys);
				}
				dialog.dismiss();

			}
		});
	}

}
