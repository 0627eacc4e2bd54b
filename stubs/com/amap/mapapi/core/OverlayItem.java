// Stand-in for the old 2D map SDK's OverlayItem (com.amap.mapapi.core): a point with title, snippet and marker.
package com.amap.mapapi.core;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;
	private Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String c() {
		return title;
	}

	public String d() {
		return snippet;
	}

	public GeoPoint e() {
		return point;
	}

	/** Sets the marker; null leaves the overlay's default marker in use. */
	public void a(Drawable marker) {
		this.marker = marker;
	}

	/** The marker for the given state (the stand-in has one for every state). */
	public Drawable a(int state) {
		return marker;
	}
}
