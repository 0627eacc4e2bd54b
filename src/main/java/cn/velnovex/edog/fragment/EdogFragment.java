/*
 * Runs the main driving screen. onCreateView builds the map and its place overlay, and registers
 * the map and this fragment as delegates of the guidance frame. It then starts GPS updates and a
 * GNSS status callback, a navigation broadcast receiver, a notice request and a one-minute refresh
 * timer, and starts replay when a track file exists. onLocationChanged packs each fix into a
 * location-SDK fix for BaiduLocationListener, and handleBaiduLocation takes such a fix on to the
 * speed warning, the navigation engine, the driving data, the traffic radio and the camera cache.
 * The helper handlers and tasks get this fragment and work through its public fields and methods,
 * and onDestroyView removes what onCreateView registered.
 */
package cn.velnovex.edog.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.velnovex.data_service.CameraPointProcesser;
import cn.velnovex.data_service.DataServiceThread;
import cn.velnovex.data_service.PlayVoiceManager;
import cn.velnovex.edog.App;
import cn.velnovex.edog.EDogApplication;
import cn.velnovex.edog.api.SearchClient;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.carlife.CarLifeMoodActivity;
import cn.velnovex.edog.function.map.AddressCallback;
import cn.velnovex.edog.function.map.BaiduLocationListener;
import cn.velnovex.edog.function.map.CameraCache;
import cn.velnovex.edog.function.map.DismissDialogListener;
import cn.velnovex.edog.function.map.GpsNaviStarter;
import cn.velnovex.edog.function.map.GpsReplayTask;
import cn.velnovex.edog.function.map.GpsStatusListener;
import cn.velnovex.edog.function.map.HomeMessageHandler;
import cn.velnovex.edog.function.map.HomeRefreshRunnable;
import cn.velnovex.edog.function.map.MainHandler;
import cn.velnovex.edog.function.map.MapUpdateHandler;
import cn.velnovex.edog.function.map.NaviBroadcastReceiver;
import cn.velnovex.edog.function.map.NoticeHandler;
import cn.velnovex.edog.function.map.OpenLocationSettingsListener;
import cn.velnovex.edog.function.map.PoiOverlay;
import cn.velnovex.edog.function.map.RefreshTimerTask;
import cn.velnovex.edog.function.map.RequestDataTask;
import cn.velnovex.edog.function.map.RouteHandler;
import cn.velnovex.edog.function.map.navi.search.SearchMainActivity;
import cn.velnovex.edog.function.map.other.AddCameraActivity;
import cn.velnovex.edog.function.map.other.ChatActivity;
import cn.velnovex.edog.function.map.other.HudView;
import cn.velnovex.edog.function.map.other.MapGuideView;
import cn.velnovex.edog.function.map.other.SpeedoHudView;
import cn.velnovex.edog.function.map.other.ViolationActivity;
import cn.velnovex.edog.function.traffic.TrafficRadio;
import cn.velnovex.edog.message.MessageDispatcher;
import cn.velnovex.edog.model.ChatInfo;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.ActivityStack;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edog.widget.ItemSelectionListener;
import cn.velnovex.edog.widget.SharePopupMenu;
import cn.velnovex.edoglite.R;

import com.actionbarsherlock.app.SherlockFragment;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.autonavi.tbt.CarLocation;
import com.autonavi.tbt.DGNaviInfo;
import com.autonavi.tbt.ITBTDelegate;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;

/**
 * The main driving screen (the menu's "navi" tab): the map, the speedometer or the head-up view
 * with the car's GPS position, camera warnings, the long-press place popup, route guidance, the
 * report menu and server notices. A recorded track (files/gps_replay.txt, "x,y,angle,speed" lines)
 * is replayed in place of the GPS.
 */
