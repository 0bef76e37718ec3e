/*
 * Checks RoadProvider.getRoute on KML given as a stream. One case reads a route with a line and
 * two points; the other checks that a truncated, an empty and a null stream each give an empty
 * road.
 */
package com.alrilix.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrilix.tablet.app.AppTest;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class RoadProviderTest extends AppTest {

	private static InputStream kml(String text) {
		// The KML is encoded as UTF-8 bytes so the parser reads the same text on every host.
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void kmlGivesNameLineDescriptionLatLonRouteAndPoints() {
		// The line's coordinates are spread over newlines, tabs and a trailing space, and the
		// LineString sits inside a GeometryCollection, to test the white-space split and the
		// nested line.
		Road road = RoadProvider.getRoute(kml("<?xml version=\"1.0\"?>"
				+ "<kml xmlns=\"http://earth.google.com/kml/2.0\"><Document><name>Route</name>"
				+ "<Placemark><name>Lijn</name><description>Afstand: 0.5 km</description><GeometryCollection>"
				+ "<LineString><coordinates>\n 4.8952,52.3702,0\n\t4.897,52.3745,0 \n</coordinates></LineString>"
				+ "</GeometryCollection></Placemark>"
				+ "<Placemark><name>Start</name><description>hier</description>"
				+ "<Point><coordinates>4.8952,52.3702,0</coordinates></Point></Placemark>"
				+ "<Placemark><name>Bestemming</name><description>daar</description>"
				+ "<Point><coordinates>4.897,52.3745,0</coordinates></Point></Placemark>"
				+ "</Document></kml>"));
		// The road's name comes from the Document; the line Placemark's own name is not kept.
		assertEquals("Route", road.mName);
		assertEquals("Afstand: 0.5 km", road.mDescription);
		assertEquals(2, road.mRoute.length);
		// A delta of zero is enough because the stored doubles come from the same decimal text;
		// the order shows the swap to latitude first.
		assertArrayEquals(new double[] { 52.3702, 4.8952 }, road.mRoute[0], 0);
		assertArrayEquals(new double[] { 52.3745, 4.897 }, road.mRoute[1], 0);
		assertEquals(2, road.mPoints.length);
		assertEquals("Start|hier|52.3702|4.8952", point(road.mPoints[0]));
		assertEquals("Bestemming|daar|52.3745|4.897", point(road.mPoints[1]));
	}

	private static String point(Point p) {
		// Joins a point's fields so a single string comparison checks all four.
		return p.mName + "|" + p.mDescription + "|" + p.mLatitude + "|" + p.mLongitude;
	}

	@Test
	public void brokenEmptyOrMissingStreamGivesAnEmptyRoad() {
		// Each of these fails inside getRoute, where the error is logged. The truncated name never
		// reaches its end tag, so the road's name stays null.
		for (InputStream in : new InputStream[] { kml("<kml><Document><name>Ro"), kml(""), null }) {
			Road road = RoadProvider.getRoute(in);
			assertNull(road.mName);
			assertEquals(0, road.mRoute.length);
			assertEquals(0, road.mPoints.length);
		}
	}
}
