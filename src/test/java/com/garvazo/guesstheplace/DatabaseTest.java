/*
 * Builds DAO objects straight on the app's database file and reads rows, counts and the coin
 * balance back through DAO and the raw connection from database().
 */
package com.garvazo.guesstheplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

/** The levels database: copied from the asset, then merged when the app's version goes up. */
public class DatabaseTest extends AppTestBase {

	@Test
	public void firstStartCopiesTheAsset() {
		// The file must be absent, so DAO.open is what creates it.
		assertTrue(!app.getDatabasePath("GuessTheEmoji2").exists());
		DAO db = new DAO(app);
		db.open();
		assertTrue(app.getDatabasePath("GuessTheEmoji2").exists());
		// The asset holds six places, place 1 is the first unsolved one, and the balance starts at
		// 25 coins.
		assertEquals(6, db.getTotalStage());
		assertEquals(1, db.getNextPlace());
		assertEquals(25, coins());
	}

	@Test
	public void newVersionMergesPlacesAndKeepsProgress() {
		SQLiteDatabase old = database();
		old.execSQL("UPDATE places SET pl_image = 'old.jpg', pl_country = 'Old', pl_completed = 1,"
				+ " pl_points = 80 WHERE _plid = 1");
		old.execSQL("DELETE FROM places WHERE _plid = 6");
		// Version 0 below the current 1 makes the next DAO merge; place 1 gets its image and
		// country back while keeping completed and points, and place 6 returns.
		prefs().edit().putInt("gameVersion", 0).commit();

		DAO db = new DAO(app);
		db.open();
		Cursor c = db.getOnePlace("1");
		assertEquals("01.jpg", c.getString(c.getColumnIndex("pl_image")));
		assertEquals("France", c.getString(c.getColumnIndex("pl_country")));
		assertEquals("1", c.getString(c.getColumnIndex("pl_completed")));
		assertEquals(80, c.getInt(c.getColumnIndex("pl_points")));
		assertEquals(6, db.getTotalStage());
		assertEquals(6, db.getLastPlace());
		assertEquals(1, prefs().getInt("gameVersion", 0));
	}
}
