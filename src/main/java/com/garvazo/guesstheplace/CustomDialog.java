/*
 * Builds and shows the game's modal dialogs: showDialog puts the given layout into an untitled
 * Dialog with a transparent background, then picks a setup method by the dialogName string to wire
 * that layout's buttons. Each setup handler plays a click sound through the shared SoundClass and
 * may also dismiss, spend coins, store a rating choice in the "MyPref" preferences, or switch
 * activity. The DAO opened in the constructor supplies coin, level and next-place data. Several
 * handlers cast the context to GameActivity or MainActivity, so the caller's activity must match
 * the dialog it asks for.
 */
package com.garvazo.guesstheplace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvazo.guesstheplace.service.MusicHandler;

import emoji.guessgame.free.R;

public class CustomDialog {

	public Context context;
	DAO db;
	Cursor c;
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor editor;
	MediaPlayer sound;
	SoundClass sou;
	ImageView ivMainBackground;
	ImageView ivBackground, ivhintcancel, ivhinttake;

	/**
	 * Opens the DAO straight away so that its readers which do not reopen the database themselves
	 * already have a live handle. The editor is kept for the rate buttons' writes.
	 */
	public CustomDialog(Context context) {
		this.context = context;
		db = new DAO(this.context);
		db.open();
		sou = new SoundClass(context);
		mSharedPreferences = context.getSharedPreferences("MyPref",
				Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	/**
	 * The layout must contain the views that the chosen setup method looks up by id. data carries
	 * the store link for rateDlg and the solved place id for correctDlg.
	 */
	public void showDialog(int layout, String dialogName, String msg,
			String data) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		dialog.setContentView(layout);

		// The setup is chosen by exact string match. A name with no branch, or with an empty one,
		// still shows the layout, but no listeners are attached.
		if (dialogName.equals("exitDlg")) {

		} else if (dialogName.equals("updatesActivityDlg")) {

		} else if (dialogName.equals("resetDlg")) {

		} else if (dialogName.equals("noUpdatesDlg")) {
			noUpdatesDlg(dialog);
		} else if (dialogName.equals("updatesDlg")) {

		} else if (dialogName.equals("noCoinsDlg")) {
			noCoinsDlg(dialog);
		} else if (dialogName.equals("helpDlg")) {
			helpDlg(dialog);
		} else if (dialogName.equals("rateDlg")) {
			rateDlg(dialog, data);
		} else if (dialogName.equals("solutionDlg")) {
			solutionDlg(dialog);
		} else if (dialogName.equals("correctDlg")) {
			final GameActivity act = (GameActivity) context;
			correctDlg(dialog, data);
		} else if (dialogName.equals("wrongDlg")) {
		} else if (dialogName.equals("finishDlg")) {
			Configuration config = context.getResources().getConfiguration();
			if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

			} else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

			}
			finishDlg(dialog);
		}

		// Touching outside does not close the dialog. The back key still can, since the dialog
		// stays cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void noUpdatesDlg(final Dialog dialog) {
		Button dismissBtn = (Button) dialog.findViewById(R.id.dismissBtn);
		dismissBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sou.playSound(R.raw.buttons);

