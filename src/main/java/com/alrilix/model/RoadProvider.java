/*
 * Builds the route request address and turns the KML answer into a Road. A namespace-aware SAX
 * pass feeds KmlHandler, and its Placemark state decides whether the collected coordinates become
 * the route line or a marked point. getRoute does not throw on a parse failure: it logs the error
 * and returns whatever was read by then, copying the points into an array after the parse.
 */
package com.alrilix.model;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

/**
 * Asks the route service for a route as KML and reads it into a Road: the document's name, the
 * route line's description and coordinates ({latitude, longitude} each), and the marked points.
 */
public class RoadProvider {

	public static String getUrl(double fromLat, double fromLon, double toLat, double toLon) {
		// Locale.ROOT keeps the decimal separator a dot in every device locale. %f writes six
		// decimals, so 52.372 goes out as 52.372000.
		return String.format(Locale.ROOT,
				"http://mapservice.example/route.php?saddr=%f,%f&daddr=%f,%f&output=kml",
				fromLat, fromLon, toLat, toLon);
	}

	public static Road getRoute(InputStream is) {
		KmlHandler handler = new KmlHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handler compares localName, which a parser that is not aware of namespaces may
			// leave empty.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(is, handler);
		} catch (Exception e) {
			Log.e(Data.LOG, "route", e);
		}
		// This also runs after a failure, so mPoints is always set and holds the points finished
		// before the error.
		handler.road.mPoints = handler.points.toArray(new Point[0]);
		return handler.road;
	}

	private static class KmlHandler extends DefaultHandler {
		Road road = new Road();
		ArrayList<Point> points = new ArrayList<Point>();
		private StringBuilder text = new StringBuilder();
		/**
		 * These belong to the Placemark being read and are cleared at each Placemark start.
		 */
		private String name, description, coordinates;
		private boolean inPlacemark, isPoint, isLine;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			text.setLength(0);
			if (localName.equals("Placemark")) {
				inPlacemark = true;
				isPoint = isLine = false;
				name = description = coordinates = null;
			} else if (localName.equals("Point")) {
				isPoint = true;
			} else if (localName.equals("LineString")) {
				isLine = true;
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			// text restarts at every start tag, so for a leaf element this is exactly its own
			// content.
			String value = text.toString().trim();
			if (localName.equals("name")) {
				if (inPlacemark) {
					name = value;
				} else if (road.mName == null) {
					road.mName = value;
				}
			} else if (localName.equals("description")) {
				description = value;
			} else if (localName.equals("coordinates")) {
				coordinates = value;
			} else if (localName.equals("Placemark")) {
				inPlacemark = false;
				double[][] coords = parseCoordinates(coordinates);
				// A line's coordinates become the whole route; a later line Placemark replaces an
				// earlier one.
				if (isLine) {
					road.mRoute = coords;
					road.mDescription = description;
				} else if (isPoint && coords.length > 0) {
					Point point = new Point();
					point.mName = name;
					point.mDescription = description;
					point.mLatitude = coords[0][0];
					point.mLongitude = coords[0][1];
					points.add(point);
				}
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		/** KML writes "lon,lat,alt" triples separated by white space. */
		private static double[][] parseCoordinates(String value) {
			if (value == null || value.length() == 0) {
				return new double[0][];
			}
			// value was trimmed in endElement, so splitting on runs of white space gives no empty
			// first entry. "4.8952,52.3702,0" becomes {52.3702, 4.8952}, latitude first.
			String[] triples = value.split("\\s+");
			double[][] coords = new double[triples.length][];
			for (int i = 0; i < triples.length; i++) {
				String[] parts = triples[i].split(",");
				coords[i] = new double[] { Double.parseDouble(parts[1]), Double.parseDouble(parts[0]) };
			}
			return coords;
		}
	}
}
