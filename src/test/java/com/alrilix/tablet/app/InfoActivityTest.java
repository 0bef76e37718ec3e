/*
 * Checks that the info screen's button writes a copy of the favourites database to external
 * storage: the test opens the home screen, stores one favourite, reaches the info screen through
 * the home screen's info button, clicks that screen's own info button, then opens CITYGUIDE_DB
 * read-only and expects the stored company name in the first Favorites row.
 */
package com.alrilix.tablet.app;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.alrilix.util.PersistanceManager;

import org.junit.Test;

import java.io.File;

public class InfoActivityTest extends AppTest {

	@Test
	public void infoButtonCopiesTheFavouritesDatabaseToExternalStorage() throws Exception {
		HomeActivity home = startHome();
		PersistanceManager.getInstance(home).insertFavorite("5001", "Trattoria Roma", "Damrak 1",
				"1012 LG", "Amsterdam", "Pizza", "Pizzeria", "Bezoekadres", "020-1234567",
				"www.roma.example", "info@roma.example", "52.3745", "4.897");
		home.findViewById(R.id.infoButton).performClick();
		InfoActivity info = follow(home, InfoActivity.class);

		info.findViewById(R.id.infoButton).performClick();
		File copy = new File(Environment.getExternalStorageDirectory(), "CITYGUIDE_DB");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor favourites = db.rawQuery("select CompanyName from Favorites", null);
		favourites.moveToFirst();
		assertEquals("Trattoria Roma", favourites.getString(0));
		favourites.close();
		db.close();
	}
}