				dialog.dismiss();
			}
		});
	}

	private void rateDlg(final Dialog dialog, final String marketLink) {
		Button rateBtn = (Button) dialog.findViewById(R.id.rateBtn);
		rateBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sou.playSound(R.raw.buttons);

				dialog.dismiss();
				// The cast requires this dialog to be shown from MainActivity.
				final MainActivity mainAct = (MainActivity) context;
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="
						+ context.getPackageName()));
				if (!mainAct.MyStartActivity(intent)) {
					intent.setData(Uri.parse(marketLink));
					if (!mainAct.MyStartActivity(intent)) {
						Toast.makeText(
								context,
								"Could not open Android market, please install the market app.",
								Toast.LENGTH_SHORT).show();
					} else {
						editor.putInt("usingNum", 100);
						// commit writes the preference synchronously before the handler returns.
						editor.commit();
					}
				} else {
					editor.putInt("usingNum", 100);
					editor.commit();
				}
			}
		});

		Button laterBtn = (Button) dialog.findViewById(R.id.laterBtn);
		laterBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sou.playSound(R.raw.buttons);

				editor.putInt("usingNum", 0);
				editor.commit();
				dialog.dismiss();
			}
		});
	}

	private void noCoinsDlg(final Dialog dialog) {
		Button dismissBtn = (Button) dialog.findViewById(R.id.dismissBtn);
		dismissBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sou.playSound(R.raw.buttons);

				dialog.dismiss();
			}
		});
	}

	/**
	 * Confirms a paid hint: the take button charges coins by which help the player picked in
	 * GameActivity, then applies that help after a delay.
	 */
	private void helpDlg(final Dialog dialog) {
		ivhinttake = (ImageView) dialog.findViewById(R.id.ivWatchVideostart1);
		ivhintcancel = (ImageView) dialog.findViewById(R.id.ivcancel1);
		
		ivMainBackground = (ImageView) dialog.findViewById(R.id.ivMainBackground);
		
		ivMainBackground.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hintbackground));
		ivhintcancel.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel));
		ivhinttake.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_usehint));
		ivhintcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sou.playSound(R.raw.buttons);
				dialog.dismiss();
			}
		});

		ivhinttake.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sou.playSound(R.raw.hint);
				final GameActivity act = (GameActivity) context;
				String coins = "0";
				// globalViewId maps to a price: letter costs 5, solution 40 and hide 350. Any
				// other id leaves "0", so the coin update adds nothing.
				switch (act.globalViewId) {
				case R.id.letter:
					coins = "5";
					break;
				case R.id.solution:
					coins = "40";
					break;
				case R.id.hide:
					coins = "350";
					break;
				default:
					break;
				}
				// Only the letter and solution hints send an analytics event, tagged with the
				// current level number.
				if (coins.equals("5")) {
					Utils.eventFire("Hint take",
							"Level " + db.getPlaceNumber());
				} else if (coins.equals("40")) {
					Utils.eventFire("Solution", "Level " + db.getPlaceNumber());
				}

				// Spending raises used_coins rather than lowering the total; for example, a
				// solution hint adds 40 to used_coins.
				db.addUsedCoins(coins);
				final Handler handler = new Handler();
				// After 500 ms, the coin label is refreshed from the database, the dialog closes
				// and then executeHelp applies the help, in that order.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						act.coinsValue
								.setText(String.valueOf(act.getCoinsNumber()));
						dialog.dismiss();
						act.executeHelp(act.globalViewId);
					}
				}, 500);
			}
		});
	}

	private void solutionDlg(final Dialog dialog) {
		Button dismissBtn = (Button) dialog.findViewById(R.id.dismissBtn);
		dismissBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sou.playSound(R.raw.buttons);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sets up the solved-level dialog; the next place is read once, here, as the lowest pl_web_id
	 * still uncompleted.
	 */
	private void correctDlg(final Dialog dialog, String data) {
		final String placeId = data;
		final int nextPlace = db.getNextPlace();
		System.out.println("next place===" + nextPlace);
		final String nextPlaceId = String.valueOf(nextPlace);
		String wiki = db.getPlaceWikipedia(placeId);

		ImageView nextBtn = (ImageView) dialog.findViewById(R.id.ivnext);
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("===place" + GameActivity.lastgamelevelnumber
						+ "===" + Integer.parseInt(placeId));
				// If the static current place id differs from the last level number, the next
				// place is loaded in a new GameActivity; otherwise the congratulation dialog opens
				// instead.
				if (GameActivity.lastgamelevelnumber != Integer
						.parseInt(GameActivity.placeId)) {
					Utils.eventFire("Level Complete", "Level "
							+ (db.getPlaceNumber() - 1));
					sou.playSound(R.raw.buttons);
					MusicHandler.isJustChangeActivity = true;
					// The current activity is finished and a fresh GameActivity gets the next
					// place id, so the game screen is replaced rather than stacked.
					Intent intent = new Intent(context, GameActivity.class);
					intent.putExtra("PlaceId", nextPlaceId);
					intent.putExtra("isCharBootIntertialShow",
							Utils.isCharBootIntertialShow);
					((Activity) context).finish();
					context.startActivity(intent);
				} else {
					Utils.opendialogCongratulation(GameActivity.activity, false);
				}
			}
		});

		// getNextPlace returns 0 when every place is completed, so there is no next level and the
		// button is hidden.
		if (nextPlaceId.equals("0")) {
			nextBtn.setVisibility(View.GONE);
		}

		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent event) {
				// Acts only on key release, so one press leads away once. CLEAR_TOP returns to an
				// existing MainActivity, and returning false leaves the key unconsumed for the
				// dialog's own handling.
				if ((arg1 == KeyEvent.KEYCODE_BACK)
						&& (event.getAction() == KeyEvent.ACTION_UP)) {
					Intent intent = new Intent(context,
							MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					((Activity) context).finish();
					context.startActivity(intent);
				}
				return false;
			}
		});
	}

	private void finishDlg(final Dialog dialog) {
		Button dismissBtn = (Button) dialog.findViewById(R.id.dismissBtn);
		dismissBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sou.playSound(R.raw.buttons);
				dialog.dismiss();
			}
		});
	}
}
