package com.alrilix.tablet.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.alrilix.model.Data;

import org.junit.Test;

import java.util.concurrent.Callable;

public class HomeActivityTest extends AppTest {

	@Test
	public void splashSeedsProvincesOnceAndHomeListsThemInCodeOrder() throws Exception {
		HomeActivity home = startHome();
		// a second start must not seed again
		home = startHome();
		Spinner provinces = (Spinner) home.findViewById(R.id.company);
		assertEquals(13, provinces.getCount());
		assertEquals("Selecteer provincie", provinces.getItemAtPosition(0));
		assertEquals("Drenthe", provinces.getItemAtPosition(1));
		assertEquals("Zuid-Holland", provinces.getItemAtPosition(12));
	}
}
