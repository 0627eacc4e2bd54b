/*
 * Passes both callbacks to PoiOverlay.updatePopupOnZoom, which moves the popup only when the zoom
 * level has changed.
 */
package cn.velnovex.edog.utils;

import com.amap.mapapi.map.MapView;

class PopupZoomListener implements com.amap.mapapi.map.x {
	final PoiOverlay owner;
	final MapView mapView;
	
	PopupZoomListener(PoiOverlay owner, MapView mapView) {
		this.owner = owner;
		this.mapView = mapView;
	}

	@Override
	public void a(boolean visible) {
		owner.updatePopupOnZoom(mapView);
	}

	@Override
	public void b(boolean zoomIn) {
		owner.updatePopupOnZoom(mapView);
	}
}
