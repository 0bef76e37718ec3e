package com.alrilix.tablet.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alrilix.localDB.MyDatabaseHelper;
import com.alrilix.model.Data;
import com.alrilix.netio.AdData;
import com.alrilix.util.CompanyInfoHandler;
import com.alrilix.util.MyXMLHandler;
import com.alrilix.util.PersistanceManager;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What every screen test needs: the local server answering, the app's static state as a new
 * process has it, and ways to follow the app from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private static LocalServer server;
	private static ProxySelector proxies;

	@Before
	public void newProcess() throws Exception {
		if (server == null) {
			server = LocalServer.start();
		}
		server.useAsProxy();
		if (proxies == null) {
			proxies = ProxySelector.getDefault();
		}
		answerAll();
		// each test gets new database files: drop the singletons that hold the old ones
		setStatic(MyDatabaseHelper.class, "ref", null);
		setStatic(PersistanceManager.class, "ref", null);
		Data.cityModelArray.clear();
		Data.cityCodeFromGPS = -1;
		Data.currentRequestType = -1;
		Data.latitude = Data.longitude = -1;
		Data.getLink = false;
		Data.SELECTED_ITEM = 0;
		Data.z1list = null;
		Data.fevourite = null;
		Data.communityName = Data.companyName = Data.newTimeStamp = null;
		AdData.AD_ATARGET = AdData.AD_ATARGET_After_parse = AdData.AD_AGLOBAL = null;
		AdData.provinceName = null;
		CompanyInfoHandler.companyInfo = null;
		MyXMLHandler.sitesList = null;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper until the condition gives a value other than null or false. */
	protected static <T> T await(Callable<T> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		fail("timed out");
		return null;
	}

	/** Requests whose path holds the given part fail, as if their server were down, until answerAll. */
	protected static void failRequests(final String path) throws IOException {
		ServerSocket socket = new ServerSocket(0);
		final Proxy closed = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", socket.getLocalPort()));
		socket.close();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return uri.getPath().contains(path) ? asList(closed) : proxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	protected static void answerAll() {
		ProxySelector.setDefault(proxies);
	}

	protected static <A extends Activity> A open(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity that the app started, built as Android would. */
	protected static <A extends Activity> A follow(final Activity from, Class<A> type) throws Exception {
		Intent intent = nextIntent(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	protected static Intent nextIntent(final Activity from) throws Exception {
		return await(new Callable<Intent>() {
			public Intent call() {
				return shadowOf(from).getNextStartedActivity();
			}
		});
	}

	/** The app from its launcher: the splash, then the home screen that it starts. */
	protected static HomeActivity startHome() throws Exception {
		SplashActivity splash = open(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		return follow(splash, HomeActivity.class);
	}

	/** Home, the province at its spinner position, the community from the dialog: the top level. */
	protected static S1zoeknActivity categoriesOf(int province, final String community) throws Exception {
		final HomeActivity home = startHome();
		((Spinner) home.findViewById(R.id.company)).setSelection(province);
		await(() -> home.item != null && asList(home.item).contains(community));
		home.findViewById(R.id.companyList).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(asList(home.item).indexOf(community));
		return follow(home, S1zoeknActivity.class);
	}

	/** The user taps into the search bar: Robolectric keeps the activity's focus apart from the views'. */
	protected static void focus(Activity screen, EditText bar) {
		bar.requestFocus();
		shadowOf(screen).setCurrentFocus(bar);
	}

	/** Amsterdam's companies that hold "pizza", as the search bar asks for them, and a tap on the first. */
	protected static CompanyDetailActivity openTrattoria() throws Exception {
		return openFirstFound("pizza");
	}

	protected static CompanyDetailActivity openFirstFound(String keyword) throws Exception {
		S1zoeknActivity top = categoriesOf(8, "Amsterdam");
		EditText bar = (EditText) top.findViewById(R.id.searchBar);
		focus(top, bar);
		bar.setText(keyword);
		top.findViewById(R.id.search_btn).performClick();
		S1AzoeknResultActivity list = follow(top, S1AzoeknResultActivity.class);
		shadowOf((ListView) list.findViewById(R.id.s1A_zoekn_result_listview)).performItemClick(0);
		return follow(list, CompanyDetailActivity.class);
	}

	/** The message of the newest alert, other than a progress dialog, once one is showing. */
	protected static String awaitAlert() throws Exception {
		AlertDialog dialog = await(new Callable<AlertDialog>() {
			public AlertDialog call() {
				AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
				return latest != null && latest.isShowing() && !(latest instanceof ProgressDialog)
						? latest : null;
			}
		});
		return shadowOf(dialog).getMessage().toString();
	}

	protected static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	protected static void setGpsFix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}
}
