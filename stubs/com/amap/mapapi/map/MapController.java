// Stand-in for the old 2D map SDK's MapController (com.amap.mapapi.map): moves and zooms its MapView at once.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** setCenter */
	public void a(GeoPoint point) {
		mapView.setCenter(point);
	}

	/** animateTo (no animation here) */
	public void b(GeoPoint point) {
		mapView.setCenter(point);
	}

	/** setZoom, 3 to 20 */
	public void c(int zoom) {
		mapView.setZoom(zoom);
	}

	/** zoomIn */
	public boolean c() {
		return mapView.setZoom(mapView.getZoomLevel() + 1);
	}

	/** zoomOut */
	public boolean d() {
		return mapView.setZoom(mapView.getZoomLevel() - 1);
	}

	/** zoomToSpan: the closest zoom at which the spans (1e-6 degrees) fit in the view. */
	public void a(int latSpanE6, int lonSpanE6) {
		double fit = Math.min(mapView.getWidth() / Math.max(1.0, lonSpanE6), mapView.getHeight() / Math.max(1.0, latSpanE6));
		mapView.setZoom((int) Math.floor(Math.log(fit / MapView.scale(0)) / Math.log(2)));
	}
}
