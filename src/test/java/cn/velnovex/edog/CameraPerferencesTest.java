/*
 * Uses the preferences screen's rows, dialogs and menu the way a user would, against the local
 * test server. Each test then checks what reached SharedPreferences, SettingUtils, toasts and
 * started activities. Every test opens a fresh activity after starting the server and turning off
 * the sound-theme list check. The helpers tap a row by its key, pick a dialog row and confirm it,
 * then idle the main looper so posted work runs before the assertions. Results that arrive from
 * the network are polled with waitFor.
 */
package cn.velnovex.edog;

import cn.velnovex.data_service.PlayVoiceManager;
import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import cn.velnovex.data_service.DrivingComputer;
import cn.velnovex.edog.function.other.LoginActivity;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;
import cn.velnovex.utils.FileOperation;
import cn.velnovex.utils.SettingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraPerferencesTest {
	private CameraPerferences page;
	private SharedPreferences prefs;

	@Before
	public void open() {
		TestServer.start();
		SettingUtils.setCheckSoundThemesList(false);
		page = Robolectric.buildActivity(CameraPerferences.class).setup().get();
		// These are the same default preferences the screen writes to, so stored values can be
		// read back directly.
		prefs = PreferenceManager.getDefaultSharedPreferences(page);
	}

	@After
	public void builtInVoices() {
		// the voice manager outlives the test: later tests hear the built-in voices again
		PlayVoiceManager.getInstance(page).setbPlaySystemVoice(true);
	}

	/** Taps the preference row with the key, as the user does. */
	private void tap(String key) {
		ListView list = page.getListView();
		// Every row whose key matches is clicked. A key that matches nothing clicks nothing and
		// fails nowhere.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey()))
				list.performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is a subclass of AlertDialog, so it is filtered out. dialog() stays null
		// while only a progress dialog is up, which is what the waitFor loops below rely on.
		return dialog instanceof ProgressDialog ? null : dialog;
	}

	/** Taps the dialog's row, then OK when the dialog has one. */
	private static void choose(int row) {
		// dialog() is read again on each use because a click can replace the latest dialog.
		dialog().getListView().performItemClick(null, row, row);
		// Dialogs that close when a row is tapped, or that have no OK button, are left as they
		// are.
		if (dialog().isShowing() && dialog().getButton(AlertDialog.BUTTON_POSITIVE) != null)
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void autoDistanceIsStoredAsTheNewerSettingsStoreIt() {
		tap(page.getString(R.string.overspeed_settings));
		choose(1);
		// Row 1 is a fixed distance, and the summary shows it.
		assertEquals("提前300米提示", page.findPreference(page.getString(R.string.overspeed_settings)).getSummary());
		tap(page.getString(R.string.overspeed_settings));
		choose(0);
		// Row 0, automatic, is stored as the string "0".
		assertEquals("0", prefs.getString(page.getString(R.string.overspeed_settings), null));
		assertEquals("自动", page.findPreference(page.getString(R.string.overspeed_settings)).getSummary());
	}

	@Test
	public void drunkDrivingOffLeavesNoParkingOn() {
		tap(page.getString(R.string.notifi_camera_type));
		choose(5);
		// Row 5 clears the sixth character of the nine-character flag string.
		assertEquals("111110111", prefs.getString(page.getString(R.string.notifi_camera_type), null));
		// The same choice clears bit 20 of the camera-type mask and leaves bit 24 set.
		assertEquals(0, SettingUtils.getPrompt_camera_types() & 1 << 20);
		assertEquals(1 << 24, SettingUtils.getPrompt_camera_types() & 1 << 24);
	}

	@Test
	public void noParkingOffKeepsTheNewerFlags() {
		tap(page.getString(R.string.notifi_camera_type));
		choose(6);
		// Row 6 clears the last character.
		assertEquals("111111110", prefs.getString(page.getString(R.string.notifi_camera_type), null));
		// The same choice keeps bit 20 and clears bit 24.
		assertEquals(1 << 20, SettingUtils.getPrompt_camera_types() & 1 << 20);
		assertEquals(0, SettingUtils.getPrompt_camera_types() & 1 << 24);
	}

	@Test
	public void soundThemeIsDownloadedAndKept() throws Exception {
		tap("SelectSoundTheme");
		waitFor(() -> dialog() != null);
		// The theme list has three rows: the built-in theme plus the two themes served by the test
		// server.
		assertEquals(3, dialog().getListView().getAdapter().getCount());
		choose(1);
		waitFor(() -> "提示语音已设置为-标准女声".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("标准女声", prefs.getString("curSoundThemeName", null));
		assertEquals("标准女声", SettingUtils.getCurSoundThemeName());
	}

	@Test
	public void failedSoundDownloadIsReported() throws Exception {
		tap("SelectSoundTheme");
		waitFor(() -> dialog() != null);
		// Port 1 on localhost refuses the connection, so the download started by the next choice
		// fails.
		SettingUtils.setServiceAddr("http://127.0.0.1:1");
		choose(2);
		waitFor(() -> "语音文件下载失败，请重试。".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure, the current theme is still the built-in one.
		assertEquals("标准提示音", SettingUtils.getCurSoundThemeName());
	}

	@Test
	public void resourceIsDownloaded() throws Exception {
		tap(page.getString(R.string.download_rts));
		waitFor(() -> "实时路况功能下载成功，应用重启后生效。".equals(ShadowToast.getTextOfLatestToast()));
		// The resource file lands in edog/ under external storage.
		assertTrue(new FileOperation().isFileExist("edog/", "Resource.irf"));
	}

	@Test
	public void tripDataIsCleared() {
		// A non-zero total is seeded and loaded into the driving computer, so the clear has
		// something to reset.
		prefs.edit().putLong(DrivingComputer.KEY_TOTAL_COURSE, 250000).commit();
		EDogApplication.getDrivingIntance().loadFromPreference();
		tap(page.getString(R.string.key_clear_driving_data));
		// Confirms the clear dialog.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, EDogApplication.getDrivingIntance().getTotalCourse());
		assertEquals(0, prefs.getLong(DrivingComputer.KEY_TOTAL_COURSE, -1));
	}

	@Test
	public void aboutShows() {
		tap("about");
		assertEquals("关于", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void updateCheckAsksTheServer() throws Exception {
		shadowOf(page).clickMenuItem(R.id.update);
		waitFor(() -> dialog() != null);
		// The test server reports no newer version, so this message is shown.
		assertEquals("目前程序是最新的。", shadowOf(dialog()).getMessage().toString());
		SettingUtils.setServiceAddr("http://127.0.0.1:1");
		shadowOf(page).clickMenuItem(R.id.update);
		waitFor(() -> "检查更新失败，请检查网络!".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure, the latest dialog (the progress dialog) is no longer showing.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void logoutClosesAndOpensLogin() {
		// The logout flag is static, so it is reset before the test checks it.
		EDogApplication.setLogout(false);
		shadowOf(page).clickMenuItem(R.id.logout);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		assertTrue(EDogApplication.IsLogoutApp());
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void insuranceQuoteShows() throws Exception {
		tap(page.getString(R.string.key_pingan_ad));
		Intent intent = shadowOf(page).getNextStartedActivity();
		// The started intent opens the quote screen, whose toast shows the price worked out with
		// the server's data.
		Robolectric.buildActivity(PingAnAdCalc.class, intent).setup();
		waitFor(() -> "车险报价：2750元".equals(ShadowToast.getTextOfLatestToast()));
	}
}
