/*
 * Walks one community's category tree from the top screen down to company lists and checks what
 * each level lists, what a tap opens, and the alerts for an empty leaf, a blank or unknown search,
 * a lost network and a missing municipal website. Each screen is reached by following the intent
 * the previous one started, and rows reads names from fresh adapter views, so tap can find an
 * entry by the name it shows.
 */
package com.alrilix.tablet.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrilix.util.CompanyInfoHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class CategoriesTest extends AppTest {

	@Test
	public void levelsListTheChildrenOfTheTappedEntryAndLeavesListTheirCompanies() throws Exception {
		S1zoeknActivity top = categoriesOf(8, "Amsterdam");
		assertEquals(asList("Eten en drinken", "Gemeente", "Winkels"), rows(top));
		tap(top, "Eten en drinken");
		SubcataegorActivity sub = follow(top, SubcataegorActivity.class);
		assertEquals(asList("Restaurants"), rows(sub));
		tap(sub, "Restaurants");
		SubSubCategoryActivity subSub = follow(sub, SubSubCategoryActivity.class);
		assertEquals(asList("Italiaans", "Vis"), rows(subSub));
		tap(subSub, "Vis");
		S1AzoeknResultActivity fish = follow(subSub, S1AzoeknResultActivity.class);
		assertEquals(asList("Het Anker"), rows(fish));
		// subSub stays usable after the fish list was opened: follow only takes the next started
		// intent, so the same screen can branch twice.
		tap(subSub, "Italiaans");
		SubSubSubActivity subSubSub = follow(subSub, SubSubSubActivity.class);
		assertEquals(asList("Pizzeria"), rows(subSubSub));
		tap(subSubSub, "Pizzeria");
		S1AzoeknResultActivity pizza = follow(subSubSub, S1AzoeknResultActivity.class);
		assertEquals(asList("Trattoria Roma"), rows(pizza));

		tap(pizza, "Trattoria Roma");
		// Only the intent's target class is checked, without building the detail screen; the
		// fetched company is read from CompanyInfoHandler instead.
		assertEquals(CompanyDetailActivity.class.getName(), nextIntent(pizza).getComponent().getClassName());
		assertEquals("Trattoria Roma", CompanyInfoHandler.getInfo().getName());
		// no answer for the next company: no info, whatever an earlier tap left behind
		System.setProperty("http.proxyPort", "1");
		tap(fish, "Het Anker");
		assertEquals("U heeft uw datalimiet.", awaitAlert());
		assertNull(shadowOf(fish).getNextStartedActivity());
	}

	@Test
	public void leafWithoutCompaniesSaysRecordsNietGevonden() throws Exception {
		S1zoeknActivity top = categoriesOf(8, "Amsterdam");
		tap(top, "Winkels");
		SubcataegorActivity shops = follow(top, SubcataegorActivity.class);
		assertEquals(asList("Boeken", "Fietsen"), rows(shops));
		tap(shops, "Fietsen");
		assertEquals("Records niet gevonden.", awaitAlert());
		assertNull(shadowOf(shops).getNextStartedActivity());
	}

	@Test
	public void keywordSearch() throws Exception {
		S1zoeknActivity top = categoriesOf(8, "Amsterdam");
		EditText bar = (EditText) top.findViewById(R.id.searchBar);
		focus(top, bar);
		// Two spaces count as no keyword.
		bar.setText("  ");
		bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Voer zoekwaarde.", awaitAlert());
		// awaitAlert returns the newest showing alert, so one left open would end the next wait at
		// once with the old message.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		bar.setText("x");
		top.findViewById(R.id.search_crossbtn).performClick();
		assertEquals("", bar.getText().toString());

		bar.setText("pizza");
		top.findViewById(R.id.search_btn).performClick();
		assertEquals(asList("Trattoria Roma"), rows(follow(top, S1AzoeknResultActivity.class)));
		bar.setText("onbekend");
		bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Records niet gevonden.", awaitAlert());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// goOffline clears every network info, so the search stops with the network alert and
		// starts no result screen.
		goOffline();
		bar.setText("pizza");
		top.findViewById(R.id.search_btn).performClick();
		assertEquals("Netwerk is niet bereikbaar. Controleer uw apparaat internet en probeer het nogmaals.",
				awaitAlert());
		assertNull(shadowOf(top).getNextStartedActivity());
	}

	@Test
	public void municipalWebsiteOpensTheCommunityWebadresOrSaysThereIsNone() throws Exception {
		SubcataegorActivity amsterdam = municipality(8, "Amsterdam");
		tap(amsterdam, "Gemeentelijke website");
		Intent view = nextIntent(amsterdam);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.amsterdam.example", view.getDataString());

		// Utrecht (position 10) has no municipal company at all; Haarlem's has no webadres
		for (String community : asList("10 Utrecht", "8 Haarlem")) {
			// Each entry holds the spinner position and the community name, split on the space:
			// "10 Utrecht" gives 10 and Utrecht.
			String[] where = community.split(" ");
			SubcataegorActivity none = municipality(Integer.parseInt(where[0]), where[1]);
			tap(none, "Gemeentelijke website");
			assertEquals("Geen informatie beschikbaar", awaitAlert());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			assertNull(shadowOf(none).getNextStartedActivity());
		}
	}

	private static SubcataegorActivity municipality(int province, String community) throws Exception {
		S1zoeknActivity top = categoriesOf(province, community);
		tap(top, "Gemeente");
		return follow(top, SubcataegorActivity.class);
	}

	private static ListView list(Activity screen) {
		// Only the top-level screen has its own list id; every deeper screen, leaves included,
		// uses the result list id.
		return (ListView) screen.findViewById(screen instanceof S1zoeknActivity
				? R.id.s1_zoekn_listview : R.id.s1A_zoekn_result_listview);
	}

	/** The names a list screen shows, as its rows show them. */
	private static List<String> rows(Activity screen) {
		ListView list = list(screen);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// Asking the adapter for a new row at each index reads every entry, not only those
			// laid out on screen.
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(screen instanceof S1zoeknActivity ? R.id.s1Name : R.id.km);
			names.add(name.getText().toString());
		}
		return names;
	}

	private static void tap(Activity screen, String name) {
		// The name must be among the rows, since indexOf gives -1 otherwise.
		shadowOf(list(screen)).performItemClick(rows(screen).indexOf(name));
	}
}
