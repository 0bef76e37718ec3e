/*
 * Keeps one open SQLite database behind a lazily created singleton and stores two tables in it: a
 * province list seeded once with thirteen fixed entries, and the cities stored per province.
 * getInstance must run before any other method, because it opens the writable database into the
 * static sqlDb that every query uses. City rows are copied from Data.cityModelArray, which
 * CityParser fills, and each is tagged with the province code and name read from the province
 * table. Lookups return null, -1 or a list holding only the placeholder when nothing matches.
 */
package com.alrilix.localDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alrilix.model.Data;

import java.util.ArrayList;
import java.util.Arrays;

public class MyDatabaseHelper {

	/**
	 * Created on the first getInstance call and reused afterwards, so the Context passed on later
	 * calls is ignored.
	 */
	private static MyDatabaseHelper ref = null;
	/**
	 * Set once by getInstance; every instance method reads and writes through this handle.
	 */
	private static SQLiteDatabase sqlDb = null;
	Cursor mCursor;
	
	public static MyDatabaseHelper getInstance(Context ctx) {
		if (ref == null) {
			ref = new MyDatabaseHelper();
			// ref.new is needed because DatabaseHelper is an inner class; getWritableDatabase runs
			// onCreate when the database file does not exist yet.
			sqlDb = ref.new DatabaseHelper(ctx).getWritableDatabase();
		} 
		return ref;
	}

	private class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * This is the schema version the helper passes to SQLiteOpenHelper;
		 * TableData.DATABASE_VERSION is not used here.
		 */
		private static final int DATABASE_VERSION = 2;

		/**
		 * Columns are _id, code, name, timestamp in that order, so index 2 of a full-row query is
		 * the name, which getProviencies relies on.
		 */
		private static final String DATABASE_CREATE_TABLE_PROVIENCE = "create table "
				+ TableData.DATABASE_PROVIENCE_TABLE
				+ " ("
				+ "_id integer primary key autoincrement, "
				+ " provience_code text, "
				+ " provience_name text , "
				+ " provience_time_stamp text "
				+ ");";

		/**
		 * Every value, including the numeric city code and flags, is stored as text.
		 */
		private static final String DATABASE_CREATE_TABLE_TIME_STAMP_CITY = "create table "
				+ TableData.DATABASE_TIME_STAMP_CITY
				+ " ("
				+ "_id integer primary key autoincrement, "
				+ " provience_name text , "
				+ " provience_code text, "
				+ " City_Lastchange text, "
				+ " City_Code text, "
				+ " City_Flags text, "
				+ " City_Prefix text, "
				+ " City_Name text, "
				+ " City_Domainname text, "
				+ " City_Communityweb text "
				+ ");";

