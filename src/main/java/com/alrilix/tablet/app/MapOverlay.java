/*
 * Draws a road's route as one blue stroked line. It turns each stored latitude and longitude into
 * map pixels through the map's current projection at every draw, so the line follows panning and
 * zooming.
 */
package com.alrilix.tablet.app;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.alrilix.model.Road;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

/**
 * Draws a road's route as one line through the map's projection.
 */
public class MapOverlay extends Overlay {

	private Road mRoad;

	public MapOverlay(Road road, MapView mapView) {
		mRoad = road;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		// The shadow pass draws nothing, and a route with fewer than two points has no line to
		// draw.
		if (shadow || mRoad.mRoute.length < 2) {
			return;
		}
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(5);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		Projection projection = mapView.getProjection();
		Path path = new Path();
		Point point = new Point();
		for (int i = 0; i < mRoad.mRoute.length; i++) {
			// GeoPoint takes whole microdegrees, so 52.3702 becomes 52370200; the cast drops any
			// further fraction.
			GeoPoint geoPoint = new GeoPoint((int) (mRoad.mRoute[i][0] * 1E6),
					(int) (mRoad.mRoute[i][1] * 1E6));
			projection.toPixels(geoPoint, point);
			if (i == 0) {
				// The first point only moves the pen, and each later point adds a segment to the
				// path.
				path.moveTo(point.x, point.y);
			} else {
				path.lineTo(point.x, point.y);
			}
		}
		canvas.drawPath(path, paint);
	}
}
