package com.alrilix.tablet.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alrilix.netio.AdData;

import org.junit.Test;

import java.util.concurrent.Callable;

public class AdStripTest extends AppTest {

	private static final String ADS = "http://mapservice.example/MPM/ads/";

	/** Waits until the strip shows the given ad's image, or none when the ad has no target. */
	private static void awaitAd(final ImageView strip, final String image, final boolean shown)
			throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				BitmapDrawable drawable = (BitmapDrawable) strip.getDrawable();
				return (ADS + image).equals(strip.getTag())
						&& (drawable != null && drawable.getBitmap() != null) == shown;
			}
		});
	}

	@Test
	public void homeShowsTheGlobalAdThenTheProvincesAndATapOpensItsTarget() throws Exception {
		HomeActivity home = startHome();
		ImageView strip = (ImageView) home.findViewById(R.id.imgAD);
		awaitAd(strip, "a-global.png", true);

		strip.performClick();
		Intent open = nextIntent(home);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.cityads.example/welkom", open.getDataString());

		HomeActivityTest.selectProvince(home, 8);
		awaitAd(strip, "nh.png", true);
		assertEquals("www.fietsenhuis.example/actie", AdData.AD_ATARGET);

		// Groningen's ad has no target: the strip is cleared
		HomeActivityTest.selectProvince(home, 5);
		awaitAd(strip, "gr.png", false);
		assertNull(AdData.AD_ATARGET);
	}
}
