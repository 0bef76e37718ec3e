// Stand-in for the map library's MapController: moves the centre and sets the zoom of a MapView.
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	// No animation: the centre jumps to the point.
	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	// Returns the zoom level actually set (kept within 1..21).
	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(1, Math.min(21, zoomLevel));
		mapView.invalidate();
		return mapView.zoom;
	}
}
