// Stand-in for the old 2D map SDK's my-location overlay (com.amap.mapapi.map.r): shows the last fix it is given; it asks
// for no location itself.
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

import com.amap.mapapi.core.GeoPoint;

public class r extends s {
	private final MapView mapView;
	private Location fix;

	public r(Context context, MapView mapView) {
		this.mapView = mapView;
	}

	public void onLocationChanged(Location location) {
		fix = location;
		mapView.postInvalidate();
	}

	/** getMyLocation */
	public GeoPoint a() {
		return fix == null ? null : new GeoPoint((int) (fix.getLatitude() * 1E6), (int) (fix.getLongitude() * 1E6));
	}

	/** getLastFix */
	public Location b() {
		return fix;
	}

	/** disableMyLocation: nothing was enabled here. */
	public void c() {
	}

	@Override
	public boolean a(Canvas canvas, MapView mapView, boolean shadow, long when) {
		if (!shadow && a() != null)
			a(canvas, mapView, b(), a(), when);
		return false;
	}

	/** drawMyLocation: a dot at the point. */
	protected void a(Canvas canvas, MapView mapView, Location location, GeoPoint point, long when) {
		Point p = mapView.getProjection().a(point, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(p.x, p.y, 8, paint);
	}
}