		DatabaseHelper(Context context) {
			super(context, TableData.DATABASE_NAME, null, DATABASE_VERSION);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created, and both tables are made
			// together.
			db.execSQL(DATABASE_CREATE_TABLE_PROVIENCE);
			db.execSQL(DATABASE_CREATE_TABLE_TIME_STAMP_CITY);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Seeds only when the table is empty, so repeated calls add nothing; a count of -1 from a
	 * failed query also skips seeding. Each code is the array index as text, so the placeholder
	 * gets "0", Drenthe "1" and Zuid-Holland "12".
	 */
	public void inProvienceCity() {
		if (iSProvienceCityBlank() == 0) {
			String[] proviencies = {"Selecteer provincie", "Drenthe",
					"Flevoland", "Friesland", "Gelderland", "Groningen",
					"Limburg", "Noord-Brabant", "Noord-Holland", "Overijssel",
					"Utrecht", "Zeeland", "Zuid-Holland" };
			for (int i = 0; i < proviencies.length; i++) {
				ContentValues initialValues = new ContentValues();
				initialValues.put("provience_code", String.valueOf(i));
				initialValues.put("provience_name", proviencies[i]);

				sqlDb.insert(TableData.DATABASE_PROVIENCE_TABLE, null,
						initialValues);
			}
		}

	}

	// Returns the number of provinces stored: 0 means blank, -1 on error
	private int iSProvienceCityBlank() {
		Cursor c = null;
		int numRows = 0;
		try {

			c = sqlDb.query(TableData.DATABASE_PROVIENCE_TABLE, null, null,
					null, null, null, null);
			numRows = c.getCount();
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			numRows = -1;
			c.close();
		}
		return numRows;
	}

	/**
	 * Returns each row's name in row order, including the placeholder row after seeding, or null
	 * when the table is empty.
	 */
	public String[] getProviencies() {
		Cursor c = null;
		String[] nameProviences = null;
		try {

			c = sqlDb.query(TableData.DATABASE_PROVIENCE_TABLE, null, null,
					null, null, null, null);
			int numRows = c.getCount();
			c.moveToFirst();
			if(numRows == 0){
				c.close();
				return null;
			}
			nameProviences = new String[numRows];
			for (int i = 0; i < numRows; i++) {
				c.moveToPosition(i);
				nameProviences[i] = c.getString(2);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			c.close();
		}
		return nameProviences;
	}

	/**
	 * Returns {code, name} for the first row whose code equals provId, or null when none matches;
	 * addCityForProvience uses it to tag city rows.
	 */
	public String[] getProviencyNameAndID(String provId){
		Cursor c = null;
		String[] nameProvAndID = null;
		try {

			c = sqlDb.query(TableData.DATABASE_PROVIENCE_TABLE,
					new String[]{"provience_code", "provience_name"}, "provience_code=?", new String[]{provId},
					null, null, null);
			int numRows = c.getCount();
			c.moveToFirst();
			if(numRows == 0){
				c.close();
				return null;
			}
			nameProvAndID = new String[2];
			nameProvAndID[0] = c.getString(0);
			nameProvAndID[1] = c.getString(1);
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			c.close();
		}
		return nameProvAndID;
	}

	/**
	 * Returns the timestamp of the first row with this name, or null when the name is null,
	 * unmatched, or its timestamp was never set.
	 */
	public String getProviencyTimeStamp(String provienceName) {
		Cursor c = null;
		String ProviencyTimeStamp = null;
		try {
			if (provienceName != null) {

				c = sqlDb.query(TableData.DATABASE_PROVIENCE_TABLE,
						new String[] { "provience_time_stamp" },
						"provience_name=?", new String[] { provienceName },
						null, null, null);

				int numRows = c.getCount();
				if (numRows > 0) {
					try {
						c.moveToFirst();
						ProviencyTimeStamp = c.getString(0);
					} catch (Exception e) {
						c.close();
						e.printStackTrace();
					}
				}
				c.close();

			}
		} catch (SQLException e) {
			e.printStackTrace();
			c.close();
		}
		return ProviencyTimeStamp;
	}
	/**
	 * Same lookup as getProviencyTimeStamp but matched on province code, the key
	 * updateProvienceTimeStamp writes by.
	 */
	public String getProviencyTimeStampById(String provienceId) {
		Cursor c = null;
		String ProviencyTimeStamp = null;
		try {
			if (provienceId != null) {

				c = sqlDb.query(TableData.DATABASE_PROVIENCE_TABLE,
						new String[] { "provience_time_stamp" },
						"provience_code=?", new String[] { provienceId },
						null, null, null);

				int numRows = c.getCount();
				if (numRows > 0) {
					try {
						c.moveToFirst();
						ProviencyTimeStamp = c.getString(0);
					} catch (Exception e) {
						c.close();
						e.printStackTrace();
					}
				}
				c.close();

			}
		} catch (SQLException e) {
			e.printStackTrace();
			c.close();
		}
		return ProviencyTimeStamp;
	}

	/**
	 * Writes timeStamp into every row whose code equals provId; the update count is only logged,
	 * so an unknown code changes no row and the caller is not told.
	 */
	public void updateProvienceTimeStamp(String provId, String timeStamp) {
		try {
			ContentValues args = new ContentValues();
			args.put("provience_time_stamp", timeStamp);
			int i = sqlDb.update(TableData.DATABASE_PROVIENCE_TABLE, args,
					"provience_code=?", new String[] { provId });
			Log.v("Jorin", "updated: "+i);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every city row stored under the given province code; the count is only logged.
	 */
	public void deleteCityFromTable(String provId) {
		try {
			int rowDelete = sqlDb
					.delete(TableData.DATABASE_TIME_STAMP_CITY,
							"provience_code=?", new String[] { provId });
			Log.v("Jorin", "Deleted"+rowDelete+": "+TableData.DATABASE_TIME_STAMP_CITY);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Inserts one city row per entry of Data.cityModelArray. One ContentValues is reused, and
	 * every key is overwritten on each pass. Existing rows are not removed here, so calling twice
	 * for one province stores each city twice.
	 */
	public void addCityForProvience(String provId) {
		int size = Data.cityModelArray.size();
		// provId must exist in the province table, because both entries of this result are read in
		// the loop.
		String[] provReference =  getProviencyNameAndID(provId);
		ContentValues initialValues = new ContentValues();
		for (int i = 0; i < size; i++) {
			initialValues.put("provience_name", provReference[1]);
			initialValues.put("provience_code", provReference[0]);
			initialValues.put("City_Lastchange", Data.cityModelArray.get(i)
					.getLastchange());
			initialValues.put("City_Code", Data.cityModelArray.get(i).getCode());
			initialValues.put("City_Flags", Data.cityModelArray.get(i)
					.getFlags());
			initialValues.put("City_Prefix", Data.cityModelArray.get(i)
					.getPrefix());
			initialValues.put("City_Name", Data.cityModelArray.get(i).getName());
			initialValues.put("City_Domainname", Data.cityModelArray.get(i)
					.getDomainname());
			initialValues.put("City_Communityweb", Data.cityModelArray.get(i)
					.getCommunityweb());

			sqlDb.insert(TableData.DATABASE_TIME_STAMP_CITY, null,
					initialValues);
		}
	}

	/**
	 * Builds a city list for a province: the placeholder "Selecteer gemeente" first, then names of
	 * cities whose flags value is odd, sorted from index 1. A null provId, no stored cities or a
	 * query error all give just the placeholder.
	 */
	public String[] getCitiesForProvinceWithFlage1(String provId) {
		ArrayList<String> cities = new ArrayList<String>();
		Cursor c = null;
		if (provId != null) {
			try {

				c = sqlDb.query(TableData.DATABASE_TIME_STAMP_CITY,
						new String[] { "City_Code", "City_Name", "City_Flags" },
						"provience_code=?", new String[] { provId }, null,
						null, null);

				int numRows = c.getCount();
				c.moveToFirst();
				if (numRows > 0) {
					cities.add("Selecteer gemeente");
					for (int i = 0; i < numRows; i++) {
						c.moveToPosition(i);
						// Only cities whose lowest flag bit is set are listed; empty or
						// non-numeric flags have no such bit
						String flage;
						try {
							flage = Integer.toBinaryString(Integer.parseInt(c
									.getString(2)));
						} catch (NumberFormatException e) {
							continue;
						}
						// Keeps the last binary digit, which is the lowest bit: flags "5" gives
						// "101", so "1" and listed; "6" gives "110", so "0" and skipped.
						flage = flage.substring(flage.length() - 1);
						Log.v("Jorin", "City: " + c.getString(1)
								+ "; flage:" + flage + "; Flage: " + c.getString(2));
						if (!"0".equals(flage)) {
							cities.add("" + c.getString(1));
						}
					}
				} else {
					cities.clear();
					cities.add("Selecteer gemeente");
				}
				c.close();
			} catch (SQLException e) {
				e.printStackTrace();
				cities.clear();
				cities.add("Selecteer gemeente");
				c.close();
			}
		} else {
			cities.clear();
			cities.add("Selecteer gemeente");
		}
		
		String[] citiesArray = cities.toArray(new String[cities.size()]);
		// Sorting from index 1 keeps the placeholder first; with only the placeholder the range is
		// empty.
		Arrays.sort(citiesArray, 1, citiesArray.length);
		return citiesArray;
	}

	/**
	 * Maps a city name to its code from the first row with exactly that name; -1 for a null or
	 * unknown name.
	 */
	public int getCityCode(String selectedCityName) {
		Cursor c = null;
		int cityCode =-1;
		if (selectedCityName != null) {
			try {

				c = sqlDb.query(TableData.DATABASE_TIME_STAMP_CITY,
						new String[] { "City_Code" },
						"City_Name=?", new String[] { selectedCityName }, null,
						null, null);

				int numRows = c.getCount();
				c.moveToFirst();
				if (numRows > 0) {
					String cityStrCode = c.getString(0);
					cityCode = Integer.parseInt(cityStrCode);
				}
				c.close();
			} catch (SQLException e) {
				e.printStackTrace();
				cityCode =-1;
				c.close();
			}
		}
		return cityCode;
	}

}
