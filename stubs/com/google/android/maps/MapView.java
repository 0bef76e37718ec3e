/*
 * Stand-in for the map library's MapView: draws no map tiles, only its overlays, with a linear
 * projection around the centre (256 * 2^zoom / 360 pixels per degree).
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return new Projection() {
			public Point toPixels(GeoPoint in, Point out) {
				if (out == null)
					out = new Point();
				double scale = pixelsPerMicrodegree();
				out.x = (int) Math.round(getWidth() / 2.0 + (in.getLongitudeE6() - center.getLongitudeE6()) * scale);
				out.y = (int) Math.round(getHeight() / 2.0 - (in.getLatitudeE6() - center.getLatitudeE6()) * scale);
				return out;
			}

			public GeoPoint fromPixels(int x, int y) {
				double scale = pixelsPerMicrodegree();
				int lat = (int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) / scale);
				int lon = (int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / scale);
				return new GeoPoint(lat, lon);
			}
		};
	}

	private double pixelsPerMicrodegree() {
		return 256.0 * Math.pow(2, zoom) / 360.0 / 1E6;
	}

	// No zoom buttons are shown in this stand-in.
	public void setBuiltInZoomControls(boolean on) {
	}

	// No traffic layer in this stand-in.
	public void setTraffic(boolean on) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}
}
