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
	public void a(boolean arg0) {
		owner.updatePopupOnZoom(mapView);
	}

	@Override
	public void b(boolean arg0) {
		owner.updatePopupOnZoom(mapView);
	}
}
