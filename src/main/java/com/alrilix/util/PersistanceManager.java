/*
 * Keeps one process-wide handle on the SQLite database named by TableData.DB_NAME and runs
 * queries, inserts and deletes on its Trainner and Favorites tables. getInstance must come first,
 * since it opens the database that every other method uses through the static sqlDb. Cursors
 * returned by the query methods are left for the caller to close. Favorites rows are keyed by the
 * text column Favorites_id, which insertFavorite checks before inserting.
 */
package com.alrilix.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alrilix.model.Data;

import java.util.HashMap;

/**
 * This class implements SQLiteOpenHelper methods to create database for the
 * application for saving favorite companies
 */

public final class PersistanceManager {

	Cursor mCursor;

	/**
	 * Both are static and live as long as the process; sqlDb stays null until the first
	 * getInstance call.
	 */
	private static PersistanceManager ref = null;

	private static SQLiteDatabase sqlDb = null;

	private PersistanceManager() {

	}

	public static PersistanceManager getInstance(Context ctx) {
		// Only the first call opens the database; later calls return the same instance and ignore
		// ctx.
		if (ref == null) {
			ref = new PersistanceManager();
			// getWritableDatabase runs onCreate when the database file does not exist yet, so both
			// tables exist before any other method runs.
			ref.sqlDb = ref.new DatabaseHelper(ctx).getWritableDatabase();

		}
		return ref;
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		private static final int DATABASE_VERSION = 2;
		private static final String DATABASE_CREATE_TRAINNER = "create table Trainner ( _id integer primary key, TRAINNER_id integer, " + TableData.TRAINNER_NAME + " text, " + TableData.TRAINNER_POST + " text, " +TableData.TRAINNER_IMEG + " text, "+ TableData.TRAINNER_SHORT_DISCRIPTION + " text, "+ TableData.TRAINNER_LONG_DISCRIPTION + " text); ";

		/**
		 * Column names come from TableData so the projections below match this schema;
		 * Favorites_id is text, while TRAINNER_id is integer.
		 */
		private static final String DATABASE_CREATE_FAVORITES = "create table Favorites ( _id integer primary key, Favorites_id text, "
				+ TableData.FAVORITES_NAME
				+ " text, "
				+ TableData.FAVORITES_ADDRESS
				+ " text, "
				+ TableData.FAVORITES_ZIP_CODE
				+ " text, "
				+ TableData.FAVORITES_CITY
				+ " text, "
				+ TableData.FAVORITES_DISCRIPTION
				+ " text, "
				+ TableData.FAVORITES_CATEGORYLIST
				+ " text, "
				+ TableData.FAVORITES_TYPEADRES
				+ " text, "
				+ TableData.FAVORITES_PHONE1
				+ " text, "
				+ TableData.FAVORITES_WEBADDRESS
				+ " text, "
				+ TableData.FAVORITES_EMAIL
				+ " text, "
				+ TableData.FAVORITES_LATITUDE
				+ " text, "
				+ TableData.FAVORITES_LONGT + " text); ";

		DatabaseHelper(Context context) {
			super(context, TableData.DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_TRAINNER);
			db.execSQL(DATABASE_CREATE_FAVORITES);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Do nothing right now

		}
	}

	/**
	 * A null where clause removes every row; the return is how many were deleted.
	 */
	public int deleteTrainner() {
		int rowsAffected = sqlDb.delete(TableData.TABLE_TRAINNER, null, null);
		return rowsAffected;
	}
	
	/**
	 * Matches Favorites_id through a bound argument and returns the number of removed rows, 0 when
	 * none matched.
	 */
	public int deleteFavoId(String pid) {
		int rowsAffected = sqlDb.delete(TableData.TABLE_FAVORITES, TableData.FAVORITES_ID +"=?",
				new String[] { String.valueOf(pid) });
		return rowsAffected;
	}
	
	/**
	 * Same as deleteTrainner, but for Favorites.
	 */
	public int deleteFavo() {
		int rowsAffected = sqlDb.delete(TableData.TABLE_FAVORITES, null, null);
		return rowsAffected;
	}

