/*
 * Starts the main menu and checks its buttons through their icons, the "MyPref" settings,
 * MusicHandler's static state and the MediaPlayers that AppTestBase records. Player shadows are
 * kept in creation order, so sounds() and its indexes tell which player came from which screen.
 */
package com.garvazo.guesstheplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.garvazo.guesstheplace.service.MusicHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import emoji.guessgame.free.R;

/** The main menu's jobs: sound, music, Play and the rewarded video. */
public class MainMenuTest extends AppTestBase {

	/**
	 * The resource id the view's drawable was built from, used to tell the on and off icons apart.
	 */
	private static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void soundToggleSilencesSounds() {
		MainActivity main = startMain();
		ImageView sound = main.findViewById(R.id.ivSound);
		assertEquals(R.drawable.ic_soundon, icon(sound));

		sound.performClick();
		// Sound off stores 0, and playSound then makes no player, so the count stays at made.
		assertEquals(0, prefs().getInt("sound", 1));
		assertEquals(R.drawable.ic_soundoff, icon(sound));
		int made = sounds().size();
		new SoundClass(main).playSound(R.raw.buttons);
		assertEquals(made, sounds().size());

		sound.performClick();
		assertEquals(1, prefs().getInt("sound", 0));
		assertEquals(R.drawable.ic_soundon, icon(sound));
		// After sound is back on, the next player created plays the buttons sound.
		assertEquals(Integer.valueOf(R.raw.buttons), sounds().get(made));
	}

	@Test
	public void musicToggleMutesBackgroundMusic() {
		MainActivity main = startMain();
		// Starting the menu already creates a player for the background music.
		assertTrue(sounds().contains(R.raw.bg_music));
		ImageView music = main.findViewById(R.id.ivMusic);
		assertEquals(R.drawable.ic_musicon, icon(music));

		// Each tap flips "music" between 0 and 1, swaps the icon and sets MusicHandler.isMuted to
		// match.
		music.performClick();
		assertEquals(0, prefs().getInt("music", 1));
		assertEquals(R.drawable.ic_musicoff, icon(music));
		assertTrue(MusicHandler.isMuted);

		music.performClick();
		assertEquals(1, prefs().getInt("music", 0));
		assertEquals(R.drawable.ic_musicon, icon(music));
		assertFalse(MusicHandler.isMuted);
	}

	@Test
	public void playOpensFirstUnsolvedPlace() {
		// With place 1 solved, Play opens place 2 with its title, image, one shown space per
		// answer letter, 16 visible tiles and a balance of 25.
		database().execSQL("UPDATE places SET pl_completed = 1 WHERE _plid = 1");
		MainActivity main = startMain();
		main.findViewById(R.id.btnPlay).performClick();
		GameActivity game = next(main, GameActivity.class);
		idle(0);

		assertEquals("2", GameActivity.placeId);
		assertEquals("LEVEL 2", game.title.getText().toString());
		assertTrue(game.plImage.getDrawable() != null);
		int shown = 0;
		for (int i = 0; i < game.spaceViews.length; i++) {
			if (game.spaceViews[i].isShown()) {
				shown++;
			}
		}
		assertEquals(answer(game).replace(" ", "").length(), shown);
		assertEquals(16, game.lettersGrid.getAdapter().getCount());
		assertEquals(16, visibleTiles(game));
		assertEquals("25", game.coinsValue.getText().toString());
	}

	@Test
	public void rewardedVideoAddsCoins() {
		MainActivity main = startMain();
		// The menu's video button credits the reward after 1000 ms.
		main.findViewById(R.id.ivVideo).performClick();
		idle(1000);
		assertEquals(25 + Integer.parseInt(app.getString(R.string.addRewardVideoCoin)), coins());
	}

	@Test
	public void playWithEveryPlaceSolvedCongratulates() {
		// With every place solved, Play starts no screen and shows the congratulations dialog.
		database().execSQL("UPDATE places SET pl_completed = 1");
		MainActivity main = startMain();
		main.findViewById(R.id.btnPlay).performClick();

		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(latestDialog().isShowing());
		assertTrue(latestDialog().findViewById(R.id.dismissBtn) != null);
	}

	@Test
	public void musicPausesWhileTheAppIsAway() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Pausing and stopping the menu mutes the music; restarting and resuming unmutes it.
		controller.pause().stop();
		assertTrue(MusicHandler.isMuted);
		controller.restart().start().resume();
		assertFalse(MusicHandler.isMuted);
	}

	@Test
	public void musicPlayerIsReleasedWhenReplacedOrQuit() {
		startMain();
		// A second menu leaves the first music player released, in state END.
		ShadowMediaPlayer first = players.get(sounds().indexOf(R.raw.bg_music));
		startMain();
		assertEquals(State.END, first.getState());

		// Like a real player, the one playing now throws if it is used after its release.
		players.get(sounds().lastIndexOf(R.raw.bg_music)).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
		// After quit, setMuted must not touch the released player; the next menu starts a new
		// player that reaches STARTED.
		MusicHandler.quit();
		MusicHandler.setMuted(true);
		startMain();
		assertEquals(State.STARTED, players.get(sounds().lastIndexOf(R.raw.bg_music)).getState());
	}
}
