/*
 * Robolectric tests cover MainActivity as the app's shell and the main menu's tab switching,
 * against a TestServer started before each test. open builds the activity through
 * StartTesting.openMain and takes the MainMenuFragment from R.id.frame. The tab test inspects that
 * fragment's fields to see which tab screens are attached and which are released. tap idles the
 * main looper after each click so that work posted by the click has run before the asserts.
 */
package cn.velnovex.edog.function;

import static cn.velnovex.edog.testing.StartTesting.follow;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.fragment.SettingsFragment;
import cn.velnovex.edog.fragment.TrafficQueryFragment;
import cn.velnovex.edog.function.other.LoginActivity;
import cn.velnovex.edog.function.other.SplashScreenActivity;
import cn.velnovex.edog.menu.MainMenuFragment;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.testing.StartTesting;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;
	/**
	 * Set by open, which each test calls only after the settings it needs are in place.
	 */
	private MainMenuFragment menu;

	@Before
	public void startServer() {
		TestServer.start();
	}

	private void open() {
		main = StartTesting.openMain();
		menu = (MainMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
	}

	/** Taps the view with the id as a user would, then lets the main thread run what that posted. */
	private void tap(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shellNotifiesKeepsTheScreenOnAndAsksBeforeExit() {
		AppSettings.getInstance().setAutoCloseScreen(true);
		open();
		// Notification 200 must be ongoing, and tapping it must relaunch the app through
		// SplashScreenActivity.
		Notification running = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200);
		assertNotEquals(0, running.flags & Notification.FLAG_ONGOING_EVENT);
		assertEquals(SplashScreenActivity.class.getName(), shadowOf(running.contentIntent).getSavedIntent().getComponent().getClassName());
		// With auto close screen set to true before open, a held wake lock is expected.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		assertFalse(main.findViewById(R.id.btn_user).isShown());
		// The user button starts hidden; the menu key must show it.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(main.findViewById(R.id.btn_user).isShown());

		// Back asks whether to keep running in the background; the negative button must finish the
		// activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否在后台继续运行?", shadowOf(exit).getMessage());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuTabsOpenTheirScreens() {
		open();
		tap(R.id.btn_trafficquery);
		// The menu keeps one fragment field per tab. Opening settings must null
		// trafficQueryFragment, and going back to navigation must null productFragment and reset
		// currentTab to 0.
		assertTrue(menu.trafficQueryFragment instanceof TrafficQueryFragment && menu.trafficQueryFragment.isAdded());
		tap(R.id.btn_setting);
		assertTrue(menu.settingFragment instanceof SettingsFragment && menu.settingFragment.isAdded());
		assertEquals(null, menu.trafficQueryFragment);

		tap(R.id.btn_product);
		ListView apps = (ListView) ((ViewGroup) menu.productFragment.getView()).getChildAt(0);
		// The product list fills from the server asynchronously, so the helper polls until two
		// apps are listed.
		waitFor(() -> apps.getAdapter().getCount() == 2);
		assertEquals("停车助手", ((TextView) apps.getAdapter().getView(0, null, apps).findViewById(R.id.txt_app_title)).getText());

		tap(R.id.btn_navi_edog);
		assertEquals(null, menu.productFragment);
		assertEquals(0, menu.currentTab);

		// logged out: car life and the user button open the login screen
		tap(R.id.btn_carlife);
		follow(LoginActivity.class);
		// currentTab stays 0 because a car-life tap while logged out opens login instead of
		// switching tabs.
		assertEquals(0, menu.currentTab);
		tap(R.id.btn_user);
		follow(LoginActivity.class);
		// MapUtils.routeReady is static and outlives this test, so it is set back to false here.
		MapUtils.routeReady = false;
	}

	@Test
	public void logoutSignsOut() {
		// A saved token makes the settings tab offer logout through ibtn_right; after the click,
		// both the client's login state and the stored token must be cleared.
		AppSettings.getInstance().saveAuthToken("token");
		open();
		tap(R.id.btn_setting);
		menu.settingFragment.getView().findViewById(R.id.ibtn_right).performClick();
		assertFalse(ApiClient.getInstance().isLoggedIn());
		assertEquals("", AppSettings.getInstance().getAuthToken());
	}
}
