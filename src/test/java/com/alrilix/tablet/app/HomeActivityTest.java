/*
 * Checks the home screen: the province spinner seeded at the splash, the community list fetched
 * per province and kept in the database with a stamp, the rule comparing stored and server stamps,
 * the offline and failed-download cases, the community dialog, the GPS nearest community, the exit
 * prompt and the tab buttons. selectProvince is the shared step, also used by the ad strip test:
 * it sets the spinner and waits for the progress dialog to close, so home.item and the database
 * can be read right after.
 */
package com.alrilix.tablet.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrilix.localDB.MyDatabaseHelper;
import com.alrilix.model.Data;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class HomeActivityTest extends AppTest {

	/**
	 * Expected community arrays start with the placeholder that the list shows before any choice.
	 */
	private static final String[] NOORD_HOLLAND = { "Selecteer gemeente", "Amsterdam", "Haarlem" };
	/**
	 * Unicode escapes keep the source ASCII while the test checks that non-ASCII letters survive
	 * the download.
	 */
	private static final String[] FRIESLAND = { "Selecteer gemeente", "S\u00fadwest-Frysl\u00e2n" };

	@Test
	public void splashSeedsProvincesOnceAndHomeListsThemInCodeOrder() throws Exception {
		startHome();
		// a second start must not seed again
		HomeActivity home = startHome();
		Spinner provinces = (Spinner) home.findViewById(R.id.company);
		// Thirteen entries: the placeholder at position 0 and twelve provinces at positions 1 to
		// 12, checked here at both ends.
		assertEquals(13, provinces.getCount());
		assertEquals("Selecteer provincie", provinces.getItemAtPosition(0));
		assertEquals("Drenthe", provinces.getItemAtPosition(1));
		assertEquals("Zuid-Holland", provinces.getItemAtPosition(12));
	}

	/** Chooses a province and waits until its request, if any, is done. */
	static HomeActivity selectProvince(final HomeActivity home, int position) throws Exception {
		((Spinner) home.findViewById(R.id.company)).setSelection(position);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The newest dialog of any kind counts; no dialog at all, as when the choice needs
				// no request, ends the wait at once.
				Dialog progress = ShadowDialog.getLatestDialog();
				return progress == null || !progress.isShowing();
			}
		});
		return home;
	}

	@Test
	public void provinceFetchesItsCommunitiesAndListsThoseWithTheLowestFlagBitSorted() throws Exception {
		HomeActivity home = selectProvince(startHome(), 8);
		// Zandvoort's flags (4) lack the lowest bit; Haarlem's (5) have it
		assertArrayEquals(NOORD_HOLLAND, home.item);
		assertEquals("Selecteer gemeente", ((TextView) home.findViewById(R.id.companyList)).getText());
		assertEquals("2012-06-01 10:30:00",
				MyDatabaseHelper.getInstance(home).getProviencyTimeStampById("8"));
		// the placeholder province reads the database only
		selectProvince(home, 0);
		assertArrayEquals(new String[] { "Selecteer gemeente" }, home.item);
		// names keep their UTF-8 letters; Leeuwarden's empty flags leave it out
		selectProvince(home, 3);
		assertArrayEquals(FRIESLAND, home.item);
	}

	@Test
	public void storedStampDecidesWhetherCommunitiesAreFetchedAgain() throws Exception {
		HomeActivity home = selectProvince(startHome(), 8);
		MyDatabaseHelper db = MyDatabaseHelper.getInstance(home);
		// an equal stamp: the emptied database is not refilled
		db.deleteCityFromTable("8");
		// Passing through position 0 makes the return to 8 a new selection.
		selectProvince(selectProvince(home, 0), 8);
		assertArrayEquals(new String[] { "Selecteer gemeente" }, home.item);
		// an older stored stamp: the list is fetched again
		db.updateProvienceTimeStamp("8", "2011-01-01 00:00:00");
		selectProvince(selectProvince(home, 0), 8);
		assertArrayEquals(NOORD_HOLLAND, home.item);
		// the server's change at a quarter past noon is newer than a stored eleven o'clock
		selectProvince(home, 3);
		// Emptied cities and an older stamp must bring the FRIESLAND list back.
		db.deleteCityFromTable("3");
		db.updateProvienceTimeStamp("3", "2012-05-01 11:00:00");
		selectProvince(selectProvince(home, 0), 3);
		assertArrayEquals(FRIESLAND, home.item);
	}

	@Test
	public void failedCommunityDownloadKeepsTheStoredCitiesAndTheOldStamp() throws Exception {
		HomeActivity home = selectProvince(startHome(), 8);
		MyDatabaseHelper db = MyDatabaseHelper.getInstance(home);
		db.updateProvienceTimeStamp("8", "2011-01-01 00:00:00");
		// failRequests sends any request whose path holds GetCommunityList to a closed local port
		// until answerAll.
		failRequests("GetCommunityList");
		selectProvince(selectProvince(home, 0), 8);
		// The old 2011 stamp stays, so a later selection still tries again, and the stored cities
		// remain readable.
		assertEquals("2011-01-01 00:00:00", db.getProviencyTimeStampById("8"));
		assertArrayEquals(NOORD_HOLLAND, db.getCitiesForProvinceWithFlage1("8"));
		// the server answers again: the stale list is fetched
		answerAll();
		selectProvince(selectProvince(home, 0), 8);
		assertArrayEquals(NOORD_HOLLAND, home.item);
	}

	@Test
	public void offlineProvinceShowsTheNetworkAlertAndFallsBackToThePlaceholder() throws Exception {
		HomeActivity home = startHome();
		goOffline();
		Spinner provinces = (Spinner) home.findViewById(R.id.company);
		provinces.setSelection(8);
		assertTrue(awaitAlert().startsWith("Netwerk is niet bereikbaar."));
		// The spinner returns to the placeholder and the dialog list keeps only the placeholder.
		assertEquals(0, provinces.getSelectedItemPosition());
		assertArrayEquals(new String[] { "Selecteer gemeente" }, home.item);
	}

	@Test
	public void communityFromTheDialogOpensItsCategories() throws Exception {
		HomeActivity home = selectProvince(startHome(), 8);
		home.findViewById(R.id.companyList).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// the placeholder only sets the label
		shadowOf(dialog).clickOnItem(0);
		assertEquals(-1, Data.cityCodeFromGPS);

		home.findViewById(R.id.companyList).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Amsterdam", ((TextView) home.findViewById(R.id.companyList)).getText());
		S1zoeknActivity categories = follow(home, S1zoeknActivity.class);
		// Data.cityCode holds 363 for the chosen community, and the categories header shows its
		// name.
		assertEquals(363, Data.cityCode);
		assertEquals("Amsterdam", ((TextView) categories.findViewById(R.id.headerText)).getText());
	}

	@Test
	public void gpsFixShowsTheNearestCommunityAndATapOpensItsCategories() throws Exception {
		// The fix is set before start so the home screen can pick the nearest community; the test
		// waits for its label to read Haarlem and expects code 392.
		setGpsFix(52.39, 4.64);
		final HomeActivity home = startHome();
		final TextView nearest = (TextView) home.findViewById(R.id.programs);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "Haarlem".equals(nearest.getText().toString());
			}
		});
		assertEquals(392, Data.cityCodeFromGPS);
		nearest.performClick();
		follow(home, S1zoeknActivity.class);
		assertEquals(392, Data.cityCode);
	}

	@Test
	public void gpsOffRefusesOnRefresh() throws Exception {
		// The GPS provider is off before the home starts, so the refresh button gives the refusal
		// alert.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		HomeActivity home = startHome();
		home.findViewById(R.id.refresh_button).performClick();
		assertEquals("Locatie service geweigerd door gebruiker.", awaitAlert());
	}

	@Test
	public void backAsksBeforeExitAndYesFinishes() throws Exception {
		final HomeActivity home = startHome();
		// onKeyDown is called directly with a back key-down event instead of dispatching the key.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Bent u zeker dat u wilt afsluiten?", awaitAlert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The yes handler may finish the screen through the looper, so finishing is awaited.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return home.isFinishing();
			}
		});
	}

	@Test
	public void tabButtonsOpenTheirScreens() throws Exception {
		HomeActivity home = startHome();
		home.findViewById(R.id.favorietenButton).performClick();
		follow(home, FavorateActivity.class);
		home.findViewById(R.id.infoButton).performClick();
		follow(home, InfoActivity.class);
		// The search tab needs a community, so code 363 is set here as GPS would set it; the top
		// categories then land in Data.z1list.
		Data.cityCodeFromGPS = 363;
		home.findViewById(R.id.zoekButton).performClick();
		follow(home, S1zoeknActivity.class);
		assertEquals("Eten en drinken", Data.z1list.get(0).getName());
	}
}
