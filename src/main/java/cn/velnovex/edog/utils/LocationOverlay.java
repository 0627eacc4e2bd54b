/*
 * Draws the user's position on the map as a chevron image. In map mode 0 the chevron is rotated to
 * the current heading. Two fixes are kept. lastLocation is set by the first non-null update or by
 * setLocation, and it supplies the point that is drawn and the fix handed to the parent class.
 * currentLocation is replaced on every update, and it supplies the bearing and gates the drawing.
 * Each update also starts every queued task in pendingTasks on its own thread and then empties the
 * queue.
 */
package cn.velnovex.edog.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.velnovex.edog.function.map.other.MapGuideView;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

import java.util.Iterator;
import java.util.LinkedList;

public class LocationOverlay extends com.amap.mapapi.map.r {
	private Location lastLocation = null;
	private Location currentLocation = null;
	private final LinkedList<Runnable> pendingTasks = new LinkedList();
	/**
	 * Screen density scale, used to turn the marker's 20 by 34 half-size from dp into pixels.
	 */
	private float density = 0.0F;
	private Drawable mLocationDrawable;

	public LocationOverlay(Context context, MapView mapView) {
		super(context, mapView);

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowMgr = (WindowManager) context.getSystemService("window");
		windowMgr.getDefaultDisplay().getMetrics(dm);
		this.density = dm.density;

		this.mLocationDrawable = mapView.getResources().getDrawable(R.drawable.vm_chevron_1);
	}

	public void onLocationChanged(Location location) {
		Iterator iter = this.pendingTasks.iterator();
		while (iter.hasNext()) {
			Runnable r = (Runnable) iter.next();
			new Thread(r).start();
		}

		this.currentLocation = location;

		Logger.logMessage("MyLocation !!!! " + this.currentLocation);
		// The queue is emptied only after its tasks have been started, so each queued task runs
		// once.
		this.pendingTasks.clear();
		// Once lastLocation is set, the parent keeps receiving that same fix rather than the new
		// one; only currentLocation follows updates.
		if (this.lastLocation != null)
			super.onLocationChanged(this.lastLocation);
		else {
			// A null update that arrives before any fix is passed through as is and leaves
			// lastLocation null.
			if (location != null) {
				this.lastLocation = location;
				super.onLocationChanged(location);
			} else
				super.onLocationChanged(location);
		}
	}

	public void setLocation(Location lastKnownLocation) {
		// Both fields share one copy of the given fix, so a later update replaces currentLocation
		// while lastLocation keeps this fix.
		this.currentLocation = new Location(lastKnownLocation);
		this.lastLocation = this.currentLocation;
	}

	public GeoPoint a() {
		// Degrees are scaled to microdegrees and truncated toward zero, so latitude 39.9087654
		// becomes 39908765.
		return this.lastLocation != null ? new GeoPoint((int) (this.lastLocation.getLatitude() * 1E6D), (int) (this.lastLocation.getLongitude() * 1E6D)) : null;
	}

	public Location b() {
		return this.currentLocation;
	}

	public void c() {
		super.c();
	}

	public boolean a(Canvas canvas, MapView mapView, boolean shadow, long when) {
		GeoPoint point = a();
		// Nothing is drawn, and false is returned, until lastLocation exists.
		if (point == null)
			return false;

		// Only the non-shadow pass draws the marker.
		if (!shadow) {
			a(canvas, mapView, b(), a(), when);
		}

		return true;
	}

	protected void a(Canvas canvas, MapView mapView, Location myLocation, GeoPoint point, long when) {
		if ((myLocation == null) || (this.currentLocation == null)) {
			return;
		}
		Point myLoactionPoint = new Point();
		mapView.getProjection().a(point, myLoactionPoint);
		if ((this.mLocationDrawable != null) && ((this.mLocationDrawable instanceof BitmapDrawable)) && (((BitmapDrawable) this.mLocationDrawable).getBitmap() != null)) {
			canvas.save();
			// In map mode 0 the canvas is rotated around the marker by the current bearing; other
			// modes draw the marker unrotated.
			if (MapGuideView.getMyMapMode() == 0) {
				canvas.rotate(this.currentLocation.getBearing(), myLoactionPoint.x, myLoactionPoint.y);
			}
			// The bounds are 40 by 68 dp centred on the point. At density 2.0 this is 80 by 136
			// pixels, from x-40 to x+40 and from y-68 to y+68.
			this.mLocationDrawable.setBounds(myLoactionPoint.x - (int) (20.0F * this.density), myLoactionPoint.y - (int) (34.0F * this.density), myLoactionPoint.x + (int) (20.0F * this.density), myLoactionPoint.y + (int) (34.0F * this.density));
			this.mLocationDrawable.draw(canvas);
			// restore undoes the rotation, so later drawing on the same canvas is unaffected.
			canvas.restore();
		}
	}
}
