package com.garvazo.guesstheplace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garvazo.guesstheplace.service.MusicHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import emoji.guessgame.free.R;

/** Starts the screens the way the app joins them and reads back what a player would see. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Context app;
	protected final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void resetApp() {
		app = RuntimeEnvironment.getApplication();
		// Static flags outlive a test; the app starts with them cleared.
		Utils.isRatedialogdisplay = false;
		Utils.isCharBootIntertialShow = false;
		MusicHandler.isMuted = false;
		MusicHandler.isJustChangeActivity = false;
		// Every media source reports 60000 ms long with no preparation delay, so a shadow player
		// can be created and started for any raw resource.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Records each player in creation order; sounds() maps them to their raw resource ids.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** Raw resources of every MediaPlayer made so far. */
	protected List<Integer> sounds() {
		List<Integer> ids = new ArrayList<>();
		for (ShadowMediaPlayer p : players) {
			ids.add(p.getSourceResId());
		}
		return ids;
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
	}

	protected MainActivity startMain() {
		// setup runs create, start, resume and visible, so the menu is fully shown.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the main menu first, as the app does, then the level of the given place id. */
	protected GameActivity startGame(String placeId) {
		startMain();
		Intent intent = new Intent(app, GameActivity.class).putExtra("PlaceId", placeId)
				.putExtra("isCharBootIntertialShow", false);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// Runs what the level posted to the main looper without advancing the clock.
		idle(0);
		return game;
	}

	protected static void idle(long millis) {
		// Advances the paused main looper's clock and runs every task due within millis.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Checks that the next screen started is of the given type, and opens it. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen is checked
		// only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The levels database as after a start at the current version, which merges no places. */
	protected SQLiteDatabase database() {
		// Constructing DAO copies the asset on first use. The version is then marked current, so
		// the next DAO does no merge.
		new DAO(app);
		prefs().edit().putInt("gameVersion", 1).commit();
		return SQLiteDatabase.openDatabase(app.getDatabasePath("GuessTheEmoji2").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	protected int coins() {
		android.database.Cursor c = new DAO(app).getCoinsCount();
		// The balance is total less used and may be negative.
		return c.getInt(c.getColumnIndex("total_coins")) - c.getInt(c.getColumnIndex("used_coins"));
	}

	/** The level's answer as the spaces should show it. */
	protected static String answer(GameActivity game) {
		return game.quizText.toUpperCase();
	}

	/** What the answer spaces show, blanks included. */
	protected static String spaces(GameActivity game) {
		StringBuilder text = new StringBuilder();
		for (TextView space : game.spaceViews) {
			text.append(space.getText());
		}
		return text.toString();
	}

	protected static int visibleTiles(GameActivity game) {
		GridView grid = game.findViewById(R.id.lettersGrid);
		int count = 0;
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i).getVisibility() == View.VISIBLE) {
				count++;
			}
		}
		return count;
	}

	/** Taps, for each letter in turn, a visible tile that shows it. */
	protected static void tap(GameActivity game, String letters) {
		GridView grid = game.findViewById(R.id.lettersGrid);
		// Spaces in the text are skipped. Each letter taps the first visible tile showing it; a
		// letter with no such tile is skipped silently.
		for (char letter : letters.replace(" ", "").toCharArray()) {
			for (int i = 0; i < grid.getChildCount(); i++) {
				View tile = grid.getChildAt(i);
				TextView text = tile.findViewById(R.id.letterButton);
				if (tile.getVisibility() == View.VISIBLE
						&& text.getText().toString().equals(String.valueOf(letter))) {
					grid.performItemClick(tile, i, i);
					break;
				}
			}
		}
	}

	/** Fills every space with tiles so that the first space is wrong. */
	protected static void tapWrongAnswer(GameActivity game) {
		String answer = answer(game).replace(" ", "");
		GridView grid = game.findViewById(R.id.lettersGrid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView text = grid.getChildAt(i).findViewById(R.id.letterButton);
			// The first tap is any tile whose letter differs from the answer's first letter, which
			// makes the first space wrong.
			if (text.getText().charAt(0) != answer.charAt(0)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				break;
			}
		}
		// Then fills the rest with visible tiles in grid order until positionsArray holds one
		// entry per answer letter.
		for (int i = 0; i < grid.getChildCount() && game.positionsArray.size() < answer.length(); i++) {
			if (grid.getChildAt(i).getVisibility() == View.VISIBLE) {
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
		}
	}

	/** Lets the 1000 ms guard of the help buttons pass, then taps the help. */
	protected static void tapHelp(GameActivity game, int id) {
		idle(1000);
		game.findViewById(id).performClick();
		// Runs what the tap posted, such as its dialog.
		idle(0);
	}
}