public class EdogFragment extends SherlockFragment implements ITBTDelegate, LocationListener, ItemSelectionListener,
		View.OnClickListener {
	/** The car's last fix. */
	public static Location currentLocation;
	/** The cameras around the car; pointChecker is the same object. */
	public static CameraCache dataCache = new CameraCache();
	/**
	 * An alias, not a copy: both names hold the same cache object, so a change made through either
	 * name is seen through the other.
	 */
	public static CameraCache pointChecker = dataCache;

	/** Route states 2 to 11 of the engine, as the route screens word them. */
	private static final String[] ROUTE_ERRORS = { "网络失败", "网络失败", "网络超时", "网络失败", "请求参数错误", "返回数据格式错误",
			"起点周围没有道路", "起点在步行街", "终点周围没有道路", "终点在步行街", "途经点周围没有道路", "途经点在步行街" };

	public MapGuideView overlayManager;
	public PoiOverlay poiOverlay;
	public View infoWindowView;
	public PopupWindow popup;
	public PoiItem selectedPoi;
	public View positionPanel, positionIndicator;
	/**
	 * Set once a track file is found. replayPoints then holds the file's lines as read, unparsed,
	 * and replayIndex starts at 0.
	 */
	public boolean replayMode = false;
	public int replayIndex = 0;
	public List<String> replayPoints;
	public Handler replayHandler;
	public Runnable replayRunnable;
	public int timeoutCount = 0;
	/** 0 map, 1 speedometer, 2 head-up view. */
	public int panelState = 0;
	/**
	 * The cache's own item list, shared rather than copied, so the markers and the ids built from
	 * it follow whatever the cache holds at that moment.
	 */
	public List<ChatInfo> refreshItems = dataCache.items;
	public Handler refreshHandler;

	/**
	 * mainHandler does several jobs: it carries the GNSS status callbacks, it is the replay
	 * handler and it is the engine's delegate handler. Clearing its callbacks in onDestroyView
	 * therefore also stops a replay in progress.
	 */
	private Handler mainHandler, routeHandler, mapUpdateHandler;
	private FrameLayout viewContainer;
	private View panelView;
	private HudView hudView;
	/** km/h of the last fix. */
	private int speed;
	private LocationManager locationManager;
	private BaiduLocationListener baiduListener;
	private GpsStatusListener gpsStatusListener;
	private NaviBroadcastReceiver naviReceiver;
	private Timer refreshTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.edog_main, container, false);
		viewContainer = (FrameLayout) root.findViewById(R.id.layout_edog_views);
		root.findViewById(R.id.btn_after).setOnClickListener(this);
		root.findViewById(R.id.btn_edog_navi).setOnClickListener(this);
		root.findViewById(R.id.btn_edog_report).setOnClickListener(this);
		ActivityStack.push(getSherlockActivity(), root);
		MessageDispatcher.getInstance();
		mainHandler = new MainHandler(this);
		routeHandler = new RouteHandler(this);
		refreshHandler = new HomeMessageHandler(this);
		mapUpdateHandler = new MapUpdateHandler(this);

		// The map view gets routeHandler, so its route events come back through RouteHandler. Its
		// popup view becomes this screen's info window.
		overlayManager = new MapGuideView(getActivity(), routeHandler);
		viewContainer.addView(overlayManager);
		infoWindowView = overlayManager.popupView;
		poiOverlay = new PoiOverlay(this, getActivity(), overlayManager.getMapView(),
				inflater.inflate(R.layout.map_poi_popup, null));
		overlayManager.addOverlayItem(poiOverlay);
		// Both the map view and this fragment become delegates of the guidance frame, and
		// onDestroyView unregisters both.
		App.getGuideManager().registDelegate(overlayManager);
		App.getGuideManager().registDelegate(this);

		// Stored evaluations default to an empty JSON array, so on a first start no camera counts
		// as rated.
		applyEvaluated(App.preferences.getString("evaluated", "[]"));
		baiduListener = new BaiduLocationListener(this);
		gpsStatusListener = new GpsStatusListener(this);
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// GPS fixes are requested at most every 1000 ms, with no minimum distance.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		locationManager.registerGnssStatusCallback(gpsStatusListener, mainHandler);
		// Only a prompt: updates have already been requested, whatever the user picks.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("GPS未开启，是否打开GPS？")
					.setPositiveButton("设置", new OpenLocationSettingsListener(this))
					.setNegativeButton("取消", new DismissDialogListener(this)).show();
		naviReceiver = new NaviBroadcastReceiver(this, getActivity());
		naviReceiver.registerAction("com.autonavi.action.INTENT_ACTION_NAVI");
		ApiClient.getInstance().fetchNotice(new NoticeHandler(this));
		refreshTimer = new Timer(true);
		// A daemon timer: it first runs after one minute, then every minute, and onDestroyView
		// cancels it.
		refreshTimer.schedule(new RefreshTimerTask(this), 60000, 60000);

		// A track file puts the screen in replay. All its lines are read up front. If the file
		// cannot be opened, the list stays empty, but replay mode and the replay task still start.
		File track = new File(getActivity().getFilesDir(), "gps_replay.txt");
		if (track.exists()) {
			replayPoints = new ArrayList<String>();
			try {
				Scanner scanner = new Scanner(track);
				while (scanner.hasNextLine())
					replayPoints.add(scanner.nextLine());
				scanner.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			replayMode = true;
			replayHandler = mainHandler;
			replayRunnable = new GpsReplayTask(this);
			// Replay runs on mainHandler, so the handler-clearing step in onDestroyView ends it.
			replayHandler.post(replayRunnable);
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The refresh is posted rather than run directly, so it runs on a later pass of the main
		// loop, after resume has finished.
		mainHandler.post(new HomeRefreshRunnable(this));
		// a place selected by a place link is shown once
		if (MapUtils.getSelectedPoi() != null) {
			selectedPoi = MapUtils.getSelectedPoi();
			MapUtils.setSelectedPoi(null);
			poiOverlay.showSelectedPoi();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Driving data is saved on every pause, so the figures gathered so far are stored whenever
		// the screen is left.
		EDogApplication.getDrivingIntance().saveToPreference();
	}

	@Override
	public void onDestroyView() {
		locationManager.removeUpdates(this);
		locationManager.unregisterGnssStatusCallback(gpsStatusListener);
		getActivity().unregisterReceiver(naviReceiver);
		refreshTimer.cancel();
		mainHandler.removeCallbacksAndMessages(null);
		// Going back to state 0 removes any speedometer or head-up panel, together with its
		// delegate registration, before the map's own delegates are unregistered.
		setPanelState(0);
		App.getGuideManager().unregistDelegate(overlayManager);
		App.getGuideManager().unregistDelegate(this);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_after:
			// The button's work is done by MainHandler on message 1536.
			mainHandler.sendEmptyMessage(1536);
			break;
		case R.id.btn_edog_navi:
			refreshHandler.sendEmptyMessage(3);
			break;
		case R.id.btn_edog_report:
			// This fragment is passed as the menu's listener, so the menu's choices come back
			// through onItemSelected.
			SharePopupMenu.toggle(getActivity(), this, v);
			break;
		}
	}

	/** The report menu's items. */
	@Override
	public void onItemSelected(Integer id) {
		// Each choice closes the menu first. Camera-type reports go straight to
		// AddCameraActivity.addCamera with their type code. A parking violation opens
		// ViolationActivity, which gets the car's position only when a fix exists.
		SharePopupMenu.dismiss();
		switch (id) {
		case R.id.btn_add_camera:
			startActivity(new Intent(getActivity(), AddCameraActivity.class));
			break;
		case R.id.btn_add_accident_prone:
			AddCameraActivity.addCamera(3);
			break;
		case R.id.btn_add_drunk_driving:
			AddCameraActivity.addCamera(4);
			break;
		case R.id.btn_add_congestion:
			AddCameraActivity.addCamera(15);
			break;
		case R.id.btn_add_construction:
			AddCameraActivity.addCamera(16);
			break;
		case R.id.btn_add_illegal_parking:
			Intent intent = new Intent(getActivity(), ViolationActivity.class);
			if (currentLocation != null)
				intent.putExtra("lat", currentLocation.getLatitude()).putExtra("lng", currentLocation.getLongitude());
			startActivity(intent);
			break;
		case R.id.linearlayout_sendmoodmsg:
			startActivity(new Intent(getActivity(), CarLifeMoodActivity.class));
			break;
		}
	}

	/** Each GPS fix goes on as a location-SDK fix (speed in km/h). */
	@Override
	public void onLocationChanged(Location location) {
		com.baidu.location.a fix = new com.baidu.location.a();
		fix.a(location.getLatitude());
		fix.b(location.getLongitude());
		fix.a((int) location.getAccuracy());
		fix.a(location.getBearing());
		// The speed is metres per second times 3.6, so 10 m/s goes on as 36; handleBaiduLocation
		// divides by 3.6 on the way back.
		fix.c(location.getSpeed() * 3.6f);
		baiduListener.a(fix);
	}

	public void handleBaiduLocation(com.baidu.location.a fix) {
		// Rebuilds an Android Location stamped with the current time and stores it as the car's
		// last fix. Every consumer below sees that same fix.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(fix.getLatitude());
		location.setLongitude(fix.getLongitude());
		location.setBearing(fix.getDirection());
		location.setSpeed(fix.getSpeed() / 3.6f);
		location.setAccuracy(fix.getRadius());
		location.setTime(System.currentTimeMillis());
		currentLocation = location;
		// lastSpeed keeps the previous fix's km/h, so the warning fires only on crossing the
		// limit. With limit 60, speeds 58, 63, 65 warn once, at 63. Dropping to 60 and then rising
		// to 61 warns again.
		int lastSpeed = speed, limit = AppSettings.getInstance().getSpeedLimitSet();
		// The cast truncates, so 59.9 km/h counts as 59.
		speed = (int) fix.getSpeed();
		// the over-speed warning, once each time the speed rises above the chosen one
		if (AppSettings.getInstance().isSpeedLimitEnabled() && speed > limit && lastSpeed <= limit)
			playNaviSound(10, "超速");
		MapUtils.setLastLocation(location);
		// The engine takes longitude first.
		App.getTbt().setGPSInfo(fix.getLongitude(), fix.getLatitude(), fix.getSpeed(), fix.getDirection());
		EDogApplication.getDrivingIntance().calcDrivingData(location);
		TrafficRadio.onLocationChanged(location);

		// The cache decides when a new server request is due; requestCameras only queues a message
		// for the data worker.
		if (dataCache.onLocationChanged(location))
			requestCameras(location);
		CameraPointProcesser.CameraPrompt camera = dataCache.filterCameraPoints(location);
		// A camera warns once: it is marked as noticed before its voice plays, and a prompt
		// already played is skipped. A speed camera with limit 80 plays voice 80, a type 3 camera
		// plays voice 3, and a type 15 camera plays voice 0.
		if (camera != null && !camera.bPlayedNotiVoice) {
			dataCache.setCameraNoticed(camera.id);
			EDogApplication.getDrivingIntance().setHitCameraTimePlus();
			// speed cameras speak their limit, the other types their own voice
			playNaviSound(camera.type == CameraPointProcesser.POINT_TYPE_OVERSPEED ? camera.speed : camera.type <= 6 ? camera.type : 0,
					MapUtils.getCameraDescription(camera.type, camera.speed, false));
		}
		// The head-up view gets zeros for type, speed and distance when no camera is on the road
		// ahead.
		CameraPointProcesser.CameraPrompt onRoad = dataCache.cameraDisplayOnRoad();
		if (hudView != null)
			hudView.updateCameraInfo(onRoad == null ? 0 : onRoad.type, onRoad == null ? 0 : onRoad.speed,
					onRoad == null ? 0 : onRoad.lastMatchDistance);
		mainHandler.obtainMessage(7340034, location).sendToTarget();
	}

	/** Asks the server (through the data worker) for the cameras around the location. */
	private void requestCameras(Location location) {
		// The request point and the request state are set before the message is sent, so the cache
		// already knows a request is pending. Degrees are scaled by 100000 and truncated, so
		// latitude 31.5 goes as p1=3150000.
		dataCache.setRquestPoint(location);
		dataCache.setDataRequestState(CameraPointProcesser.DATA_PROC_REQUEST);
		MessageDispatcher.getInstance().obtainMessage(DataServiceThread.UPDATE_GPS,
				"p1=" + (int) (location.getLatitude() * 100000) + "&p2=" + (int) (location.getLongitude() * 100000))
				.sendToTarget();
	}

	public void reloadCameras() {
		// Does nothing before the first fix.
		if (currentLocation != null)
			requestCameras(currentLocation);
	}

	/** Once three satellites are in the fix the first time, the GPS voice plays. */
	public void handleGpsStatus(int event, GnssStatus status) {
		// Counts the satellites used in the fix; the event code is not read. The voice plays at
		// three or more, and only while EDogApplication reports that GPS has not been checked.
		int used = 0;
		for (int i = 0; i < status.getSatelliteCount(); i++)
			if (status.usedInFix(i))
				used++;
		if (used >= 3 && !EDogApplication.isGPSChecked()) {
			EDogApplication.setGPSOK(true);
			playNaviSound(12, "GPS定位成功");
		}
	}

	public void updateLocation(Location location) {
		overlayManager.updateLocation(location);
		mapUpdateHandler.sendEmptyMessage(1);
	}

	public void updateSpeedView() {
		overlayManager.updateSpeed(speed, speed);
	}

	public void updateMapCenter() {
		// Converts degrees to integer microdegrees, latitude first, so 31.5 becomes 31500000.
		// Needs a fix first, since currentLocation is null until one arrives.
		MapUtils.setCenterPoint(new GeoPoint((int) (currentLocation.getLatitude() * 1E6),
				(int) (currentLocation.getLongitude() * 1E6)));
	}

	/** Shows the map, or the speedometer or head-up view over it. */
	public void setPanelState(int state) {
		// The old panel is unregistered and removed before the new one is built, so at most one
		// panel is ever a delegate. States other than 1 and 2 leave only the map.
		panelState = state;
		if (panelView != null) {
			App.getGuideManager().unregistDelegate((ITBTDelegate) panelView);
			viewContainer.removeView(panelView);
		}
		// hudView is set only for state 2, so the camera updates in handleBaiduLocation reach only
		// the head-up view.
		panelView = hudView = null;
		if (state == 1) {
			panelView = new SpeedoHudView(getActivity(), routeHandler);
		} else if (state == 2) {
			panelView = hudView = new HudView(getActivity(), mainHandler);
		}
		if (panelView != null) {
			viewContainer.addView(panelView);
			App.getGuideManager().registDelegate((ITBTDelegate) panelView);
		}
		overlayManager.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
		// the shell's switch button then offers the other view
		if (App.messageCenter.getMainHandler() != null)
			App.messageCenter.getMainHandler().obtainMessage(65539, state == 0 ? 0 : 1, 0).sendToTarget();
	}

	/** A touch on the speedometer brings the map back; on the map the route is drawn again. */
	public void refreshRouteView() {
		// In the head-up view (state 2) a touch changes nothing here.
		if (panelState == 1)
			setPanelState(0);
		else if (panelState == 0)
			overlayManager.refreshGuide();
	}

	public void collapsePanel(View panel, EdogFragment fragment) {
		panel.setVisibility(View.GONE);
	}

	public void refreshHome() {
		overlayManager.refreshTraffic();
		overlayManager.refreshGuide();
	}

	/** Runs on the refresh timer's thread: a marker's text is its distance from the car. */
	public void refreshItem(Object item, int index) {
		ChatInfo info = (ChatInfo) item;
		// The distance is measured from the map centre point, which updateMapCenter sets from the
		// car's fix. The item must be a ChatInfo.
		info.detail = MapUtils.formatDistance(MapUtils.getCenterPoint(), new GeoPoint(info.latitude, info.longitude));
	}

	/** Shows the markers again and asks for their evaluations. */
	public void refreshMarkers() {
		// The map gets its own copy of the list at this moment.
		overlayManager.setPois(new ArrayList<ChatInfo>(refreshItems));
		mainHandler.post(new RequestDataTask(this));
	}

	public String getCameraIds() {
		// Joins the ids with commas, e.g. "12,15,20"; the result is empty when there are no
		// markers.
		StringBuilder ids = new StringBuilder();
		for (ChatInfo item : refreshItems)
			ids.append(ids.length() > 0 ? "," : "").append(item.id);
		return ids.toString();
	}

	/** Evaluations ([{pid, evl}]) go to the warnings, which then skip cameras rated bad. */
	public void applyEvaluated(String evaluations) {
		dataCache.addCameraVoted(evaluations);
	}

	public void showToast(String text) {
		ToastUtil.showToast(text, Toast.LENGTH_SHORT);
	}

	public void hideProgress() {
		ProgressDialogHelper.dismiss();
	}

	public void showInfoDetail(ChatInfo info) {
		startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("pid", info.id).putExtra("type", info.type)
				.putExtra("speed", info.subType).putExtra("name", info.name).putExtra("time", info.time));
	}

	public void requestAddress(double lat, double lon) {
		SearchClient.getInstance().reverseGeocode(lon, lat, new AddressCallback(this));
	}

	public void openRoutePlanning() {
		startActivity(new Intent(getActivity(), SearchMainActivity.class));
	}

	public void startNavigation(String name, GeoPoint point) {
		// The destination is named in the frame before the route is asked for. The request carries
		// the path-plan setting and the point converted from microdegrees to degrees by dividing
		// by 1E6.
		App.getGuideManager().SetDestNameAndLL(name, point);
		App.getTbt().requestRoute(AppSettings.getInstance().getPathPlan(), 1,
				new double[] { point.a() / 1E6, point.b() / 1E6 });
	}

	/** The engine's route state: 1 starts guidance; a failure is told here only for this screen's request. */
	public void onRouteStateChanged(int state) {
		// On success, guidance is flagged on, navigation starts through a post to the main thread,
		// and the map's overlay view is removed. A failure state outside the table shows entry 0,
		// so state 20 shows the network-failure text.
		if (state == 1) {
			App.getGuideManager().setGuideStatus(true);
			mainHandler.post(new GpsNaviStarter(this));
			overlayManager.removeOverlayView();
			if (hudView != null)
				hudView.setupRoute();
		} else if (isResumed()) {
			DialogManager.showMessage(getActivity(), "路径计算失败",
					ROUTE_ERRORS[state >= 0 && state < ROUTE_ERRORS.length ? state : 0], 0);
		}
	}

	public void stopNavigation() {
		App.getGuideManager().setGuideStatus(false);
		overlayManager.onGuideStop();
	}

	@Override
	public void playNaviSound(int voice, String text) {
		// Only the voice number reaches the player.
		PlayVoiceManager.getInstance(App.context).play(voice);
	}

	@Override
	public void arriveWay(int way) {
		// Any arrival, whatever the waypoint, ends guidance here.
		stopNavigation();
	}

	@Override
	public Handler getHandler() {
		// The engine's delegate handler is mainHandler.
		return mainHandler;
	}

	/**
	 * This and the other engine callbacks below do nothing on this screen.
	 */
	@Override
	public void updateNaviInfor(DGNaviInfo info) {
	}

	@Override
	public void hideLaneInfo() {
	}

	@Override
	public void showLaneInfo(byte[] lane, byte[] background) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void showCross(int cross, byte[] newBitmap, byte[] bitmap, int length, int width) {
	}

	@Override
	public void rerouteForTMC() {
	}

	@Override
	public void endEmulatorNavi() {
	}

	@Override
	public void setRouteRequestState(int state) {
	}

	@Override
	public void tmcUpdate(int type, int keepDistance, int currentDistance) {
	}

	@Override
	public void offRoute() {
	}

	@Override
	public void routeDestroy() {
	}

	@Override
	public void carLocationChange(CarLocation location) {
	}

	@Override
	public void hideTrafficPanel() {
	}

	@Override
	public void showTrafficPanel(byte[] buffer) {
	}
}
