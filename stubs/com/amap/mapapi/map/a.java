// Stand-in for the old 2D map SDK's ItemizedOverlay (com.amap.mapapi.map.a): draws its items' markers, hit-tests taps on
// them and reports the tapped item to its focus listener (map.b).
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public abstract class a<Item extends OverlayItem> extends s {
	private final Drawable marker;
	private final List<Item> items = new ArrayList<Item>();
	private int focus = -1;
	private b listener;

	public a(Drawable defaultMarker) {
		this.marker = defaultMarker;
	}

	/** createItem */
	protected abstract Item b(int i);

	/** size */
	public abstract int a();

	/** boundCenterBottom: bounds the marker so its bottom centre sits on the point. */
	protected static Drawable a(Drawable d) {
		if (d != null)
			d.setBounds(-d.getIntrinsicWidth() / 2, -d.getIntrinsicHeight(), d.getIntrinsicWidth() - d.getIntrinsicWidth() / 2, 0);
		return d;
	}

	/** populate: takes every item from createItem. */
	protected void e() {
		items.clear();
		for (int i = 0; i < a(); i++)
			items.add(b(i));
	}

	/** getItem */
	public Item f(int i) {
		return items.get(i);
	}

	/** setLastFocusedIndex */
	protected void g(int i) {
		focus = i;
	}

	public void setSelectedItem(Item item) {
		focus = items.indexOf(item);
	}

	public void setTapListener(b listener) {
		this.listener = listener;
	}

	private Drawable markerOf(Item item) {
		return item.a(0) != null ? item.a(0) : marker;
	}

	@Override
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow)
			return;
		for (Item item : items) {
			Drawable m = markerOf(item);
			if (m == null)
				continue;
			Point p = mapView.getProjection().a(item.e(), null);
			canvas.save();
			canvas.translate(p.x, p.y);
			m.draw(canvas);
			canvas.restore();
		}
	}

	/** hitTest: the tap is at (hitX, hitY) relative to the item's point. */
	protected boolean a(Item item, Drawable marker, int hitX, int hitY) {
		return marker.getBounds().contains(hitX, hitY);
	}

	/** A tap on a marker focuses its item, tells the focus listener and goes on to onTap(index). */
	@Override
	public boolean a(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().a(point, null);
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			Drawable m = markerOf(item);
			Point p = mapView.getProjection().a(item.e(), null);
			if (m != null && a(item, m, tap.x - p.x, tap.y - p.y)) {
				focus = i;
				if (listener != null)
					listener.a(this, item);
				return onTap(i);
			}
		}
		return false;
	}

	protected boolean onTap(int index) {
		return false;
	}
}
