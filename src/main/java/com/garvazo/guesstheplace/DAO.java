/*
 * Wraps the game's SQLite database of places, coins and per-place hints. The constructor has
 * DataBaseHandler create and open the database file, but the database field is set only by open().
 * Many writers call open() first, while several readers use the field as is, so one earlier open()
 * is required. Readers either return a value and close their cursor, or return a Cursor moved to
 * its first row that the caller must close. Coins live in the row with _coid 1: addTotalCoins
 * raises total_coins and addUsedCoins raises used_coins. Hints live in helps, keyed by he_place.
 */
package com.garvazo.guesstheplace;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public class DAO {

	/**
	 * Null until open() runs; every query goes through this handle.
	 */
	private SQLiteDatabase database;
	private DataBaseHandler dbHandler;

	protected static final String TABLE_PLACES = "places";

	// columns places table
	protected static final String PL_ID = "_plid";
	protected static final String PL_COUNTRY = "pl_country";
	protected static final String PL_IMAGE = "pl_image";
	protected static final String PL_WIKIPEDIA = "pl_wikipedia";
	protected static final String PL_POINTS = "pl_points";
	protected static final String PL_COMPLETED = "pl_completed";
	protected static final String PL_IMAGE_SDCARD = "pl_image_sdcard";
	protected static final String PL_LETTER = "pl_letter";
	protected static final String PL_ORDER = "pl_order";
	protected static final String PL_WEB_ID = "pl_web_id";
	protected static final String PL_TRIES = "pl_tries";

	protected static final String TABLE_SETTINGS = "settings";

	// coins table
	protected static final String TABLE_COINS = "coins";

	protected static final String COINS_ID = "_coid";
	protected static final String TOTAL_COINS = "total_coins";
	protected static final String USED_COINS = "used_coins";

	// help table
	protected static final String TABLE_HELPS = "helps";
	private static final String HE_PLACE = "he_place";

	/**
	 * A failure in createDataBase becomes an unchecked Error and construction ends. An
	 * SQLException from opening propagates unchanged.
	 */
	public DAO(Context context) {
		dbHandler = new DataBaseHandler(context);
		try {
			dbHandler.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			dbHandler.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	// get one place row
	public Cursor getOnePlace(String PlaceID) {

		// The id is bound as a parameter. An unknown id yields an empty cursor, and the cursor
		// stays open for the caller to read and close.
		String query = "SELECT * FROM " + TABLE_PLACES + " WHERE " + PL_ID
				+ " = ?";
		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(PlaceID) });
		// Move to first row
		cursor.moveToFirst();

		return cursor;
	}

	// update place row after level pass
	public void setPlaceCompleted(String plID, int points) {
		open();
		ContentValues updatedValues = new ContentValues();
		updatedValues.put(PL_COMPLETED, "1");
		updatedValues.put(PL_POINTS, points);
		database.update(TABLE_PLACES, updatedValues, PL_ID + "=?",
				new String[] { plID });
	}

	public void setPlacenotFinish(String plID, int points) {
		open();
		ContentValues updatedValues = new ContentValues();
		updatedValues.put(PL_COMPLETED, "1");
		updatedValues.put(PL_POINTS, points);
		database.update(TABLE_PLACES, updatedValues, PL_ID + "=?",
				new String[] { plID });
	}

	public void setTries(String plID, int tries) {
		open();
		ContentValues updatedValues = new ContentValues();
		updatedValues.put(PL_TRIES, tries);
		database.update(TABLE_PLACES, updatedValues, PL_ID + "=?",
				new String[] { plID });
	}

	// get places total count
	public int getTotalStage() {

		// The result is the row count over all places, and the cursor is closed before returning.
		String countQuery = "SELECT  * FROM " + TABLE_PLACES;
		Cursor cursor = database.rawQuery(countQuery, null);
		int cnt = cursor.getCount();

		cursor.close();

		return cnt;
	}

	// get web id of the first unsolved place
	public int getNextPlace() {
		
		// Picks the uncompleted place with the smallest pl_web_id; for example, with web ids 3 and
		// 5 open it returns 3. It returns 0 when none is left, which callers treat as having no
		// next place.
		String query = "SELECT " + PL_WEB_ID + " FROM " + TABLE_PLACES + " WHERE " + PL_COMPLETED + " = 0 ORDER BY " + PL_WEB_ID + " ASC LIMIT 1";
		Cursor cursor = database.rawQuery(query, null);
		// Move to first row
		cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			int next_place_id = cursor.getInt(cursor
					.getColumnIndex(PL_WEB_ID));
			cursor.close();

			return next_place_id;
		} else {
			cursor.close();
			return 0;
		}
	}
	
	/**
	 * Reopens the handle, then runs the same lowest-uncompleted lookup and returns only the web
	 * id, or 0.
	 */
	public Integer getNextPlace(String plID) {
		open();
		String query = "SELECT " + PL_ID + ", " + PL_WEB_ID + ", " + PL_IMAGE + ", " + PL_IMAGE_SDCARD + " FROM " + TABLE_PLACES + " WHERE " + PL_COMPLETED + " = 0 ORDER BY " + PL_WEB_ID + " ASC LIMIT 1";
		Cursor cursor = database.rawQuery(query, null);
		// Move to first row
		cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			int next_place_id = cursor.getInt(cursor
					.getColumnIndex(PL_WEB_ID));
			cursor.close();

			return next_place_id;
		} else {
			cursor.close();
			return 0;
		}
	}

	// count stats score
	public Cursor getStatsScore() {

		// SUM over no rows gives NULL in SQLite. The cursor is left open for the caller.
		String query = "SELECT SUM(" + PL_POINTS + ") AS total_score FROM "
				+ TABLE_PLACES;
		Cursor cursor = database.rawQuery(query, null);
		// Move to first row
		cursor.moveToFirst();

		return cursor;
	}

	// get the number of the current place (solved places + 1)
	public Integer getPlaceNumber() {

		// Counts completed places and adds one; for example, with 3 places solved the current
		// place number is 4.
		String query = "SELECT COUNT(" + PL_ID
				+ ") AS completed_number FROM " + TABLE_PLACES + " WHERE "
				+ PL_COMPLETED + " = 1";
		Cursor cursor = database.rawQuery(query, null);
		// Move to first row
		cursor.moveToFirst();

		int placeNumber = cursor.getInt(cursor.getColumnIndex("completed_number")) + 1;
		cursor.close();
		return placeNumber;

	}

	// get places max order
	public Integer getMaxOrder() {

		// Highest pl_order, which addPlace extends by one for each new row.
		String query = "SELECT MAX(" + PL_ORDER + ") AS max_order FROM "
				+ TABLE_PLACES;
		Cursor cursor = database.rawQuery(query, null);
		// Move to first row
		cursor.moveToFirst();
		int maxOrder = cursor.getInt(cursor.getColumnIndex("max_order"));
		cursor.close();
		return maxOrder;
	}

	// reset the game
	public void resetGame() {
		// Clears progress on every place, puts the coin row back to 25 total and 0 used, and
		// empties helps, so no hint state survives a reset.
		open();
		// reset the places table
		ContentValues placesValues = new ContentValues();
		placesValues.put(PL_LETTER, "");
		placesValues.put(PL_TRIES, 0);
		placesValues.put(PL_POINTS, 0);
		placesValues.put(PL_COMPLETED, "0");
		database.update(TABLE_PLACES, placesValues, null, null);

		// reset the coins table
		ContentValues coinsValues = new ContentValues();
		coinsValues.put(TOTAL_COINS, 25);
		coinsValues.put(USED_COINS, 0);
		database.update(TABLE_COINS, coinsValues, null, null);

		// truncate the helps table
		String emptyQuery = "DELETE FROM " + TABLE_HELPS;
		database.execSQL(emptyQuery);
	}

	// add total coins
	public void addTotalCoins(int coinsToAdd) {
		open();

		// coinsToAdd is an int, so concatenation yields a numeric literal; for example, 50 gives
		// total_coins = total_coins + 50.
		String query = "UPDATE " + TABLE_COINS + " SET " + TOTAL_COINS + " = "
				+ TOTAL_COINS + " + " + coinsToAdd + " WHERE " + COINS_ID
				+ " = 1";
		database.execSQL(query);
	}

	// use coins
	public void addUsedCoins(String coinsToUse) {
		open();

		// The amount is bound as a parameter. helpDlg passes text such as "40", which SQLite
		// converts to a number for the addition.
		String query = "UPDATE " + TABLE_COINS + " SET " + USED_COINS + " = "
				+ USED_COINS + " + ? WHERE " + COINS_ID
				+ " = 1";
		database.execSQL(query, new Object[] { coinsToUse });
	}

	// add letter help position
	public void addLetterHelpPos(String plID, String helpPos) {
		open();

		ContentValues updatedValues = new ContentValues();
		// Letter-hint positions are kept as text on the place row. resetGame clears them to "".
		updatedValues.put(PL_LETTER, helpPos);

		database.update(TABLE_PLACES, updatedValues, PL_ID + "=?",
				new String[] { plID });
	}

	// update help hint state, inserting the row if the place has none yet
	public void updateHelpState(String plHelpID, String plHelpField) {
		open();
		ContentValues placeHintsValues = new ContentValues();
		placeHintsValues.put(plHelpField, 1);
		// plHelpField names a helps column to set to 1. The place's row is updated if present;
		// otherwise it is inserted with he_place filled in, so a second call updates rather than
		// inserts.
		int rowsAffected = database.update(TABLE_HELPS, placeHintsValues,
				HE_PLACE + "=?", new String[] { plHelpID });
		if (rowsAffected == 0) {
			placeHintsValues.put(HE_PLACE, plHelpID);
			database.insert(TABLE_HELPS, null, placeHintsValues);
		}
	}

	// set the place points
	public void setPlacePoints(String PlaceID, int points) {
		open();

		ContentValues updatedValues = new ContentValues();
		updatedValues.put(PL_POINTS, points);

		database.update(TABLE_PLACES, updatedValues, PL_ID + "=?",
				new String[] { PlaceID });
	}

	
	
	// getting total score from places table
	public Cursor getTotalScore() {
		open();
		// Same sum as getStatsScore, but reopens the handle first. The caller closes the cursor.
		String query = "SELECT SUM(" + PL_POINTS + ") AS total_score  FROM "
				+ TABLE_PLACES;
		Cursor cursor = database.rawQuery(query, null);
		// Move to first row
		cursor.moveToFirst();

		return cursor;
	}

	// get the player coins number
	public Cursor getCoinsCount() {

		open();
		// Returns the single coin row with _coid 1, holding both total_coins and used_coins.
		String query = "SELECT *  FROM " + TABLE_COINS + " WHERE " + COINS_ID
				+ " = 1";
		Cursor cursor = database.rawQuery(query, null);
		// Move to first row
		cursor.moveToFirst();

		return cursor;
	}

	// get help state
	public Cursor getHelpState(String plID) {
		open();
		
		// The cursor is empty when the place has no hint recorded yet.
		String query = "SELECT * FROM "+TABLE_HELPS+" WHERE "+HE_PLACE+" = ?";
		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(plID) });
        // Move to first row
        cursor.moveToFirst();
        
		return cursor;
	}

	// get last place in the database
	public int getLastPlace() {

		// Highest pl_web_id. Expects at least one place, since reading from an empty result
		// throws.
		String query = "SELECT " + PL_WEB_ID + " FROM " + TABLE_PLACES
				+ " ORDER BY " + PL_WEB_ID + " DESC LIMIT 1";
		Cursor cursor = database.rawQuery(query, null);
		// Move to first row
		cursor.moveToFirst();
		int lastPlace = cursor.getInt(cursor.getColumnIndex(PL_WEB_ID));
		cursor.close();
		return lastPlace;
	}

	// get place wikipedia
	public String getPlaceWikipedia(String plID) {

		// Expects the place to exist; a missing id leaves no row to read, and the read throws.
		String query = "SELECT " + PL_WIKIPEDIA + " FROM " + TABLE_PLACES
				+ " WHERE " + PL_ID + " = ?";
		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(plID) });
		// Move to first row
		cursor.moveToFirst();
		String wikipedia = cursor.getString(cursor.getColumnIndex(PL_WIKIPEDIA));
		cursor.close();
		return wikipedia;
	}

	/**
	 * Appends a place after all others: pl_order is one more than the current maximum, for example
	 * 13 after 12. The row starts unsolved, with zero tries, score and points.
	 */
	public void addPlace(String pl_name, String pl_country, String pl_city,
			int pl_is_country, String pl_image, String pl_wikipedia,
			int pl_web_id) {
		open();

		ContentValues v = new ContentValues();
		v.put("pl_name", pl_name);
		v.put("pl_country", pl_country);
		v.put("pl_city", pl_city);
		v.put("pl_is_country", pl_is_country);
		v.put("pl_image", pl_image);
		v.put("pl_wikipedia", pl_wikipedia);
		v.put(PL_TRIES, 0);
		v.put("pl_score", 0);
		v.put(PL_POINTS, 0);
		v.put("pl_completed", "0");
		v.put("pl_image_sdcard", 1);
		v.put("pl_order", getMaxOrder() + 1);
		v.put(PL_WEB_ID, pl_web_id);

		database.insert("places", null, v);
	}

	public Cursor getPlaces() {
        // All places in play order, ascending pl_order. The caller closes the cursor.
        String query = "SELECT * FROM "+TABLE_PLACES+" ORDER BY  " + PL_ORDER + " ASC";
		
		Cursor cursor = database.rawQuery(query, null);
        // Move to first row
        cursor.moveToFirst();
        
		return cursor;
	}

	/**
	 * Writes to the separate places2 table using the caller's order. pl_is_country is 1 only for a
	 * non-null, non-empty country.
	 */
	public void addPlaces2(String pl_name, String pl_country, String pl_city,
			String pl_wikipedia, int pl_order, int pl_web_id) {
		open();

		ContentValues v = new ContentValues();
		v.put("pl_name", pl_name);
		v.put("pl_country", pl_country);
		v.put("pl_city", pl_city);
		if (pl_country != null && !pl_country.equals("")) {
			v.put("pl_is_country", 1);
		} else {
			v.put("pl_is_country", 0);

		}
		// The image name is "0" followed by the order; for example, order 7 gives 07.jpg and order
		// 12 gives 012.jpg.
		v.put("pl_image", "0" + String.valueOf(pl_order) + ".jpg");
		v.put("pl_wikipedia", pl_wikipedia);
		v.put(PL_TRIES, 0);
		v.put("pl_score", 0);
		v.put(PL_POINTS, 0);
		v.put("pl_completed", "0");
		v.put("pl_image_sdcard", 0);
		v.put("pl_order", pl_order);
		v.put("pl_status", 1);
		v.put(PL_WEB_ID, pl_web_id);

		database.insert("places2", null, v);
	}

	public void open() throws SQLException {
		// Reassigns the handle from the handler's writable database each call; most writers start
		// here, so they work even before any other open().
		database = dbHandler.getWritableDatabase();
	}

	public void closeDatabase() {
		dbHandler.close();
	}

}
