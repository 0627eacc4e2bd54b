// Stand-in for the old 2D map SDK's PoiOverlay (com.amap.mapapi.map.t): PoiItem markers, with one popup view for the item
// tapped or chosen.
package com.amap.mapapi.map;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.mapapi.core.PoiItem;

import java.util.List;

public class t extends a<PoiItem> {
	private final List<PoiItem> pois;
	private MapView mapView;
	private View popup;

	public t(Drawable defaultMarker, List<PoiItem> pois) {
		super(a(defaultMarker));
		this.pois = pois;
		e();
	}

	@Override
	protected PoiItem b(int i) {
		return pois.get(i);
	}

	@Override
	public int a() {
		return pois.size();
	}

	/** Adds the overlay to the map. */
	public void onAttached(MapView mapView) {
		this.mapView = mapView;
		mapView.getOverlays().add(this);
		mapView.invalidate();
	}

	/** Takes the overlay and its popup off the map. */
	public void removeOverlay() {
		hidePopup();
		if (mapView != null) {
			mapView.getOverlays().remove(this);
			mapView.invalidate();
		}
	}

	/** Shows the popup of item i (its marker becomes the popup marker). */
	public boolean a(int i) {
		hidePopup();
		if (mapView == null || i < 0 || i >= a())
			return false;
		Drawable marker = b(f(i));
		if (marker != null)
			f(i).a(marker);
		popup = a(f(i));
		Drawable background = c();
		if (background != null)
			popup.setBackground(background);
		mapView.addView(popup, c(i));
		return true;
	}

	public void hidePopup() {
		if (popup != null)
			mapView.removeView(popup);
		popup = null;
	}

	/** A tap on item i opens its popup. */
	@Override
	public boolean onTap(int i) {
		return a(i);
	}

	/** Focuses item i and opens its popup. */
	public void setFocusIndex(int i) {
		g(i);
		a(i);
	}

	/** The popup's background; none by default. */
	protected Drawable c() {
		return null;
	}

	/** The popup's view; the title by default. */
	protected View a(PoiItem item) {
		TextView view = new TextView(mapView.getContext());
		view.setText(item.c());
		return view;
	}

	/** Where the popup goes: above item i by default. */
	protected MapView.LayoutParams c(int i) {
		return new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, f(i).e(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	/** The marker of the item whose popup is open; its own marker by default. */
	protected Drawable b(PoiItem item) {
		return item.a(0);
	}
}
