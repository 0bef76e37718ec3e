/*
 * Opens a company's detail screen through the keyword search and checks its fields, the values it
 * copies into Data, the favourite store, and the actions behind its buttons: dial, mail, web view,
 * route map, wall post and tweet. Most tests set a GPS fix first through openWithFix, so the start
 * position used by the detail and the route map is known; each action is checked by the intent it
 * starts, the dialog or toast it shows, or the activity it builds.
 */
package com.alrilix.tablet.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrilix.model.Data;
import com.alrilix.twitter.android.TestPost;
import com.alrilix.util.PersistanceManager;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

public class CompanyDetailTest extends AppTest {

	/** With a GPS fix, the way the user reaches a company. */
	private static CompanyDetailActivity openWithFix() throws Exception {
		// The fix must be set before the screen opens, since Data.map_latitude and map_longitude
		// are expected to hold it afterwards.
		setGpsFix(52.3702, 4.8952);
		return openTrattoria();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Polls until the newest toast carries exactly this text and returns it; any other toast keeps
	 * the wait going.
	 */
	private static String awaitToast(final String text) throws Exception {
		return await(new Callable<String>() {
			public String call() {
				return text.equals(ShadowToast.getTextOfLatestToast()) ? text : null;
			}
		});
	}

	@Test
	public void detailShowsTheTappedCompanyAndStoresItAsFavouriteOnce() throws Exception {
		CompanyDetailActivity detail = openWithFix();
		assertEquals("Trattoria Roma", text(detail, R.id.infoName));
		assertEquals("Damrak 1", text(detail, R.id.infoAdd));
		assertEquals("1012 LG Amsterdam", text(detail, R.id.infoZip_City));
		assertEquals("020-1234567", text(detail, R.id.info_contactno));
		assertEquals("info@roma.example", text(detail, R.id.info_mail));
		assertEquals("www.roma.example", text(detail, R.id.info_web));
		assertEquals("Route naar Damrak 1, Amsterdam", text(detail, R.id.info_route_text));
		// Besides the views, the detail writes the company name and its coordinates into Data; the
		// map fields hold the GPS fix instead.
		assertEquals("Trattoria Roma", Data.companyName);
		assertEquals(52.3745, Data.infoLatitude, 1e-9);
		assertEquals(4.8970, Data.infoLogitute, 1e-9);
		assertEquals(52.3702, Data.map_latitude, 1e-9);
		assertEquals(4.8952, Data.map_longitude, 1e-9);

		detail.findViewById(R.id.plus).performClick();
		assertEquals("Toegevoegd aan uw favorieten.", ShadowToast.getTextOfLatestToast());
		// A second tap must not add a row: it shows the already-stored toast, and the cursor below
		// counts one.
		detail.findViewById(R.id.plus).performClick();
		assertEquals("Dit bedrijf staat al in uw favorieten.", ShadowToast.getTextOfLatestToast());
		Cursor favourites = PersistanceManager.getInstance(detail).getFavoriteAll();
		assertEquals(1, favourites.getCount());
		// Every column in order, id first and coordinates last, joined with bars.
		assertEquals("5001|Trattoria Roma|Damrak 1|1012 LG|Amsterdam|Pizza en pasta aan het water|Pizzeria"
				+ "|Bezoekadres|020-1234567|www.roma.example|info@roma.example|52.3745|4.8970",
				String.join("|", row(favourites)));
	}

	@Test
	public void detailKeepsANameThatTheParserHandsOnInParts() throws Exception {
		// the entity splits the name's text
		assertEquals("Eetcafe Smit & Zonen", text(openFirstFound("zonen"), R.id.infoName));
	}

	/**
	 * Reads each column of the cursor's current row as text, in column order.
	 */
	private static String[] row(Cursor cursor) {
		String[] values = new String[cursor.getColumnCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = cursor.getString(i);
		}
		return values;
	}

	@Test
	public void callDialsAndEmailMailsTheCompany() throws Exception {
		CompanyDetailActivity detail = openWithFix();
		detail.findViewById(R.id.call).performClick();
		Intent dial = nextIntent(detail);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:020-1234567", dial.getDataString());
		detail.findViewById(R.id.email).performClick();
		Intent mail = nextIntent(detail);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@roma.example", mail.getDataString());
	}

	@Test
	public void webAddressOpensTheSiteAndKeepsItsLinksInTheWebView() throws Exception {
		CompanyDetailActivity detail = openWithFix();
		detail.findViewById(R.id.webAddress).performClick();
		ShowWebActivity web = follow(detail, ShowWebActivity.class);
		WebView webView = (WebView) web.findViewById(R.id.webview);
		assertEquals("http://www.roma.example", shadowOf(webView).getLastLoadedUrl());
		// Returning true means the client handles the link itself, and the next assertion checks
		// it was loaded in the same WebView.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"http://www.roma.example/menu"));
		assertEquals("http://www.roma.example/menu", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void routeIsDrawnWithBothMarkersCentredOnTheStart() throws Exception {
		CompanyDetailActivity detail = openWithFix();
		detail.findViewById(R.id.row_map).performClick();
		MapRouteActivity route = follow(detail, MapRouteActivity.class);
		final MapView mapView = (MapView) route.findViewById(R.id.mapview);
		// The overlays appear once the route is ready; the wait ends at two, the route line first
		// and the markers second.
		List<Overlay> overlays = await(new Callable<List<Overlay>>() {
			public List<Overlay> call() {
				return mapView.getOverlays().size() == 2 ? mapView.getOverlays() : null;
			}
		});
		assertTrue(overlays.get(0) instanceof MapOverlay);
		MyItemizedOverlay markers = (MyItemizedOverlay) overlays.get(1);
		assertEquals(2, markers.size());
		assertEquals("Starting Location", markers.getItem(0).getTitle());
		// E6 coordinates are degrees times one million: 52.3702 gives 52370200.
		assertEquals(52370200, markers.getItem(0).getPoint().getLatitudeE6());
		assertEquals("Trattoria Roma", markers.getItem(1).getTitle());
		assertEquals(4897000, markers.getItem(1).getPoint().getLongitudeE6());
		// The two points lie about 478 m apart north-south and 122 m east-west, roughly 0.49 km,
		// shown rounded to one decimal.
		assertEquals("Afstand: 0.5 km", markers.getItem(1).getSnippet());
		// centred on the start at zoom 18 (256 * 2^18 pixels round the world)
		Point start = mapView.getProjection().toPixels(markers.getItem(0).getPoint(), null);
		Point company = mapView.getProjection().toPixels(markers.getItem(1).getPoint(), null);
		assertEquals(mapView.getWidth() / 2.0, start.x, 1);
		assertEquals(mapView.getHeight() / 2.0, start.y, 1);
		// A longitude gap of 1800 millionths of a degree at zoom 18 gives 1800 × 256 × 262144 /
		// 360000000, about 335.5 pixels east of the centre.
		assertEquals((4897000 - 4895200) * 256 * Math.pow(2, 18) / 360E6, company.x - start.x, 1);
	}

	@Test
	public void facebookPostsTheCompanyOnceAndRefusesItTheSecondTime() throws Exception {
		CompanyDetailActivity detail = openWithFix();
		detail.findViewById(R.id.facebook_imeg).performClick();
		assertEquals("Je bericht is succesvol geplaatst op je Facebook wall!", awaitAlert());
		// The neutral button closes the success alert; the image stays clickable, so the second
		// tap reaches the post again and gets the failure alert.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(detail.findViewById(R.id.facebook_imeg).isClickable());
		detail.findViewById(R.id.facebook_imeg).performClick();
		assertEquals("Het bericht kon niet op facebook geplaatst worden.", awaitAlert());
		// the activity form of the same share runs and knows the company was posted
		FaceBookActivity activity = open(FaceBookActivity.class, new Intent(detail, FaceBookActivity.class));
		assertEquals("Dit bericht is al geplaatst op de muur.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tweetIsPostedAndTestPostFinishesWith1251() throws Exception {
		CompanyDetailActivity detail = openWithFix();
		detail.findViewById(R.id.twiter_button).performClick();
		// No wait is used here: the click has already started the activity for a result, and its
		// request code must be 1251.
		ShadowActivity.IntentForResult sent = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(1251, sent.requestCode);
		// The started intent is replayed as TestPost, which is expected to toast, set result code
		// 1251 and finish.
		TestPost post = open(TestPost.class, sent.intent);
		awaitToast("Tweet has been posted succesfuly!");
		assertEquals(1251, shadowOf(post).getResultCode());
		assertTrue(post.isFinishing());
	}
}
