/*
 * Drives the navi tab of MainActivity, an EdogFragment, end to end under Robolectric. GPS fixes go
 * in through the shadow LocationManager one simulated second apart, while camera data, addresses
 * and notices come from the local test server. Every sound source handed to MediaPlayer is
 * recorded as a DataSource, so voice prompts can be asserted. setUp clears the fragment's static
 * location and camera cache before each test. open() loads the app data before building the
 * activity, and most helpers idle the main looper so posted UI work runs before the assertions.
 */
package cn.velnovex.edog.fragment;

import static cn.velnovex.edog.testing.StartTesting.toastMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.map.CameraCache;
import cn.velnovex.edog.function.map.navi.search.SearchMainActivity;
import cn.velnovex.edog.function.map.other.AddCameraActivity;
import cn.velnovex.edog.function.map.other.ChatActivity;
import cn.velnovex.edog.function.map.other.HudView;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;
import cn.velnovex.edog.function.map.other.SpeedoHudView;
import cn.velnovex.edog.function.map.other.ViolationActivity;
import cn.velnovex.edog.function.map.poi.DestinationOverlay;
import cn.velnovex.edog.function.map.poi.PathOverlay;
import cn.velnovex.edog.function.map.poi.PoiOverlay;
import cn.velnovex.edog.function.setting.NoticeLevelActivity;
import cn.velnovex.edog.function.setting.SelectOverSpeedActivity;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.testing.CarLifeTesting;
import cn.velnovex.edog.testing.SettingsScreens;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;
import cn.velnovex.utils.SettingUtils;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.s;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The main driving screen, reached as the menu's navi tab, with fixes through Android's location service. */
@RunWith(RobolectricTestRunner.class)
public class EdogFragmentTest {
	/**
	 * Every source set on a MediaPlayer, in order and with repeats, so frequency gives a play
	 * count.
	 */
	private final List<DataSource> played = new ArrayList<DataSource>();
	private MainActivity activity;
	private EdogFragment screen;
	/**
	 * Set only by setting(); while it is null, the activity came from open().
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		TestServer.start();
		// The shadow MediaPlayer needs media info for each source. This provider records the
		// source and supplies empty info so playback can go ahead.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		EdogFragment.currentLocation = null;
		// One fresh cache serves as both the point checker and the data cache, so state from an
		// earlier test cannot leak in.
		EdogFragment.pointChecker = EdogFragment.dataCache = new CameraCache();
	}

	private void open() {
		App.loader.load();
		App.loader.finishLoad();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The navi tab's fragment is looked up by its tag.
		screen = (EdogFragment) activity.getSupportFragmentManager().findFragmentByTag("navi");
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits (the server's threads answer) until the condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 10 s. It idles the looper between checks so main-thread
		// callbacks posted by server threads run, and it fails with "timed out" once the time is
		// up.
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
		}
	}

	private void fix(double lat, double lng, float speed) {
		fix(lat, lng, speed, 0);
	}

	/** One GPS fix a second later than the last. */
	private void fix(double lat, double lng, float speed, float bearing) {
		// The clock advances first, so consecutive fixes differ by one second in both clock time
		// and elapsed realtime.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setSpeed(speed);
		location.setBearing(bearing);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// Delivers the fix to the screen's registered location listeners.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	/** Fixes 0.0006° apart along 116.3975, heading north at 16 m/s (camera 1 stands at 39.9087, facing north). */
	private void drive(double from, double step, int fixes) throws Exception {
		// For example, drive(39.9000, 0.0006, 12) sends fixes from 39.9000 to 39.9066 with bearing
		// 0.
		drive(from, 116.3975, step, 0, fixes);
	}

	/** Fixes a second apart at 16 m/s, each (latStep, lngStep) on from the last, heading that way. */
	private void drive(double lat, double lng, double latStep, double lngStep, int fixes) throws Exception {
		// Compass bearing of the step. A north step (0.0006, 0) gives 0, and a west step (0,
		// -0.0007) gives atan2(-0.0007, 0) = -90°, which becomes 270.
		float bearing = (float) ((Math.toDegrees(Math.atan2(lngStep, latStep)) + 360) % 360);
		for (int i = 0; i < fixes; i++) {
			fix(lat + i * latStep, lng + i * lngStep, 16, bearing);
			// The next fix waits while the cache's request state is 1, so fixes do not outrun the
			// server's replies.
			await(() -> EdogFragment.dataCache.getDataRequestState() != 1);
		}
	}

	private DataSource voice(int raw) {
		// Builds the same resource URI the player is given, so it compares equal to the entries in
		// played.
		return DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + raw);
	}

