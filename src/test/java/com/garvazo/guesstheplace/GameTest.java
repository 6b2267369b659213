/*
 * Each test opens a level through startGame, taps tiles, spaces or help buttons, and reads back
 * the spaces, the visible tiles, the place's row and the coin balance. Dialog buttons are reached
 * through latestDialog, and later screens through next, which also checks their type. Work the
 * game posts on the main looper only runs when a test calls idle.
 */
package com.garvazo.guesstheplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garvazo.guesstheplace.service.MusicHandler;
import com.garvazo.guesstheplace.service.RateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import emoji.guessgame.free.R;

/** A level's jobs: solving, wrong answers, hints, videos, the tutorial and the rate prompt. */
public class GameTest extends AppTestBase {

	/**
	 * Opens a new connection to the file, so it sees rows the activity has committed; database()
	 * also sets gameVersion back to 1, so no merge runs in between.
	 */
	private Cursor place(String id) {
		Cursor c = database().rawQuery("SELECT * FROM places WHERE _plid = ?", new String[] { id });
		c.moveToFirst();
		return c;
	}

	@Test
	public void solvingLevelCompletesItAndNextOpensTheNextPlace() {
		GameActivity game = startGame("1");
		String answer = answer(game);

		// One tap fills space 0 and hides one of the 16 tiles (15 visible); tapping the filled
		// space empties it and shows the tile again (16).
		tap(game, answer.substring(0, 1));
		assertEquals(answer.substring(0, 1), game.spaceViews[0].getText().toString());
		assertEquals(15, visibleTiles(game));
		game.spaceViews[0].performClick();
		assertEquals("", game.spaceViews[0].getText().toString());
		assertEquals(16, visibleTiles(game));

		tap(game, answer);
		assertEquals(answer, spaces(game));
		// A first-try solve marks the place completed with 100 points and adds 5 coins: 25 + 5 =
		// 30.
		Cursor c = place("1");
		assertEquals("1", c.getString(c.getColumnIndex("pl_completed")));
		assertEquals(100, c.getInt(c.getColumnIndex("pl_points")));
		assertEquals(25 + 5, coins());

		// Next on the win dialog finishes this level and starts GameActivity for place 2.
		latestDialog().findViewById(R.id.ivnext).performClick();
		assertTrue(game.isFinishing());
		next(game, GameActivity.class);
		assertEquals("2", GameActivity.placeId);
	}

	@Test
	public void wrongAnswerCountsATryAndLowersThePoints() {
		GameActivity game = startGame("1");
		tapWrongAnswer(game);

		// One wrong full answer records one try, shakes the place layout, vibrates for 500 ms and
		// plays the crowd sound.
		assertEquals(1, place("1").getInt(place("1").getColumnIndex("pl_tries")));
		assertNotNull(game.findViewById(R.id.placeLayout).getAnimation());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		assertTrue(sounds().contains(R.raw.wrong_crowd));

		// With three tries already recorded, the same solve earns 40 points instead of 100.
		database().execSQL("UPDATE places SET pl_tries = 3 WHERE _plid = 1");
		game = startGame("1");
		tap(game, answer(game));
		assertEquals(40, place("1").getInt(place("1").getColumnIndex("pl_points")));
	}

	@Test
	public void letterHintRevealsOneLetterForFiveCoins() {
		GameActivity game = startGame("1");
		String answer = answer(game);
		tapHelp(game, R.id.letter);
		latestDialog().findViewById(R.id.ivWatchVideostart1).performClick();
		// The start button charges 5 coins (25 to 20); 500 ms lets posted work on the main looper
		// run before the checks.
		idle(500);

		assertEquals(20, coins());
		assertEquals("20", game.coinsValue.getText().toString());
		// revealed holds the index of the one filled space; a second filled space fails the check
		// against -1.
		int revealed = -1;
		for (int i = 0; i < game.spaceViews.length; i++) {
			if (game.spaceViews[i].getText().length() > 0) {
				assertEquals(-1, revealed);
				revealed = i;
			}
		}
		assertEquals(answer.charAt(revealed), game.spaceViews[revealed].getText().charAt(0));
		assertEquals(15, visibleTiles(game));

		// With every space full and wrong, the hint is refused by a toast and the balance stays
		// 20.
		tapWrongAnswer(game);
		tapHelp(game, R.id.letter);
		assertEquals("Please remove one wrong character to use hint", ShadowToast.getTextOfLatestToast());
		assertEquals(20, coins());
	}

	@Test
	public void solutionRevealsAnswerChargesOnceAndContinues() {
		// 25 + 100 = 125 covers the solution's 40 coins, leaving 85.
		new DAO(app).addTotalCoins(100);
		GameActivity game = startGame("1");
		tapHelp(game, R.id.solution);
		latestDialog().findViewById(R.id.rateBtn).performClick();
		assertEquals(answer(game), spaces(game).toUpperCase());
		assertEquals(View.VISIBLE, game.relSolution.getVisibility());
		assertEquals(125 - 40, coins());

		// Using the solution again on the same level charges nothing more.
		tapHelp(game, R.id.solution);
		latestDialog().findViewById(R.id.rateBtn).performClick();
		assertEquals(125 - 40, coins());

		// Continue completes the place and adds the usual 5 coins: 85 + 5 = 90, then opens place
		// 2.
		game.findViewById(R.id.tvContinue).performClick();
		assertEquals("1", place("1").getString(place("1").getColumnIndex("pl_completed")));
		assertEquals(125 - 40 + 5, coins());
		next(game, GameActivity.class);
		assertEquals("2", GameActivity.placeId);
	}

