// Stand-in for the old 2D map SDK's Overlay (com.amap.mapapi.map.s): a layer that MapView draws and hands touches and taps to.
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.amap.mapapi.core.GeoPoint;

public abstract class s {
	/** Draws the layer; MapView calls it with shadow true, then false. */
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean a(Canvas canvas, MapView mapView, boolean shadow, long when) {
		a(canvas, mapView, shadow);
		return false;
	}

	/** A tap at the point; true keeps it from the layers below. */
	public boolean a(GeoPoint point, MapView mapView) {
		return false;
	}

	/** A touch event; true keeps it from the layers below and from the map. */
	public boolean a(MotionEvent event, MapView mapView) {
		return false;
	}
}