	/**
	 * Returns true when a favorite with favoriteId already exists and leaves it unchanged.
	 * Otherwise it inserts a row with all the given values and returns false. Called twice with id
	 * "42", it inserts and returns false the first time, then returns true the second time.
	 */
	public boolean insertFavorite(String favoriteId, String favoriteName,
			String favoriteAddress, String favoriteZipCode,
			String favoriteCity, String discription, String categorylist,
			String typeadres, String phone1, String webAddress, String email,
			String latitude, String longitude) {
		int count = 0;

		try {
			Cursor mCursor = sqlDb.query(TableData.TABLE_FAVORITES, new String[] {
					TableData.FAVORITES_ID, TableData.FAVORITES_NAME,
					TableData.FAVORITES_ADDRESS, TableData.FAVORITES_ZIP_CODE,
					TableData.FAVORITES_CITY, TableData.FAVORITES_DISCRIPTION,
					TableData.FAVORITES_CATEGORYLIST,
					TableData.FAVORITES_TYPEADRES, TableData.FAVORITES_PHONE1,
					TableData.FAVORITES_WEBADDRESS, TableData.FAVORITES_EMAIL,
					TableData.FAVORITES_LATITUDE, TableData.FAVORITES_LONGT },
					TableData.FAVORITES_ID + "=?",
					new String[] { favoriteId }, null, null, null);

			count = mCursor.getCount();
			mCursor.close();

		} catch (SQLException expc) {
			// If the lookup throws, count stays 0 and the method goes on to insert.
			Log.e("Exception on query", expc.toString());

		}

		if (count > 0) {
			return true;
		} else {
			ContentValues insertValues = new ContentValues();
			insertValues.put(TableData.FAVORITES_ID, favoriteId);
			insertValues.put(TableData.FAVORITES_NAME, favoriteName);
			insertValues.put(TableData.FAVORITES_ADDRESS, favoriteAddress);
			insertValues.put(TableData.FAVORITES_ZIP_CODE, favoriteZipCode);
			insertValues.put(TableData.FAVORITES_CITY, favoriteCity);
			insertValues.put(TableData.FAVORITES_DISCRIPTION, discription);
			insertValues.put(TableData.FAVORITES_CATEGORYLIST, categorylist);
			insertValues.put(TableData.FAVORITES_TYPEADRES, typeadres);
			insertValues.put(TableData.FAVORITES_PHONE1, phone1);
			insertValues.put(TableData.FAVORITES_WEBADDRESS, webAddress);
			insertValues.put(TableData.FAVORITES_EMAIL, email);
			insertValues.put(TableData.FAVORITES_LATITUDE, latitude);
			insertValues.put(TableData.FAVORITES_LONGT, longitude);
			// insert returns the new row id, or -1 on failure; this is only logged, and false is
			// returned either way.
			long rstatus = sqlDb.insert(TableData.TABLE_FAVORITES, null,
					insertValues);
			Log.e(Data.LOG, "Insertion Status : " + rstatus
					+ " for userName : " + favoriteName);
			return false;
		}
	}

	/**
	 * Reads all Trainner rows and stores each name under the single key TableData.TRAINNER_NAME.
	 */
	public HashMap<String, String> getTrainner() {

		HashMap<String, String> subHash = new HashMap<String, String>();
		Cursor mCursor = sqlDb.query(TableData.TABLE_TRAINNER, new String[] {
				TableData.TRAINNER_ID, TableData.TRAINNER_NAME,
				TableData.TRAINNER_POST, TableData.TRAINNER_IMEG, TableData.TRAINNER_SHORT_DISCRIPTION, TableData.TRAINNER_LONG_DISCRIPTION }, null,
				null, null, null, null);
		mCursor.moveToFirst();
		int count = mCursor.getCount();
		for (int i = 0; i < count; i++) {
			subHash.put(TableData.TRAINNER_NAME, mCursor.getString(mCursor.getColumnIndex(TableData.TRAINNER_NAME)));
			mCursor.moveToNext();
		}
		mCursor.close();
		return subHash;
	}

	public Cursor getFavoriteAll() {
		Cursor mCursor = null;
		try {
			mCursor = sqlDb.query(TableData.TABLE_FAVORITES, new String[] {
					TableData.FAVORITES_ID, TableData.FAVORITES_NAME,
					TableData.FAVORITES_ADDRESS, TableData.FAVORITES_ZIP_CODE,
					TableData.FAVORITES_CITY, TableData.FAVORITES_DISCRIPTION,
					TableData.FAVORITES_CATEGORYLIST,
					TableData.FAVORITES_TYPEADRES, TableData.FAVORITES_PHONE1,
					TableData.FAVORITES_WEBADDRESS, TableData.FAVORITES_EMAIL,
					TableData.FAVORITES_LATITUDE, TableData.FAVORITES_LONGT },
					null, null, null, null, null);

			// Puts the cursor on the first row so callers can read at once; on an empty table it
			// returns false and no row is current.
			mCursor.moveToFirst();

		} catch (SQLException expc) {
			Log.e("Exception on query", expc.toString());

		}
		// This is null when the query threw; otherwise the caller owns the cursor and must close
		// it.
		return mCursor;
	}

	/**
	 * Unlike getFavoriteAll, this projects only id, name, address, zip code and city, and it
	 * leaves the cursor before the first row.
	 */
	public Cursor getFavorites(String id) {
		Cursor mCursor = null;
		try {
			mCursor = sqlDb.query(TableData.TABLE_FAVORITES, new String[] {
					TableData.FAVORITES_ID, TableData.FAVORITES_NAME,
					TableData.FAVORITES_ADDRESS, TableData.FAVORITES_ZIP_CODE,
					TableData.FAVORITES_CITY }, TableData.FAVORITES_ID + "=?",
					new String[] { id }, null, null, null);

		} catch (SQLException expc) {
			Log.e("Exception on query", expc.toString());

		}
		return mCursor;
	}

	public Cursor selectAll() {
		Cursor mCursor = sqlDb.query(TableData.TABLE_TRAINNER, new String[] {
				TableData.TRAINNER_ID, TableData.TRAINNER_NAME,
				TableData.TRAINNER_POST, TableData.TRAINNER_IMEG, TableData.TRAINNER_SHORT_DISCRIPTION, TableData.TRAINNER_LONG_DISCRIPTION }, null,
				null, null, null, null);

		// No SQLException is caught here, unlike the Favorites queries.
		mCursor.moveToFirst();

		return mCursor;// return cursor
	}

}
