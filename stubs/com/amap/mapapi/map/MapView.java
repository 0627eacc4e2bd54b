// Stand-in for the old 2D map SDK's MapView (com.amap.mapapi.map): a plain background with overlays and GeoPoint-placed
// child views over a linear projection around the centre at the zoom level; no tiles, nothing fetched.
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a centre and a zoom clamped to 3–20, draws each overlay twice (shadow pass, then main)
 * over a flat fill, lets overlays claim touches before it pans or reports a tap point, and places
 * children by projecting their GeoPoints.
 */
public class MapView extends ViewGroup {
	private final List<s> overlays = new ArrayList<s>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection();
	private final ZoomButtonsController zoomButtons = new ZoomButtonsController();
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 12;
	/**
	 * The angle and traffic values are stored by their setters but read nowhere, so this stub
	 * neither rotates the map nor shows traffic.
	 */
	private int angle;
	private boolean traffic;
	private float lastX, lastY;
	private boolean dragged;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	/** The layers, drawn first to last; touches and taps go last to first. */
	public List<s> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	public ZoomButtonsController getZoomButtonsController() {
		return zoomButtons;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public void setMapAngle(int angle) {
		this.angle = angle;
	}

	public void setTraffic(boolean traffic) {
		this.traffic = traffic;
	}

	/**
	 * Ignored in this stub, which draws no tiles of either kind.
	 */
	public void setVectorMap(boolean vector) {
	}

	/**
	 * This stub never shows built-in zoom buttons, whatever the argument.
	 */
	public void setBuiltInZoomControls(boolean show) {
	}

	void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			requestLayout();
			invalidate();
		}
	}

	boolean setZoom(int level) {
		level = Math.max(3, Math.min(20, level));
		if (level == zoom)
			return false;
		boolean in = level > zoom;
		zoom = level;
		requestLayout();
		invalidate();
		if (zoomButtons.listener != null)
			zoomButtons.listener.b(in);
		return true;
	}

	/** Pixels per 1e-6 degree: 256 pixels span 360 degrees at zoom 0, twice as many at each level up. */
	static double scale(int level) {
		return 256 * Math.pow(2, level) / 360e6;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEDEAE2);
		long when = getDrawingTime();
		for (s overlay : new ArrayList<s>(overlays)) {
			for (int pass = 0; pass < 2; pass++) {
				int saved = canvas.save();
				overlay.a(canvas, this, pass == 0, when);
				canvas.restoreToCount(saved);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		List<s> layers = new ArrayList<s>(overlays);
		for (int i = layers.size() - 1; i >= 0; i--)
			if (layers.get(i).a(event, this))
				return true;
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragged && Math.hypot(x - lastX, y - lastY) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
				break;
			dragged = true;
			setCenter(projection.a(getWidth() / 2 + (int) (lastX - x), getHeight() / 2 + (int) (lastY - y)));
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				GeoPoint point = projection.a((int) x, (int) y);
				for (int i = layers.size() - 1; i >= 0; i--)
					if (layers.get(i).a(point, this))
						break;
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		measureChildren(widthSpec, heightSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Rect frame = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			Point p = lp.b != null ? projection.a(lp.b, null) : new Point();
			p.offset(lp.x, lp.y);
			Gravity.apply(lp.alignment, child.getMeasuredWidth(), child.getMeasuredHeight(), new Rect(p.x, p.y, p.x, p.y), frame);
			child.layout(frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, Gravity.TOP | Gravity.LEFT);
	}

	/** A child view placed at a GeoPoint (or, without one, at the top left), moved by x/y pixels and aligned there. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public GeoPoint b;
		int x, y, alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			this(width, height, point, 0, 0, alignment);
		}

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.b = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}

	/** GeoPoint to pixel and back, linear around the centre at the current zoom. */
	public class Projection {
		public Point a(GeoPoint point, Point out) {
			if (out == null)
				out = new Point();
			double k = scale(zoom);
			out.set(getWidth() / 2 + (int) Math.round((point.a() - center.a()) * k),
					getHeight() / 2 - (int) Math.round((point.b() - center.b()) * k));
			return out;
		}

		public GeoPoint a(int x, int y) {
			double k = scale(zoom);
			return new GeoPoint(center.b() - (int) Math.round((y - getHeight() / 2) / k),
					center.a() + (int) Math.round((x - getWidth() / 2) / k));
		}
	}

	/** Holds the zoom listener; the stand-in shows no zoom buttons, it reports every zoom change. */
	public static class ZoomButtonsController {
		x listener;

		public void a(x listener) {
			this.listener = listener;
		}
	}
}
