// Stands in for the native turn-by-turn navigation engine: routes of straight segments from the
// car position to the destination, and guidance along them from the car positions it is given.
package com.autonavi.tbt;

import android.content.Context;
import android.content.Intent;

public class TBT {
	// turn icons of the guide items (drawable icon_5000NN)
	private static final int ICON_LEFT = 2, ICON_RIGHT = 3, ICON_ARRIVE = 15;
	private static final double METRES_PER_DEGREE = 111195;

	private final Context context;
	private IFrameForTBT frame;
	private double[] car;
	private double[][] points;
	private NaviGuideItem[] guides = new NaviGuideItem[0];
	private int routeLength;
	private int curSeg;
	private boolean guiding;

	public TBT(Context context) {
		this.context = context;
	}

	public void init(IFrameForTBT frame) {
		this.frame = frame;
	}

	/**
	 * lonLat is the destination (longitude, latitude); strategy and flag change nothing here. Route
	 * states: 1 ok, 4 request error (start and destination within 50 m), 6 no road around the start
	 * (no car position given yet).
	 */
	public void requestRoute(int strategy, int flag, double[] lonLat) {
		int state = 1;
		if (car == null) {
			state = 6;
		} else if (distance(car, lonLat) < 50) {
			state = 4;
		} else {
			buildRoute(car, lonLat);
		}
		frame.setRouteRequestState(state);
		context.sendBroadcast(new Intent("com.autonavi.action.INTENT_ACTION_NAVI").putExtra("routestate", state));
	}

	// Two legs, east-west then north-south; one leg when the corner nearly meets either end.
	private void buildRoute(double[] start, double[] dest) {
		double[] corner = { dest[0], start[1] };
		points = distance(start, corner) < 10 || distance(corner, dest) < 10
				? new double[][] { start.clone(), dest.clone() }
				: new double[][] { start.clone(), corner, dest.clone() };
		guides = new NaviGuideItem[points.length - 1];
		routeLength = 0;
		for (int i = 0; i < guides.length; i++) {
			NaviGuideItem item = new NaviGuideItem();
			item.m_Name = "路段" + (i + 1);
			item.m_Length = (int) distance(points[i], points[i + 1]);
			item.m_Longitude = points[i][0];
			item.m_Latitude = points[i][1];
			item.m_Icon = ICON_ARRIVE;
			if (i + 2 < points.length) {
				double cross = (points[i + 1][0] - points[i][0]) * (points[i + 2][1] - points[i + 1][1])
						- (points[i + 1][1] - points[i][1]) * (points[i + 2][0] - points[i + 1][0]);
				item.m_Icon = cross > 0 ? ICON_LEFT : ICON_RIGHT;
			}
			guides[i] = item;
			routeLength += item.m_Length;
		}
		curSeg = 0;
		guiding = false;
	}

	public void startGPSNavi() {
		curSeg = 0;
		guiding = points != null;
	}

	/** One car position: degrees, speed in km/h, heading in degrees. */
	public void setGPSInfo(double lon, double lat, double speed, double direction) {
		car = new double[] { lon, lat };
		CarLocation location = new CarLocation();
		location.m_Longitude = lon;
		location.m_Latitude = lat;
		location.m_Speed = (int) speed;
		location.m_CarDir = (int) direction;
		frame.carLocationChange(location);
		if (!guiding) {
			return;
		}
		// nearest segment from the current one on, and the distance left to its end
		double best = Double.MAX_VALUE, segRemain = 0;
		for (int i = curSeg; i < guides.length; i++) {
			double[] a = xy(points[i], lat), b = xy(points[i + 1], lat), p = xy(car, lat);
			double dx = b[0] - a[0], dy = b[1] - a[1];
			double t = Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / (dx * dx + dy * dy)));
			double px = a[0] + t * dx, py = a[1] + t * dy;
			double off = Math.hypot(p[0] - px, p[1] - py);
			if (off < best) {
				best = off;
				curSeg = i;
				segRemain = Math.hypot(b[0] - px, b[1] - py);
			}
		}
		DGNaviInfo info = new DGNaviInfo();
		info.m_CurSegNum = curSeg;
		info.m_SegRemainDis = (int) segRemain;
		info.m_RouteRemainDis = (int) segRemain;
		for (int i = curSeg + 1; i < guides.length; i++) {
			info.m_RouteRemainDis += guides[i].m_Length;
		}
		info.m_Icon = guides[curSeg].m_Icon;
		info.m_NextRoadName = curSeg + 1 < guides.length ? guides[curSeg + 1].m_Name : "目的地";
		frame.updateNaviInfo(info);
		if (info.m_RouteRemainDis < 30) {
			guiding = false;
			frame.arriveWay(0);
		}
	}

	public int getSegNum() {
		return guides.length;
	}

	/** The segment's points as longitude, latitude pairs. */
	public double[] getSegCoor(int seg) {
		return new double[] { points[seg][0], points[seg][1], points[seg + 1][0], points[seg + 1][1] };
	}

	public NaviGuideItem[] getNaviGuideList() {
		return guides;
	}

	public int getRouteLength() {
		return routeLength;
	}

	// The stand-in makes no network requests, so replies are not expected.
	public void receiveNetData(int moduleID, int connectID, byte[] data, int length) {
	}

	public void setNetRequestState(int moduleID, int connectID, int state) {
	}

	private static double[] xy(double[] lonLat, double lat0) {
		return new double[] { lonLat[0] * METRES_PER_DEGREE * Math.cos(Math.toRadians(lat0)),
				lonLat[1] * METRES_PER_DEGREE };
	}

	private static double distance(double[] a, double[] b) {
		double[] p = xy(a, (a[1] + b[1]) / 2), q = xy(b, (a[1] + b[1]) / 2);
		return Math.hypot(p[0] - q[0], p[1] - q[1]);
	}
}
