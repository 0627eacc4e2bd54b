/*
 * Robolectric tests drive the settings tab of MainActivity and check what each control changes
 * elsewhere in the app. The lock-screen toggle must take a wake lock, and the two traffic toggles
 * must flip the map layer and the traffic manager. Each row's sub-screen must write back what the
 * row shows, and a choice must outlive a simulated process restart. Logout must hide its button,
 * and the update check must report up to date, a newer version or a network error. The screen
 * helpers openSettings, open, idle and choose come from the static import of SettingsScreens.
 */
package cn.velnovex.edog.fragment;

import static cn.velnovex.edog.testing.SettingsScreens.*;
import static cn.velnovex.edog.testing.StartTesting.toastMessage;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.velnovex.edog.App;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.setting.NoticeLevelActivity;
import cn.velnovex.edog.function.setting.OtherDistanceActivity;
import cn.velnovex.edog.function.setting.OverSpeedDistanceActivity;
import cn.velnovex.edog.function.setting.SelectOverSpeedActivity;
import cn.velnovex.edog.function.setting.SelectPathPlanActivity;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.testing.SettingsScreens;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	/**
	 * Reads the text of a TextView on the main activity; a wrong id fails with a
	 * ClassCastException or NullPointerException rather than an assertion.
	 */
	private static String text(ActivityController<MainActivity> main, int id) {
		return ((TextView) main.get().findViewById(id)).getText().toString();
	}

	/** Opens a row's screen, taps one of its choices, goes back and returns what the row shows. */
	private static String choose(ActivityController<MainActivity> main, int row, Class<? extends android.app.Activity> screen, int choice, int shown) {
		// Qualified because a method declared in this class named choose shadows the statically
		// imported one, so an unqualified four-argument call would not compile.
		SettingsScreens.choose(main, row, screen, choice);
		return text(main, shown);
	}

	@Test
	public void forbidLockScreenKeepsTheScreenOn() {
		ActivityController<MainActivity> main = openSettings();
		// No wake lock exists before the toggle is touched, so a held lock afterwards comes from
		// the click.
		assertNull(ShadowPowerManager.getLatestWakeLock());
		main.get().findViewById(R.id.tb_forbid_lock_screen).performClick();
		// Lets work posted by the click run before the lock is checked.
		idle();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void mapTrafficShowsItsSettingAndSwitchesTheMainScreensLayer() {
		// Set before openSettings so the toggle and the map are built with traffic on.
		AppSettings.getInstance().showTraffic = true;
		ActivityController<MainActivity> main = openSettings();
		MapView map = (MapView) main.get().findViewById(R.id.mapView);
		ToggleButton toggle = (ToggleButton) main.get().findViewById(R.id.tb_map_traffic);
		assertTrue(toggle.isChecked());
		// The layer state is read from MapView's field named traffic by reflection; renaming that
		// field makes the test fail with a reflection error, not an assertion.
		assertTrue((Boolean) ReflectionHelpers.getField(map, "traffic"));
		toggle.performClick();
		idle();
		assertFalse((Boolean) ReflectionHelpers.getField(map, "traffic"));
	}

	@Test
	public void trafficOnRouteSwitchesTmcAndTheTrafficRadio() {
		ActivityController<MainActivity> main = openSettings();
		ToggleButton toggle = (ToggleButton) main.get().findViewById(R.id.tb_path_traffic);
		// Route traffic starts checked with no setup here; the asserts follow the click without
		// idling, so the traffic manager must switch TMC and the radio within the click itself.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertFalse(App.getTrafficManager().isTMCOpen());
		assertFalse(App.getTrafficManager().isTrafficRadioOpen());
	}

	@Test
	public void eachRowShowsTheChoiceMadeOnItsScreen() {
		ActivityController<MainActivity> main = openSettings();
		// Each call taps a row, picks one layout on the opened sub-screen and reads the row's
		// TextView. For example, layout_speed_100 on SelectOverSpeedActivity must make
		// tv_over_speed_prompt read 100 km/h.
		assertEquals("100 km/h", choose(main, R.id.btn_over_speed_prompt, SelectOverSpeedActivity.class, R.id.layout_speed_100, R.id.tv_over_speed_prompt));
		assertEquals("最短距离", choose(main, R.id.btn_cal_path_type, SelectPathPlanActivity.class, R.id.layout_short_distance, R.id.tv_cal_path_type));
		assertEquals("提前800米", choose(main, R.id.btn_prompt_distance_over_speed, OverSpeedDistanceActivity.class, R.id.layout_distance_800, R.id.tv_prompt_distance_over_speed));
		assertEquals("提前200米", choose(main, R.id.btn_prompt_distance_other_camera, OtherDistanceActivity.class, R.id.layout_distance_200, R.id.tv_prompt_distance_other_camera));
		assertEquals("仅提示已认证", choose(main, R.id.btn_prompt_level, NoticeLevelActivity.class, R.id.layout_auth, R.id.tv_prompt_level));
	}

	@Test
	public void aChoiceSurvivesARestartOfTheApp() {
		ActivityController<MainActivity> main = openSettings();
		choose(main, R.id.btn_cal_path_type, SelectPathPlanActivity.class, R.id.layout_fastest, R.id.tv_cal_path_type);
		// The old activity is driven through pause, stop and destroy so the next openSettings
		// builds a fresh MainActivity.
		main.pause().stop().destroy();
		// a new process: no settings in memory, the application starts again
		ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
		// Rerunning the application's onCreate after the singleton is nulled forces the settings
		// to be reloaded, so the row text proves the fastest-route choice was stored rather than
		// kept in memory.
		RuntimeEnvironment.getApplication().onCreate();
		main = openSettings();
		assertEquals("最快路线", text(main, R.id.tv_cal_path_type));
		// The sub-screen must also mark the stored choice: iv_fastest is visible on a freshly
		// opened SelectPathPlanActivity.
		assertEquals(View.VISIBLE, open(main, R.id.btn_cal_path_type, SelectPathPlanActivity.class).get().findViewById(R.id.iv_fastest).getVisibility());
	}

	@Test
	public void logoutHidesTheLogoutButton() {
		ActivityController<MainActivity> main = openSettings();
		// signed in as a login leaves it, the settings tab opened again
		AppSettings.getInstance().saveAuthToken("token");
		// Switching to the navigation tab and back shows the settings tab again after the token
		// was saved.
		main.get().findViewById(R.id.btn_navi_edog).performClick();
		main.get().findViewById(R.id.btn_setting).performClick();
		idle();
		View logout = main.get().findViewById(R.id.ibtn_right);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		// Both checks come straight after the click without idling, so signing out and hiding the
		// button must happen synchronously.
		assertFalse(ApiClient.getInstance().isLoggedIn());
		assertEquals(View.INVISIBLE, logout.getVisibility());
	}

	@Test
	public void updateCheckSaysTheAppIsUpToDate() {
		ActivityController<MainActivity> main = openSettings();
		main.get().findViewById(R.id.btn_update).performClick();
		// Polls until the latest dialog shows the up-to-date message, because the check completes
		// asynchronously and a single look right after the click could come too early.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& "已经是最新版本".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
	}

	@Test
	public void updateCheckOffersANewerServerVersionAndReportsANetworkError() {
		ActivityController<MainActivity> main = openSettings();
		// the app one version behind the server's
		shadowOf(main.get().getPackageManager()).getInternalMutablePackageInfo(main.get().getPackageName()).versionCode = 0;
		main.get().findViewById(R.id.btn_update).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Title and message come from the test server's version reply; the negative button must
		// dismiss the offer.
		assertEquals("发现新版本 1.0", shadowOf(offer).getTitle().toString());
		assertEquals("测速点提示更准确，新增路况播报。", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(offer.isShowing());

		// Points the stored update-check address at an unknown path of the same service so the
		// next check fails; commit writes synchronously, so the click right after reads the new
		// value, and the failure must surface as a network-error toast.
		PreferenceManager.getDefaultSharedPreferences(main.get()).edit().putString("UmengAddress", AppSettings.getInstance().getServiceAddress() + "/unreachable").commit();
		main.get().findViewById(R.id.btn_update).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null && "网络异常".equals(toastMessage()));
	}
}
