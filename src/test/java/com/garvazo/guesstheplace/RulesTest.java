/*
 * Checks the game's rules through GameActivity's fields, the places table edited with raw SQL, the
 * "MyPref" counters and the coin balance. Tiles are compared as sorted letters, so their order in
 * the grid does not matter. Help prices are probed by setting the balance just above and below
 * them and checking which dialog opens.
 */
package com.garvazo.guesstheplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import emoji.guessgame.free.R;

/** The rules the jobs rest on: decoy tiles, the interstitial flag, the balance and help prices. */
public class RulesTest extends AppTestBase {

	private static char[] sorted(String letters) {
		// Sorting turns two strings into the same text only when they hold the same letters the
		// same number of times.
		char[] chars = letters.toCharArray();
		Arrays.sort(chars);
		return chars;
	}

	/** Letters of the tiles the level marks as real; every tile is from the alphabet. */
	private String realTiles(GameActivity game) {
		// Walks the first lettersArray.size() tiles, checks each letter is in the alphabet string
		// and keeps those whose item has is_real "1".
		GridView grid = game.findViewById(R.id.lettersGrid);
		StringBuilder real = new StringBuilder();
		for (int i = 0; i < game.lettersArray.size(); i++) {
			String letter = ((TextView) grid.getChildAt(i).findViewById(R.id.letterButton)).getText().toString();
			assertTrue(app.getString(R.string.alphabet).contains(letter));
			if (game.lettersArray.get(i).get("is_real").equals("1")) {
				real.append(letter);
			}
		}
		return real.toString();
	}

	@Test
	public void decoysPadToSixteenTilesOrFourExtra() {
		// Place 4's answer gets decoys up to 16 tiles, and the real tiles are exactly the answer's
		// letters.
		GameActivity game = startGame("4");
		assertEquals(16, game.lettersGrid.getAdapter().getCount());
		String answer = answer(game).replace(" ", "");
		assertEquals(new String(sorted(answer)), new String(sorted(realTiles(game))));

		// MANHATTANWASHINGTON has 19 letters, above 16, so only 4 decoys are added: 23 tiles.
		database().execSQL("UPDATE places SET pl_city = 'Manhattan Washington' WHERE _plid = 4");
		game = startGame("4");
		assertEquals(19 + 4, game.lettersGrid.getAdapter().getCount());
		assertEquals(new String(sorted("MANHATTANWASHINGTON")), new String(sorted(realTiles(game))));
	}

	@Test
	public void longNamesWrapIntoTheSecondRow() {
		// pl_is_country 0 makes the city the answer; both 13 and 17 letters reach space 12, which
		// sits in the second row, and each solve adds 5 coins.
		database().execSQL("UPDATE places SET pl_city = 'Liechtenstein', pl_is_country = 0 WHERE _plid = 4");
		database().execSQL("UPDATE places SET pl_city = 'Bosnia Herzegovina', pl_is_country = 0 WHERE _plid = 5");
		for (String id : new String[] { "4", "5" }) {
			GameActivity game = startGame(id);
			assertSame(game.spacesGrid2, game.spaceViews[12].getParent());
			tap(game, answer(game));
			assertEquals(answer(game), spaces(game));
		}
		assertEquals(25 + 5 + 5, coins());
	}

	@Test
	public void everyThirdSolvedLevelFlagsTheInterstitial() {
		// Counter 2: the next solve takes it to 3 without the flag; the one after sets the flag,
		// starts over at 1 and passes the flag to the next level.
		prefs().edit().putInt("stagefinishcountforAdd", 2).commit();
		GameActivity game = startGame("1");
		tap(game, answer(game));
		assertFalse(Utils.isCharBootIntertialShow);
		assertEquals(3, prefs().getInt("stagefinishcountforAdd", 0));

		game = startGame("2");
		tap(game, answer(game));
		assertTrue(Utils.isCharBootIntertialShow);
		assertNotNull(GameActivity.adManager);
		assertEquals(1, prefs().getInt("stagefinishcountforAdd", 0));
		latestDialog().findViewById(R.id.ivnext).performClick();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("isCharBootIntertialShow", false));
	}

	@Test
	public void balanceIsTotalLessUsed() {
		DAO db = new DAO(app);
		// Total 25 + 100 = 125, used 130, so the balance and its label are -5.
		db.addTotalCoins(100);
		db.addUsedCoins("130");
		GameActivity game = startGame("1");
		assertEquals(-5, game.getCoinsNumber());
		assertEquals("-5", game.coinsValue.getText().toString());
	}

	@Test
	public void helpPricesAreCheckedAgainstTheBalance() {
		DAO db = new DAO(app);
		// Used 20 leaves 5 coins, enough for the letter hint dialog; one more used coin leaves 4,
		// which opens the more-coins dialog.
		db.addUsedCoins("20");
		GameActivity game = startGame("1");
		tapHelp(game, R.id.letter);
		assertNotNull(latestDialog().findViewById(R.id.ivMainBackground));

		db.addUsedCoins("1");
		game = startGame("1");
		tapHelp(game, R.id.letter);
		assertNotNull(latestDialog().findViewById(R.id.ivWatchVideostart));

		// Total 61 less 21 used is 40, which opens the solution dialog instead of the more-coins
		// one.
		db.addTotalCoins(36);
		game = startGame("1");
		tapHelp(game, R.id.solution);
		assertNotNull(latestDialog().findViewById(R.id.laterBtn));
	}
}