	@Test
	public void tooFewCoinsOffersMoreCoins() {
		GameActivity game = startGame("1");
		// 25 coins is below the 40 the solution costs, so the more-coins dialog opens; cancel
		// closes it and charges nothing.
		tapHelp(game, R.id.solution);
		Dialog more = latestDialog();
		assertNotNull(more.findViewById(R.id.ivWatchVideostart));
		more.findViewById(R.id.ivcancel).performClick();
		assertFalse(more.isShowing());
		assertEquals(25, coins());

		tapHelp(game, R.id.solution);
		// Starting the video there credits the amount in addRewardVideoCoin after 1500 ms.
		latestDialog().findViewById(R.id.ivWatchVideostart).performClick();
		idle(1500);
		assertEquals(25 + Integer.parseInt(app.getString(R.string.addRewardVideoCoin)), coins());
	}

	@Test
	public void rewardedVideoInGameAddsCoins() {
		GameActivity game = startGame("1");
		// The in-game video button credits the same reward and refreshes the shown balance.
		game.findViewById(R.id.ivWatchVideo).performClick();
		latestDialog().findViewById(R.id.ivWatchVideostart1).performClick();
		idle(1500);
		String reward = app.getString(R.string.addRewardVideoCoin);
		assertEquals(25 + Integer.parseInt(reward), coins());
		assertEquals(String.valueOf(coins()), game.coinsValue.getText().toString());
	}

	@Test
	public void tutorialShowsOnFirstGameUntilTapped() {
		// The tutorial image shows on the first game, hides when tapped, and stays hidden on the
		// next start.
		GameActivity game = startGame("1");
		View tutorial = game.findViewById(R.id.tutorialImage);
		assertEquals(View.VISIBLE, tutorial.getVisibility());
		tutorial.performClick();
		assertEquals(View.GONE, tutorial.getVisibility());

		game = startGame("1");
		assertEquals(View.GONE, game.findViewById(R.id.tutorialImage).getVisibility());
	}

	@Test
	public void fifthSolvedLevelOpensRatePrompt() {
		// With 5 solved levels stored, one more solve makes the next level open the rate dialog;
		// Later closes it and leaves isRate false.
		prefs().edit().putInt("stagefinish", 5).commit();
		GameActivity game = startGame("1");
		tap(game, answer(game));
		latestDialog().findViewById(R.id.ivnext).performClick();
		next(game, GameActivity.class);
		Dialog rate = latestDialog();
		assertNotNull(rate.findViewById(R.id.rateBtn));
		rate.findViewById(R.id.laterBtn).performClick();
		assertFalse(rate.isShowing());
		assertFalse(prefs().getBoolean("isRate", false));

		// With the flag set, place 2 opens the rate dialog itself; Rate without overlay permission
		// first asks for it through the settings screen.
		Utils.isRatedialogdisplay = true;
		GameActivity third = startGame("2");
		ShadowSettings.setCanDrawOverlays(false);
		latestDialog().findViewById(R.id.rateBtn).performClick();
		Intent ask = shadowOf(third).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());

		ShadowSettings.setCanDrawOverlays(true);
		// Once permission is granted and the result comes back, the store opens, isRate is stored,
		// and 3000 ms later RateService is started.
		shadowOf(third).receiveResult(ask, Activity.RESULT_OK, null);
		Intent store = shadowOf(third).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(prefs().getBoolean("isRate", false));
		idle(3000);
		Intent service = shadowOf(third.getApplication()).getNextStartedService();
		assertEquals(RateService.class.getName(), service.getComponent().getClassName());

		// Runs the started service by hand and takes the last view added to its window manager as
		// the overlay.
		RateService overlay = Robolectric.buildService(RateService.class, service).create().startCommand(0, 1).get();
		ShadowWindowManagerImpl windows = Shadow.extract(overlay.getSystemService(Context.WINDOW_SERVICE));
		View shown = windows.getViews().get(windows.getViews().size() - 1);
		assertEquals(app.getString(R.string.rateDlg), ((TextView) shown).getText().toString());
		idle(5000);
		assertFalse(windows.getViews().contains(shown));
		assertTrue(shadowOf(overlay).isStoppedBySelf());
	}

	@Test
	public void nextOnTheLastLevelCongratulates() {
		// Place 6 is the last one, so Next starts no screen and shows the congratulations dialog.
		GameActivity game = startGame("6");
		tap(game, answer(game));
		latestDialog().findViewById(R.id.ivnext).performClick();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertNotNull(latestDialog().findViewById(R.id.dismissBtn));
	}

	@Test
	public void backReturnsToMainMenu() {
		GameActivity game = startGame("1");
		// Back finishes the level, sets isJustChangeActivity and opens the main menu.
		game.onBackPressed();
		assertTrue(game.isFinishing());
		assertTrue(MusicHandler.isJustChangeActivity);
		next(game, MainActivity.class);
	}
}
