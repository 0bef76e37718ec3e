/*
 * Stores a company as favourite from its detail screen, then checks the favourites list, where a
 * tap opens the server-backed detail while online and the database-backed detail while offline,
 * and that removing it there empties the list once the screen resumes.
 */
package com.alrilix.tablet.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavouritesTest extends AppTest {

	@Test
	public void favouriteFromTheDetailIsListedShownOfflineAndRemoved() throws Exception {
		CompanyDetailActivity detail = openTrattoria();
		detail.findViewById(R.id.plus).performClick();

		detail.findViewById(R.id.favorietenButton).performClick();
		// A controller rather than open, so the same screen can be paused and resumed at the end
		// to reload its list.
		ActivityController<FavorateActivity> favourites = Robolectric.buildActivity(
				FavorateActivity.class, nextIntent(detail)).setup();
		ListView list = (ListView) favourites.get().findViewById(R.id.prog_listview);
		assertEquals(1, list.getCount());
		// populateItems lays out the rows so getChildAt returns them.
		shadowOf(list).populateItems();
		assertEquals("Trattoria Roma", ((TextView) list.getChildAt(0).findViewById(R.id.compnyName)).getText());
		assertEquals("Bezoekadres", ((TextView) list.getChildAt(0).findViewById(R.id.nameValue)).getText());

		// online a tap asks the server again
		shadowOf(list).performItemClick(0);
		follow(favourites.get(), CompanyDetailActivity.class);

		goOffline();
		shadowOf(list).performItemClick(0);
		CompanyDetaliFromDataBase stored = follow(favourites.get(), CompanyDetaliFromDataBase.class);
		assertEquals("Trattoria Roma", ((TextView) stored.findViewById(R.id.infoName)).getText());
		assertEquals("1012 LG Amsterdam", ((TextView) stored.findViewById(R.id.infoZip_City)).getText());
		assertEquals("020-1234567", ((TextView) stored.findViewById(R.id.info_contactno)).getText());
		stored.findViewById(R.id.plus).performClick();
		assertEquals(true, stored.isFinishing());

		// Resuming re-reads the favourites; the plus tap on the stored detail removed the only
		// one.
		favourites.pause().resume();
		assertEquals(0, list.getCount());
	}
}
