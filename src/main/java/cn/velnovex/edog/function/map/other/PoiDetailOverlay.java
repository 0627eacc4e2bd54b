/*
 * Marks the detail screen's POI on the map by overriding the base class's a methods. The canvas
 * override calls super.a, fills screenPoint from owner.poiPoint through the projection's a method,
 * and draws a red marker bitmap there. The GeoPoint override returns whatever super.a returns.
 */
package cn.velnovex.edog.function.map.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.s;

 public class PoiDetailOverlay extends s {
	final PoiDetailActivity owner;
	
	public PoiDetailOverlay(PoiDetailActivity w) {
		super();
		owner = w;
	}

	@Override
	public void a(Canvas canvas, MapView mapView,
			boolean shadow) {
		super.a(canvas, mapView, shadow);
		Point screenPoint = new Point();
		mapView.getProjection().a(owner.poiPoint, screenPoint);
		Bitmap markerBitmap = BitmapFactory.decodeResource(owner.getResources(),
				R.drawable.da_marker_red);
		// The bitmap's left edge is at x and its top is 50 pixels above y, so a point at (200,
		// 300) draws from (200, 250).
		canvas.drawBitmap(markerBitmap, screenPoint.x, screenPoint.y - 50, null);
	}

	@Override
	public boolean a(GeoPoint point, MapView mapView) {
			return super.a(point, mapView);
	}
}
