/*
 * Drives the home screen's ad strip through the app's real start and checks the image URL, click
 * target and bitmap it shows for the global ad and for two province choices. awaitAd polls the
 * shared await loop until the strip's tag, the static AdData.AD_ATARGET and the presence of a
 * bitmap all match, so each step waits for the background download before the next choice.
 */
package com.alrilix.tablet.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alrilix.netio.AdData;

import org.junit.Test;

import java.util.Objects;
import java.util.concurrent.Callable;

public class AdStripTest extends AppTest {

	private static final String ADS = "http://mapservice.example/MPM/ads/";

	/** Waits until the strip shows the ad's image with its target, or is cleared (target null). */
	private static void awaitAd(final ImageView strip, final String image, final String target)
			throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				BitmapDrawable drawable = (BitmapDrawable) strip.getDrawable();
				boolean shown = drawable != null && drawable.getBitmap() != null;
				// A null target means the strip must hold no bitmap while its tag still names the
				// province's image; a non-null target needs a loaded bitmap.
				return (ADS + image).equals(strip.getTag()) && Objects.equals(target, AdData.AD_ATARGET)
						&& shown == (target != null);
			}
		});
	}

	@Test
	public void homeShowsTheGlobalAdThenTheProvincesAndATapOpensItsTarget() throws Exception {
		HomeActivity home = startHome();
		ImageView strip = (ImageView) home.findViewById(R.id.imgAD);
		awaitAd(strip, "a-global.png", "www.cityads.example/welkom");

		strip.performClick();
		Intent open = nextIntent(home);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.cityads.example/welkom", open.getDataString());

		HomeActivityTest.selectProvince(home, 8);
		awaitAd(strip, "nh.png", "www.fietsenhuis.example/actie");

		// Groningen's ad has no target: the strip is cleared
		HomeActivityTest.selectProvince(home, 5);
		awaitAd(strip, "gr.png", null);
	}
}
