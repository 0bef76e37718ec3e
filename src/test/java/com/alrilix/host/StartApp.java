package com.alrilix.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrilix.tablet.app.HomeActivity;
import com.alrilix.tablet.app.R;
import com.alrilix.tablet.app.SplashActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: the server replacement answers, the launcher starts the splash,
 * the splash's intent builds the home screen, and what the home screen shows is printed. Run by
 * the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		LocalServer server = LocalServer.start();
		server.useAsProxy();
		// the device's GPS fix: central Amsterdam
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(52.372);
		fix.setLongitude(4.893);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}

		Spinner provinces = (Spinner) home.findViewById(R.id.company);
		System.out.println("Provinces:");
		for (int i = 0; i < provinces.getCount(); i++) {
			System.out.println("  " + provinces.getItemAtPosition(i));
		}
		System.out.println("Nearest community: " + ((TextView) home.findViewById(R.id.programs)).getText());
		System.out.println("Community dialog: " + ((TextView) home.findViewById(R.id.companyList)).getText());
		System.out.println("Ad: " + home.findViewById(R.id.imgAD).getTag());
		server.stop();
	}
}
