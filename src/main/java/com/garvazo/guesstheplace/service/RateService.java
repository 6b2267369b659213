/*
 * Builds the message view in code, adds it to the WindowManager as an overlay window, and posts
 * one task on the main looper that removes the view and stops the service five seconds later. The
 * same WindowManager is captured by the task, and the view passes through the overlay field so the
 * task removes exactly what was added.
 */
package com.garvazo.guesstheplace.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import emoji.guessgame.free.R;

/**
 * Started after the player is sent to the store: shows the rate message over the store for a few
 * seconds, then stops itself. Needs the overlay permission.
 */
public class RateService extends Service {

	/**
	 * Set right after the view is added and cleared once the delayed task has removed it.
	 */
	private View overlay;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		TextView text = new TextView(this);
		text.setText(getString(R.string.rateDlg));
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.rgb(0x1E, 0x6E, 0xC8));
		text.setTextSize(18);
		text.setPadding(30, 20, 30, 20);
		text.setGravity(Gravity.CENTER);

		// From Android 8 (API 26), apps can only add overlays of TYPE_APPLICATION_OVERLAY; older
		// versions use TYPE_PHONE.
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		// The window wraps its text and, being not focusable, leaves key input to the window
		// underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.CENTER;
		wm.addView(text, params);
		overlay = text;

		// 5000 ms: GameTest idles this long and then expects the view gone and the service stopped
		// by itself.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				wm.removeView(overlay);
				overlay = null;
				stopSelf();
			}
		}, 5000);
		// If the process is killed, the system does not recreate the service, so the message is
		// not shown again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