	private <T> T layer(Class<T> type) {
		// Returns the first overlay of the given class on the map, or null if there is none.
		for (s overlay : screen.overlayManager.getMapView().getOverlays())
			if (type.isInstance(overlay))
				return type.cast(overlay);
		return null;
	}

	/** The view on top in the screen's frame. */
	private View panel() {
		ViewGroup views = (ViewGroup) activity.findViewById(R.id.layout_edog_views);
		// The last child is drawn on top.
		return views.getChildAt(views.getChildCount() - 1);
	}

	/** A long press on the map, dx/dy pixels from its centre; returns the popup's address label. */
	private TextView longPress(int dx, int dy) {
		MapView map = screen.overlayManager.getMapView();
		// Only a DOWN event is sent; the second of looper time after it is what makes it a long
		// press.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, map.getWidth() / 2 + dx, map.getHeight() / 2 + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return (TextView) screen.poiOverlay.getPoiView().findViewById(R.id.PoiAddress);
	}

	/** A route asked of the engine, as the route screens ask it. */
	private static void requestRoute(double lat, double lng) {
		// Degrees are scaled by 1E6 into GeoPoint integers, so 39.9087 becomes 39908700.
		// requestRoute takes longitude before latitude.
		App.getGuideManager().SetDestNameAndLL("天安门", new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)));
		App.getTbt().requestRoute(0, 1, new double[] { lng, lat });
		idle();
	}

	/** From the menu's settings tab, a choice made on a row's screen, then back on the navi tab. */
	private void setting(int row, Class<? extends Activity> type, int choice) {
		if (main == null) {
			// The first call opens settings in its own MainActivity, so activity and screen are
			// switched to that instance.
			main = SettingsScreens.openSettings();
			activity = main.get();
			screen = (EdogFragment) activity.getSupportFragmentManager().findFragmentByTag("navi");
		} else
			click(R.id.btn_setting);
		SettingsScreens.choose(main, row, type, choice);
		// Returns to the navi tab, so later fixes reach the screen that carries the new setting.
		click(R.id.btn_navi_edog);
	}

	/** How often the over-speed voice has played. */
	private int overSpeedWarnings() {
		// Counts entries equal to the limit voice's URI.
		return Collections.frequency(played, voice(R.raw.limit));
	}

	/** A tap on the map's marker at lat/lng (1e-6 degrees); returns the screen it starts. */
	private Intent tapMarker(int lat, int lng) {
		MapView map = screen.overlayManager.getMapView();
		Point at = map.getProjection().a(new GeoPoint(lat, lng), null);
		// A DOWN and then an UP 10 ms later, 5 px above the marker's projected point.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The shown dialog that holds the text (the screen's dialogs show 10 ms after they are built). */
	private static Dialog dialog(String text) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Only dialogs that are showing and have a TextView with exactly this text count;
		// otherwise the result is null.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null)
				return dialog;
		return null;
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		// Depth-first in child order. When a child holds a match, that child is searched again to
		// return the matching view.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (find(((ViewGroup) view).getChildAt(i), text) != null)
				return find(((ViewGroup) view).getChildAt(i), text);
		return null;
	}

	@Test
	public void drivingViewShowsSpeedAndSwitchesPanels() {
		open();
		// 16 m/s is 57.6 km/h, and the speedo shows it as "57".
		fix(39.9000, 116.3975, 16);
		assertEquals(39.9000, EdogFragment.currentLocation.getLatitude(), 1e-9);
		assertEquals("57", ((TextView) activity.findViewById(R.id.txt_small_speedo)).getText().toString());

		boolean headUp = AppSettings.getInstance().isShowHeadMode();
		// The compass button flips the stored head-up preference.
		click(R.id.btn_compass);
		assertEquals(!headUp, App.preferences.getBoolean(activity.getString(R.string.setting_showheadmode), headUp));

		// Switches to the speedo HUD, hides the map and changes the button's icon.
		click(R.id.btn_after);
		assertTrue(panel() instanceof SpeedoHudView);
		assertEquals(View.GONE, screen.overlayManager.getVisibility());
		assertEquals(R.drawable.btn_map_switch,
				shadowOf(((ImageButton) activity.findViewById(R.id.btn_after)).getDrawable()).getCreatedFromResId());

		click(R.id.btn_hud_mode);
		assertTrue(panel() instanceof HudView);
		fix(39.9000, 116.3975, 16);
		assertEquals("57", ((TextView) activity.findViewById(R.id.txt_hud_speed)).getText().toString());

		click(R.id.id_btn_hud);
		assertTrue(panel() instanceof SpeedoHudView);
		// A touch anywhere on the speedo panel goes back to the map.
		panel().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		idle();
		assertEquals(View.VISIBLE, screen.overlayManager.getVisibility());
		assertEquals(R.drawable.btn_speedo_switch,
				shadowOf(((ImageButton) activity.findViewById(R.id.btn_after)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void cameraAheadIsMarkedAnnouncedAndOpened() throws Exception {
		open();
		click(R.id.btn_after);
		click(R.id.btn_hud_mode);
		// Twelve fixes northward end at 39.9066, 0.0021° (about 233 m) short of camera 1 at
		// 39.9087. That is within the 300 m the display is checked against.
		drive(39.9000, 0.0006, 12);
		assertTrue(played.contains(voice(R.raw.v60)));
		assertEquals("m", ((TextView) activity.findViewById(R.id.txt_distance_unit)).getText().toString());
		assertTrue(Integer.parseInt(((TextView) activity.findViewById(R.id.txt_distance2camera)).getText().toString()) <= 300);
		PoiOverlay markers = layer(PoiOverlay.class);
		assertEquals(3, markers.a());

		// back on the map, a tap on the camera's marker opens its point
		click(R.id.id_btn_hud);
		click(R.id.btn_after);
		// Camera 1's coordinates in 1e-6 degrees. The tap opens its chat with pid 1.
		Intent chat = tapMarker(39908700, 116397500);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(1, chat.getIntExtra("pid", 0));
	}

	@Test
	public void chatOfAPointAddedBySignedInUserNamesTheReporterAndTime() throws Exception {
		// Signs in and loads the user's info before opening, so the point added below carries that
		// user's name.
		CarLifeTesting.signIn("demo@example.com", "demo123");
		CarLifeTesting.call(cb -> ApiClient.getInstance().getUserInfo(RuntimeEnvironment.getApplication(), cb));
		open();
		fix(30.0, 120.0, 0);
		click(R.id.btn_edog_report);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_add_camera)
				.performClick();
		Robolectric.buildActivity(AddCameraActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get()
				.findViewById(R.id.btn_camera_80).performClick();
		// Waits until the reported point has come back into the cache.
		await(() -> EdogFragment.dataCache.items.size() == 1);
		Activity chat = Robolectric.buildActivity(ChatActivity.class, tapMarker(30000000, 120000000)).setup().get();
		ListView header = chat.findViewById(R.id.lv_chat);
		View row = header.getAdapter().getView(0, null, header);
		assertEquals("小王", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
		// The time is shown relative to now, ending in "秒前".
		assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().endsWith("秒前"));
	}

	@Test
	public void cameraBehindIsNotAnnounced() throws Exception {
		open();
		// heading north, the fixes come nearer from the north
		drive(39.9150, -0.0006, 10);
		// drive() gives bearing 180 for a negative latitude step. The ten fixes run from 39.9150
		// to 39.9096 and never pass camera 1.
		assertTrue(played.isEmpty());
	}

	@Test
	public void cameraOfSwitchedOffTypeIsNotAnnounced() throws Exception {
		// Type 0 is switched off and saved before open(), so the screen starts with it off.
		AppSettings.getInstance().setCameraType(0, false);
		AppSettings.getInstance().savePreferences(RuntimeEnvironment.getApplication());
		open();
		drive(39.9000, 0.0006, 12);
		assertFalse(played.contains(voice(R.raw.v60)));
	}

	@Test
	public void onlyVerifiedLevelWarnsOfAVerifiedCameraAlone() throws Exception {
		// Chooses the verified-only notice level through the settings screens.
		setting(R.id.btn_prompt_level, NoticeLevelActivity.class, R.id.layout_auth);
		drive(39.9000, 0.0006, 12);
		// Camera 1 is still marked on the map but stays silent.
		assertEquals(3, layer(PoiOverlay.class).a());
		assertFalse(played.contains(voice(R.raw.v60)));
		// heading west toward the verified camera 3 (39.9050, 116.3700, facing west)
		drive(39.9050, 116.3800, 0, -0.0007, 12);
		// Bearing 270 toward camera 3 plays its v80 prompt, and camera 1's v60 is still not
		// played.
		assertTrue(played.contains(voice(R.raw.v80)));
		assertFalse(played.contains(voice(R.raw.v60)));
	}

	@Test
	public void overSpeedWarningPlaysOnceEachTimeTheSpeedRisesAboveTheChoice() {
		// With the 60 km/h choice, the speeds 50, 70, 70 and 60 km/h (each as km/h ÷ 3.6 plus 0.01
		// m/s) give exactly one warning.
		setting(R.id.btn_over_speed_prompt, SelectOverSpeedActivity.class, R.id.layout_speed_60);
		for (float kmh : new float[] { 50, 70, 70, 60 })
			fix(30.0, 120.0, kmh / 3.6f + 0.01f);
		assertEquals(1, overSpeedWarnings());
		// A further 70 km/h fix gives the second warning.
		fix(30.0, 120.0, 70 / 3.6f + 0.01f);
		assertEquals(2, overSpeedWarnings());

		// With the prompt closed, a rise from 50 to 70 km/h plays nothing.
		setting(R.id.btn_over_speed_prompt, SelectOverSpeedActivity.class, R.id.layout_close);
		fix(30.0, 120.0, 50 / 3.6f);
		fix(30.0, 120.0, 70 / 3.6f);
		assertEquals(2, overSpeedWarnings());
	}

	@Test
	public void fourthTimeoutInARowPlaysTheAlert() throws Exception {
		// Binds a free port and closes it, so every request to that port is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		SettingUtils.setServiceAddr("http://127.0.0.1:" + closed.getLocalPort());
		open();
		// a late answer of an earlier screen may count too: the alert follows the count, on its fourth
		for (double lat = 39.9000; screen.timeoutCount < 4; lat += 0.0006) {
			// The timeout voice must stay silent until the count reaches four.
			assertFalse(played.contains(voice(R.raw.timeout)));
			int count = screen.timeoutCount;
			fix(lat, 116.3975, 16);
			// Each fix waits until the count changes.
			await(() -> screen.timeoutCount != count);
		}
		assertTrue(played.contains(voice(R.raw.timeout)));
	}

	@Test
	public void longPressShowsAddressAndNavigatesThere() throws Exception {
		open();
		fix(39.9087, 116.3975, 0);
		// Long-presses 150 px right of and 150 px above the centre. The address label fills in
		// once the server answers.
		TextView address = longPress(150, -150);
		await(() -> address.getText().toString().equals("北京市东城区长安街"));

		screen.poiOverlay.getPoiView().findViewById(R.id.ImageButtonDetail).performClick();
		// The detail button opens the point-detail screen.
		assertEquals(PoiDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		screen.poiOverlay.getPoiView().findViewById(R.id.ImageButtonNavi).performClick();
		idle();
		// The navi button starts guidance to the pressed place, named by its address.
		assertTrue(App.getGuideManager().isGuiding());
		assertEquals("北京市东城区长安街", App.getGuideManager().getDestName());
	}

	@Test
	public void longPressFarFromEverySeededPlaceFindsNoAddress() throws Exception {
		open();
		// West Lake in 杭州
		fix(30.2500, 120.1500, 0);
		// 10 px above the centre; the server has no address there, so the screen toasts that none
		// was found.
		longPress(0, -10);
		await(() -> ShadowToast.getLatestToast() != null && "没有获取到地址信息".equals(toastMessage()));
	}

	@Test
	public void routeIsDrawnGuidedAndStopsOnArrival() throws Exception {
		open();
		// Starts at 39.9000 and asks for a route due north to 39.9087.
		fix(39.9000, 116.3975, 10);
		requestRoute(39.9087, 116.3975);
		assertTrue(App.getGuideManager().isGuiding());
		// A route in progress puts a path overlay and a destination overlay on the map.
		assertTrue(layer(PathOverlay.class) != null && layer(DestinationOverlay.class) != null);

		click(R.id.btn_after);
		click(R.id.btn_hud_mode);
		fix(39.9040, 116.3975, 10);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img_guide_turn).getVisibility());
		// Halfway along, the HUD shows the turn image with the destination as the next road.
		assertEquals("目的地", ((TextView) activity.findViewById(R.id.txt_next_road_name)).getText().toString());

		// A fix at the destination ends guidance and removes the path.
		fix(39.9087, 116.3975, 10);
		assertFalse(App.getGuideManager().isGuiding());
		assertNull(layer(PathOverlay.class));
	}

	@Test
	public void routeToAPlaceTooCloseIsRefused() throws Exception {
		open();
		fix(39.9087, 116.3975, 0);
		// A place only 10 px from the current fix is too close. The route request is refused with
		// "请求参数错误" and guidance never starts.
		TextView address = longPress(0, -10);
		await(() -> address.getText().toString().equals("北京市东城区长安街"));
		screen.poiOverlay.getPoiView().findViewById(R.id.ImageButtonNavi).performClick();
		idle();
		assertFalse(App.getGuideManager().isGuiding());
		assertTrue(dialog("请求参数错误") != null);
	}

	@Test
	public void routeButtonOpensSearchOrOffersToStopGuidance() {
		open();
		// When not guiding, the route button opens the search screen.
		click(R.id.btn_edog_navi);
		assertEquals(SearchMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		fix(39.9000, 116.3975, 10);
		requestRoute(39.9087, 116.3975);
		click(R.id.btn_edog_navi);
		// While guiding, the route button starts no screen and asks whether to stop guidance
		// instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(App.getGuideManager().isGuiding());
		find(dialog("是否停止当前导航？").getWindow().getDecorView(), "停止").performClick();
		idle();
		assertFalse(App.getGuideManager().isGuiding());
		assertNull(layer(PathOverlay.class));
	}

	@Test
	public void reportMenuOpensTheReportScreens() {
		open();
		fix(39.9087, 116.3975, 0);
		click(R.id.btn_edog_report);
		// The report button opens a popup menu of report types.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.btn_add_illegal_parking).performClick();
		Intent violation = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViolationActivity.class.getName(), violation.getComponent().getClassName());
		// The violation screen receives the latitude of the last fix.
		assertEquals(39.9087, violation.getDoubleExtra("lat", 0), 1e-9);

		click(R.id.btn_edog_report);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_add_camera)
				.performClick();
		assertEquals(AddCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverNoticeShowsOnceWithItsLink() throws Exception {
		open();
		// The server's notice appears after open(). Its OK button opens the notice's link in a
		// browser intent.
		await(() -> dialog("测速点数据已更新。") != null);
		((AlertDialog) dialog("测速点数据已更新。")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().endsWith("/agreement.htm"));

		// After the dialog history is cleared, a second open() waits 500 ms and must not show the
		// same notice again.
		ShadowDialog.reset();
		open();
		Thread.sleep(500);
		assertNull(dialog("测速点数据已更新。"));
	}

	@Test
	public void recordedTrackIsReplayedInPlaceOfTheGps() throws Exception {
		try (FileWriter track = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gps_replay.txt"))) {
			// Two recorded lines of longitude, latitude and two more fields.
			track.write("116.3975,39.9000,0,36\n116.3975,39.9010,0,36\n");
		}
		open();
		// open() already takes the first recorded point.
		assertEquals(39.9000, EdogFragment.currentLocation.getLatitude(), 1e-9);
		fix(30.0, 120.0, 10);
		// The next GPS fix (30.0, 120.0) is replaced by the second recorded point.
		assertEquals(39.9010, EdogFragment.currentLocation.getLatitude(), 1e-9);
	}
}
