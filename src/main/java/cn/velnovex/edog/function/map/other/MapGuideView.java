/*
 * Shows the navigation map: a vector map with a location marker, POI markers and a popup, zoom,
 * locate and compass controls, and route, turn-point and destination overlays built from the TBT
 * engine while guiding. As the engine's delegate it follows car position updates, throttled and
 * paused while the user pans, and starts guidance once a route request reports 1. The compass
 * follows the orientation sensor or an angle pushed through applyAngle, with the static mapMode
 * choosing rotation with the heading (1) or a fixed angle of 0 (0). Helper listeners and runnables
 * in this package read and write its package-private fields directly.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.poi.DestinationOverlay;
import cn.velnovex.edog.function.map.poi.PathOverlay;
import cn.velnovex.edog.function.map.poi.PoiOverlay;
import cn.velnovex.edog.model.ChatInfo;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.LocationOverlay;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.widget.CompassView;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.autonavi.tbt.CarLocation;
import com.autonavi.tbt.DGNaviInfo;
import com.autonavi.tbt.ITBTDelegate;
import com.autonavi.tbt.NaviGuideItem;
import com.autonavi.tbt.TBT;

import java.util.Iterator;
import java.util.List;

public class MapGuideView extends FrameLayout implements ITBTDelegate {

	private Context context;
	MapView mapView; // 主地图
	com.amap.mapapi.map.MapController mapController; // 地图控制器

	private LinearLayout compassMarginLayout; // 指南针(marginLayout)
	private GeoPoint centerPoint = null;

	Button zoomOutButton = null;
	Button zoomInButton = null;
	Button locateMeButton = null;
	ImageView locationAnimView = null;
	private TextView smallSpeedoText = null;

	Handler parentHandler;

	private int guideState = 0;
	private LayoutInflater inflater;

	private LocationOverlay locationOverlay = null;

	private RelativeLayout rootView;

	/**
	 * Route bounding-box spans in degrees times 1e6, widened by 20% in drawRouteOverlay and read
	 * by centerOnRoute.
	 */
	private int spanLat = 0;
	private int spanLon = 0;

	/** The route line; the turn points drawn over it are another PathOverlay. */
	PathOverlay routeData = null;

	private CompassView compassView; // 指南针

	private boolean trafficShown = false;

	/**
	 * Set on the first carLocationChange so the one-time map setup there runs only once per view.
	 */
	private boolean locationInitialized = false;
	/**
	 * Time of the last automatic recenter, used to allow at most one every four seconds.
	 */
	private long lastCenterTime = 0;
	private long lastLocationTime = 0;

	private boolean poiAdded = false;
	private PoiOverlay poiOverlay = null;
	ChatInfo selectedPoi = null;
	public View popupView = null;

	/**
	 * While true, carLocationChange stops recentering on the car; set by suspendFollow, cleared by
	 * resumeFollow and at construction.
	 */
	private boolean userPanning = false;
	/**
	 * Child view of the last item passed to addOverlayItem; removed from the map by
	 * removeOverlayView and removeGuideOverlays.
	 */
	View overlayView = null;

	private final com.amap.mapapi.map.b poiTapListener = new OverlayTapListener(this);

	private View.OnClickListener clickListener = new ControlClickListener(this);

	private boolean flagH = false;
	/**
	 * Latest sensor heading in degrees, within 0–360, written by CompassSensorListener.
	 */
	float compassAngle = 0;
	/**
	 * Static, so every MapGuideView and the helper listeners share one mode; 1 rotates the map
	 * with the heading, 0 keeps it at angle 0.
	 */
	static int mapMode = 0;
	/**
	 * Current sensor registration: 0 none, 1 normal rate, 2 UI rate.
	 */
	private int sensorMode = 0;
	private SensorManager sensorManager;

	private final SensorEventListener sensorListener = new CompassSensorListener(this);

	/**
	 * Last angle applied to the map, shared by the sensor path and applyAngle so that an unchanged
	 * whole-degree angle is not reapplied.
	 */
	private int lastMapAngle = 0;

	/**
	 * Wraps by whole turns, so -30 becomes 330 and 725 becomes 5; exactly 360 stays 360, because
	 * only values above it are reduced.
	 */
	public static float normalizeAngle(float angle) {
		while (angle < 0)
			angle += 360;
		while (angle > 360)
			angle -= 360;
		return angle;
	}

	final void updateCompassAngle() {
		// Truncating to int means readings of 123.2 and 123.8 both give 123, so the second is
		// skipped.
		if ((getMyMapMode() == 1)
				&& (lastMapAngle != (int) compassAngle)) {
			lastMapAngle = (int) compassAngle;
			setAngle(lastMapAngle);
		}
	}

	private void setAngle(int ang) {
		if (mapView != null)
			mapView.setMapAngle(ang);
		// The dial turns opposite to the map, so a map angle of 90 gives the dial 270; the dial
		// updates even when mapView is null.
		compassView.setDegrees(360 - ang);
	}

	public static int getMyMapMode() {
		return mapMode;
	}

	public static void setMyMapMode(int newMode) {
		mapMode = newMode;
	}

	/**
	 * A request equal to the current mode does nothing; otherwise the listener is unregistered and
	 * then registered again for 1 or 2, so at most one registration is active. If no sensor
	 * service exists, the state is left unchanged.
	 */
	public void setSensorListenerState(int force) {
		if (force != sensorMode) {
			if (sensorManager == null) {
				sensorManager = (SensorManager) context
						.getSystemService(Context.SENSOR_SERVICE);
				if (sensorManager == null)
					return;
			}
			sensorManager.unregisterListener(sensorListener);
			sensorMode = 0;
			if (force == 1) {
				sensorManager.registerListener(
						sensorListener,
						sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
						SensorManager.SENSOR_DELAY_NORMAL);
				sensorMode = force;
			}
			if (force == 2) {
				sensorManager.registerListener(
						sensorListener,
						sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
						SensorManager.SENSOR_DELAY_UI);
				sensorMode = force;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restores sensor updates removed by onDetachedFromWindow, but only in rotating mode.
		if (mapMode == 1)
			setSensorListenerState(2);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering before detach stops sensor callbacks to a view that is off screen.
		setSensorListenerState(0);
		super.onDetachedFromWindow();
	}

	/**
	 * A mode other than 0 or 1 is stored without changing the image, the angle or the sensor.
	 */
	final void setupCompassMode(int curMode) {
		mapMode = curMode;
		if (mapMode == 1) {
			compassView.setImg(R.drawable.ic_compass);
			sensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			setSensorListenerState(2);
		} else {
			if (mapMode == 0) {
				// The angle is reset before the sensor is dropped so the map does not stay rotated
				// at the last heading.
				setAngle(0);
				compassView.setImg(R.drawable.ic_compass2);
				setSensorListenerState(0);
			}
		}
	}

	private Handler handler = new GuideHandler(this);

	public MapGuideView(Context context, Handler handler) {
		super(context);
		this.context = context;
		Logger.logMessage(this.getClass().toString());
		parentHandler = handler;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (RelativeLayout) inflater.inflate(R.layout.view_map_guide,
				null);

		// initViews must run first, because initMap and resetHideTimer use the map, the controller
		// and the buttons it looks up.
		initViews();
		addView(rootView);
		initMap();

		userPanning = false;
		resetHideTimer();

		// The saved setting becomes the static mode here, but the image and the sensor follow it
		// only when CompassModeRunnable calls setupCompassMode 200 ms later on this thread's
		// handler.
		mapMode = AppSettings.getInstance().isShowHeadMode() ? 1 : 0;
		new Handler().postDelayed(new CompassModeRunnable(this), 200);
	}

	public void updateSpeed(int speed, int shownSpeed) {
		// Above 20 the numeric speed replaces the animated marker, so 21 shows the text and 20
		// shows the animation; the text is set to shownSpeed either way.
		if (speed > 20) {
			smallSpeedoText.setVisibility(View.VISIBLE);
			locationAnimView.setVisibility(View.INVISIBLE);
		} else {
			smallSpeedoText.setVisibility(View.INVISIBLE);
			locationAnimView.setVisibility(View.VISIBLE);
		}
		smallSpeedoText.setText("" + shownSpeed);
	}

	private void setCompassMarginLayoutState(int state) {
		if (compassMarginLayout != null) {
			compassMarginLayout.setVisibility(state);
		}
	}

	private void initViews() {
		mapView = (MapView) rootView.findViewById(R.id.mapView);
		mapView.setVectorMap(true);
		mapController = mapView.getController();
		mapController.c(18);

		locationOverlay = new LocationOverlay(context, mapView);
		mapView.getOverlays().add(locationOverlay);

		zoomInButton = (Button) rootView.findViewById(R.id.btn_zoom_in);
		zoomOutButton = (Button) rootView.findViewById(R.id.btn_zoom_out);
		compassView = (CompassView) rootView.findViewById(R.id.btn_compass);
		compassMarginLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_compass_margin);

		// Hidden until refreshGuide or startGuide finds guidance running.
		compassMarginLayout.setVisibility(View.GONE);

		locationAnimView = (ImageView) rootView
				.findViewById(R.id.img_location_anim);
		locationAnimView.setOnClickListener(clickListener);
		locationAnimView.setVisibility(View.VISIBLE);
		// Started through post, so the animation begins on a later turn of the message loop rather
		// than during construction.
		locationAnimView.post(new StartAnimationRunnable(this));
		smallSpeedoText = (TextView) rootView
				.findViewById(R.id.txt_small_speedo);
		smallSpeedoText.setVisibility(View.INVISIBLE);
		locateMeButton = (Button) rootView.findViewById(R.id.btn_location_me);

		zoomInButton.setOnClickListener(clickListener);
		zoomOutButton.setOnClickListener(clickListener);
		locateMeButton.setOnClickListener(clickListener);
		compassView.setOnClickListener(clickListener);
	}

	public void refreshGuide() {

		if (!App.getGuideManager().isGuiding()) {
			setCompassMarginLayoutState(View.GONE);
		} else {
			setCompassMarginLayoutState(View.VISIBLE);
			// Order matters: drawRouteOverlay removes every PathOverlay and sets routeData, which
			// drawGuidePoints then keeps while it replaces the other path overlays.
			drawRouteOverlay(); // 绘制细分路线
			drawGuidePoints();// 绘制导航转向点
			drawDestination(); //绘制终点
		}
	}

	public void refreshTraffic() {
		mapView.setTraffic(AppSettings.getInstance().showTraffic);
		mapView.postInvalidate();
	}

	private void initMap() {
		mapView.setTraffic(AppSettings.getInstance().showTraffic);

		// 初始化POI图层
		Drawable marker = context.getResources().getDrawable(R.drawable.marker_40);
		poiOverlay = new PoiOverlay(marker, context);
		poiOverlay.setTapListener(poiTapListener);
		// The popup is added hidden as a bottom-centred child of the map view; OverlayTapListener
		// hides it again after a selection.
		popupView = View.inflate(context, R.layout.overlay_pop, null);
		mapView.addView(popupView, new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, null,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		popupView.setVisibility(View.GONE);

		GeoPoint centerPoint = MapUtils.getCenterPoint();
		mapController.a(centerPoint);
		mapView.setOnTouchListener(new MapTouchListener(this));
	}

	public void startGuide() {
		if (App.getTbt() != null) {
			App.getTbt();
			setCompassMarginLayoutState(View.VISIBLE);
			drawRouteOverlay(); // 绘制细分路线
			drawGuidePoints();// 绘制导航转向点
			onRouteUpdated();
			drawDestination(); // 绘制终点
			// Must follow drawRouteOverlay, which computes the centerPoint and spans used here.
			centerOnRoute();
		}
	}

	public void suspendFollow() {
		userPanning = true;
	}

	public void resumeFollow() {
		userPanning = false;
	}

	public void drawRouteOverlay() {
		List<com.amap.mapapi.map.s> items = mapView.getOverlays();
		if (items != null) {
			Iterator<com.amap.mapapi.map.s> iterator = items.iterator();
			while (iterator.hasNext()) {
				com.amap.mapapi.map.s overlay = iterator.next();
				if (overlay instanceof PathOverlay) {
					// Removing through the iterator avoids a ConcurrentModificationException; the
					// turn-point overlay goes too, since it is also a PathOverlay.
					iterator.remove();
				}
			}
		}

		TBT tbt = App.getTbt();
		int segNum = tbt.getSegNum();
		// With no segments, the old routeData, centerPoint and spans are kept, although every path
		// overlay has already been removed.
		if (segNum <= 0)
			return;

		int totalPntsNumber = 0;
		double[] coord = null;
		// The first pass only counts points to size the array. Each segment array holds
		// longitude-then-latitude pairs, so its length is halved, and null segments are skipped in
		// both passes.
		for (int segid = 0; segid < segNum; segid++) {
			coord = tbt.getSegCoor(segid);
			if (coord != null)
				totalPntsNumber += coord.length / 2;
		}
		Logger.logMessage("totalPntsNumber " + totalPntsNumber);
		double longiMin = 0;
		double longiMax = 0;
		double latiMin = 0;
		double latiMax = 0;

		GeoPoint[] pts = new GeoPoint[totalPntsNumber];
		int c = 0;
		for (int i = 0; i < segNum; i++) {
			coord = tbt.getSegCoor(i);
			if (coord != null) {
				int len = coord.length / 2;
				for (int index = 0; index < len; index++) {
					double lati = coord[index * 2 + 1];
					double longi = coord[index * 2];

					// Degrees are stored as integers times 1e6 with truncation, so latitude
					// 31.2304567 becomes 31230456.
					pts[c] = new GeoPoint((int) (lati * 1e6),
							(int) (longi * 1e6));

					// The first point seeds the bounding box, so no sentinel values are needed.
					if (c == 0) {
						longiMin = longi;
						longiMax = longi;

						latiMax = lati;
						latiMin = lati;
					} else {
						if (longi > longiMax) {
							longiMax = longi;
						}
						if (lati > latiMax) {
							latiMax = lati;
						}
						if (longi < longiMin) {
							longiMin = longi;
						}
						if (lati < latiMin) {
							latiMin = lati;
						}
					}
					c++;
				}
			}
		}

		// The box midpoint: latitudes from 30.0 to 30.1 give 30.05, stored as 30050000.
		centerPoint = new GeoPoint(
				(int) ((latiMax + latiMin) / 2 * 1e6),
				(int) ((longiMax + longiMin) / 2 * 1e6));

		// Spans get a 20% margin, so a 0.1-degree latitude range gives spanLat = 120000.
		spanLon = (int) ((longiMax - longiMin) * 1e6 * 1.2);

		spanLat = (int) ((latiMax - latiMin) * 1e6 * 1.2);

		routeData = new PathOverlay(pts);
		mapView.getOverlays().add(routeData);
	}

	public void onRouteUpdated() {
	}

	// Draws Path Polyline
	public void drawGuidePoints() {
		List<com.amap.mapapi.map.s> items = mapView.getOverlays();
		if (items != null) {
			Iterator<com.amap.mapapi.map.s> iterator = items.iterator();
			while (iterator.hasNext()) {
				com.amap.mapapi.map.s overlay = iterator.next();
				// Keeps routeData, so only the previous turn-point overlay is replaced.
				if (overlay instanceof PathOverlay && overlay != routeData) {
					iterator.remove();
				}
			}
		}

		TBT tbt = App.getTbt();
		int segNum = tbt.getSegNum();
		Logger.logMessage("seg num " + segNum);
		if (segNum >= 1) {
			// One turn point per segment is read from the guide list, so the list needs at least
			// segNum entries; if the list is null, the array stays all nulls and is still added.
			GeoPoint[] pts = new GeoPoint[segNum];
			NaviGuideItem[] pntarry = tbt.getNaviGuideList();
			Logger.logMessage("seg num " + (pntarry != null ? pntarry.length : 0));
			double Latitude;
			double Longitude;
			if (segNum > 0 && pntarry != null) {
				for (int i = 0; i < segNum; i++) {
					Latitude = pntarry[i].m_Latitude;
					Longitude = pntarry[i].m_Longitude;
					pts[i] = new GeoPoint((int) (Latitude * 1e6),(int) (Longitude * 1e6));
				}
			}

			mapView.getOverlays().add(new PathOverlay(pts));
		}
	}

	// Draws Destination Icon
	public void drawDestination() {
		List<com.amap.mapapi.map.s> items = mapView.getOverlays();
		if (items != null) {
			Iterator<com.amap.mapapi.map.s> iterator = items.iterator();
			while (iterator.hasNext()) {
				com.amap.mapapi.map.s overlay = iterator.next();
				// Clearing old markers first leaves at most one destination marker after this
				// call.
				if (overlay instanceof DestinationOverlay) {
					iterator.remove();
				}
			}
		}

		DestinationOverlay destinationOverlay = new DestinationOverlay(context,
				App.getGuideManager().getDestLL());
		mapView.getOverlays().add(destinationOverlay);
	}

	public void onGuideStop() {
		setCompassMarginLayoutState(View.GONE);
		removeGuideOverlays();
	}

	public void centerOnRoute() {
		// Uses the center and spans left by the last drawRouteOverlay; before any such run,
		// centerPoint is null and both spans are 0.
		mapView.getController().a(centerPoint);
		mapView.getController().a(spanLat, spanLon);
	}

	@Override
	public void showCross(int index, byte[] pInfo, byte[] simpleCrossInfo,
			int arrow, int direct) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void showLaneInfo(byte[] pLaneInfo, byte[] background) {
	}

	@Override
	public void hideLaneInfo() {
	}

	@Override
	public void playNaviSound(int index, String sound) {
	}

	@Override
	public void endEmulatorNavi() {
	}

	@Override
	public void updateNaviInfor(DGNaviInfo pInfo) {

		if (!App.getGuideManager().isGuiding()) {
			return;
		}

	}

	@Override
	public void arriveWay(int iWay) {
	}

	@Override
	public void offRoute() {
	}

	@Override
	public void rerouteForTMC() {
	}

	@Override
	public void routeDestroy() {
	}

	public void updateLocation(Location location) {
		if (locationOverlay != null)
			locationOverlay.setLocation(location);
	}

	@Override
	public void carLocationChange(CarLocation carlocation) {
		if (mapView == null || mapController == null) {
			return;
		}

		// Uses the same 1e6 integer scaling as the route points.
		GeoPoint point = new GeoPoint((int) (carlocation.m_Latitude * 1e6),
				(int) (carlocation.m_Longitude * 1e6));

		// One-time setup on the first fix: the point goes to the controller only when MapUtils is
		// not active, and the active flag is cleared afterwards.
		if (!locationInitialized) {
			locationInitialized = true;
			if (!MapUtils.isActive()) {
				mapController.a(point);
			}
			MapUtils.setActive(false);
			mapController.c(18);
		}

		// Following stays paused while the user pans, until resumeFollow.
		if (userPanning) {
			return;
		}

		lastLocationTime = System.currentTimeMillis();

		// Recenters at most once per more than 4000 ms and only above speed 1.3. With a fix each
		// second at speed 10, the map moves on every fifth fix, because a gap of exactly 4000 ms
		// does not pass the test.
		if (System.currentTimeMillis() - lastCenterTime > 4000
				&& carlocation.m_Speed > 1.3F) {
			mapController.a(point);
			lastCenterTime = System.currentTimeMillis();
		}

	}

	final void resetHideTimer() {
		// Removing the pending message first means each call restarts the 10-second countdown
		// instead of queuing another one.
		handler.removeMessages(904);
		handler.sendEmptyMessageDelayed(904, 10000);
		zoomInButton.setVisibility(View.VISIBLE);
		zoomOutButton.setVisibility(View.VISIBLE);
	}

	final void setZoomBtnState(int zoomLevel) {
		// Zoom-in is disabled at level 20 and above, and zoom-out at level 3 and below; level 20
		// disables zoom-in only.
		if (zoomLevel >= 20) {
			zoomInButton.setEnabled(false);
			zoomOutButton.setEnabled(true);
		} else if (zoomLevel <= 3) {
			zoomInButton.setEnabled(true);
			zoomOutButton.setEnabled(false);
		} else {
			zoomInButton.setEnabled(true);
			zoomOutButton.setEnabled(true);
		}

		Logger.logMessage("zet Zoom btn state " + poiAdded + " size: "
				+ poiOverlay.a() + " zoomLevel: " + zoomLevel);

		boolean isGuiding = App.getGuideManager().isGuiding();
		// POI filtering follows zoom only when POIs were added and no guidance runs:
		// filterItems(true) below level 17 and filterItems(false) from level 17.
		if (poiAdded == true && poiOverlay != null && !isGuiding) {
			if (zoomLevel < 17) {
				poiOverlay.filterItems(true);
			} else {
				poiOverlay.filterItems(false);
			}
		}
	}

	public void onMapCenterChanged(double lat, double lon, boolean userAction) {
	}

	@Override
	public void setRouteRequestState(int result) {
		// Only result 1 acts: it shows all POIs and then draws and centers the route.
		if (result == 1) {
			if (poiAdded == true && poiOverlay != null) {
				poiOverlay.showAllItems();
			}
			startGuide();
		}
	}

	@Override
	public void tmcUpdate(int tag, int content, int extra) {
	}

	@Override
	public void showTrafficPanel(byte[] pPanelInfo) {
	}

	@Override
	public void hideTrafficPanel() {
	}

	public void setPois(List<ChatInfo> infors) {
		if (mapView != null) {
			if (!poiAdded) {
				poiAdded = true;
				// Inserted once at index 0, ahead of the location, route and destination overlays
				// in the list.
				mapView.getOverlays().add(0, poiOverlay);
			}
			poiOverlay.clearItems();
			poiOverlay.setItems(infors);

			boolean isGuiding = App.getGuideManager().isGuiding();
			int zoomLevel = mapView.getZoomLevel();
			// && binds tighter than ||, so the test reads (not guiding and zoom at least 17) or
			// poiOverlay null.
			if (!isGuiding && zoomLevel >= 17
					|| poiOverlay == null) {
				poiOverlay.markFiltered();
			} else {
				poiOverlay.showAllItems();
			}
		}
	}

	@Override
	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	public void applyAngle(int remoteAngle, int speed) {
		// With a positive speed, the pushed angle replaces the sensor and is applied only when it
		// differs from lastMapAngle. At zero or negative speed, the sensor is registered at UI
		// rate again, and its readings rotate the map only in mode 1.
		if (speed > 0) {
			if (lastMapAngle != remoteAngle) {
				lastMapAngle = remoteAngle;
				setSensorListenerState(0);
				setAngle(remoteAngle);
			}
		} else {
			setSensorListenerState(2);
		}
	}
	
	
	public void addOverlayItem(cn.velnovex.edog.function.map.PoiOverlay item){
		mapView.getOverlays().add(item);
		// Only the last item's view is remembered, so a view from an earlier call is not removed
		// by removeOverlayView.
		overlayView = item.getPoiView();
	}
	
	public void removeOverlayView(){
		mapView.removeView(overlayView);
	}

	/**
	 * Removes route, turn-point and destination overlays; POI markers and popup overlays stay.
	 */
	public void removeGuideOverlays() {
		List<com.amap.mapapi.map.s> items = mapView.getOverlays();
		// The child view from addOverlayItem is removed from the map view before the overlay list
		// is scanned.
		mapView.removeView(overlayView);
		if (items != null) {
			Iterator<com.amap.mapapi.map.s> iterator = items.iterator();
			while (iterator.hasNext()) {
				com.amap.mapapi.map.s overlay = iterator.next();
				if (overlay instanceof PathOverlay) {
					iterator.remove();
				} else if (overlay instanceof DestinationOverlay) {
					iterator.remove();
				}
 			}
		}
		// Requests a redraw so the removed overlays disappear.
		mapView.postInvalidate();
	}

	public MapView getMapView() {
		return mapView;
	}
}
