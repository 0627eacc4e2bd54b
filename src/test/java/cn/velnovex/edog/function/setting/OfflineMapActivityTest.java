/*
 * Tests the offline map screen. Searching and picking a city queues its download, whose row shows
 * state, progress and size; the download can be paused and resumed, or deleted together with its
 * files. The Wi-Fi notice is hidden when the active network is Wi-Fi. Every test clears the static
 * manager and status, opens the screen from the settings tab, then advances the main looper to let
 * queued download work run.
 */
package cn.velnovex.edog.function.setting;

import static cn.velnovex.edog.testing.SettingsScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edoglite.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapActivityTest {
	/**
	 * Assigned by openFromSettings, which every test calls once, directly or through download.
	 */
	private OfflineMapActivity maps;

	/**
	 * Static fields outlive a single test, so a manager or status left over would carry an earlier
	 * test's downloaded or paused cities into this one.
	 */
	@Before
	public void freshProcess() {
		// no manager and no download status in memory
		ReflectionHelpers.setStaticField(OfflineMapManager.class, "instance", null);
		ReflectionHelpers.setStaticField(App.class, "offlineMapStatus", null);
	}

	private void openFromSettings() {
		maps = open(openSettings(), R.id.btn_offline_map, OfflineMapActivity.class).get();
	}

	/** Searches the city list and taps the first city found. */
	private void download(String search) {
		openFromSettings();
		maps.findViewById(R.id.btn_citys_segment).performClick();
		((EditText) maps.findViewById(R.id.et_search)).setText(search);
		// The typed text filters the city list, so row 0 is the first matching city.
		shadowOf((ListView) maps.findViewById(R.id.citys_list_view)).performItemClick(0);
		// Switching to the download segment makes the download list the one that row reads.
		maps.findViewById(R.id.btn_download_segement).performClick();
	}

	/** A text view of the download list's first row. */
	private String row(int id) {
		ListView list = (ListView) maps.findViewById(R.id.download_list_view);
		// The row view is built from the adapter rather than read from a laid-out child, so no
		// layout pass is needed. It throws if the list is empty.
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
	}

	private static File vmap(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Amap/mini_mapv2/vmap/" + name);
	}

	@Test
	public void aCityFoundInTheIndexedListDownloadsWithProgressAndSize() {
		download("京");
		// No network was set up in this test, so the notice stays shown.
		assertEquals(View.VISIBLE, maps.findViewById(R.id.txt_wifi_notice).getVisibility());
		CityListAdapter cities = (CityListAdapter) ((ListView) maps.findViewById(R.id.citys_list_view)).getAdapter();
		((EditText) maps.findViewById(R.id.et_search)).setText("");
		// With the filter cleared, the full indexed list is back, and position 1 must fall under
		// the section shown.
		assertEquals("天", cities.getSections()[cities.getSectionForPosition(1)]);
		// the main looper's tasks one at a time, until the first of Beijing's two maps is written
		ListView list = (ListView) maps.findViewById(R.id.download_list_view);
		// Ten tasks is the upper bound; if the state never reaches the half-way text, the
		// assertion below fails instead of the loop hanging.
		for (int i = 0; i < 10 && (list.getAdapter().getCount() == 0 || !row(R.id.tv_download_state).equals("正在下载(50%)")); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("正在下载(50%)", row(R.id.tv_download_state));
		assertEquals("北京", row(R.id.tv_city_name));
		assertEquals("7.00M", row(R.id.tv_download_size));
		// Running every remaining task lets the second map file finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已下载", row(R.id.tv_download_state));
		// 524288 bytes is 512 KiB, the least size the written index file must reach.
		assertTrue(vmap("bj/02.ind").length() >= 524288);
	}

	@Test
	public void aPausedDownloadResumes() {
		download("京");
		// The pause is clicked before the looper runs, so the download cannot finish first.
		maps.findViewById(R.id.btn_pause_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已暂停", row(R.id.tv_download_state));
		maps.findViewById(R.id.btn_start_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已下载", row(R.id.tv_download_state));
	}

	@Test
	public void deletingACityRemovesItsFiles() {
		download("京");
		// The download completes first, so the tapped row is a downloaded city and brings up the
		// delete confirmation.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ListView) maps.findViewById(R.id.download_list_view)).performItemClick(0);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要删除北京?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming empties the download list and removes all four data and index files of the
		// city.
		assertEquals(0, ((ListView) maps.findViewById(R.id.download_list_view)).getAdapter().getCount());
		assertFalse(vmap("bj/01.dat").exists() || vmap("bj/01.ind").exists() || vmap("bj/02.dat").exists() || vmap("bj/02.ind").exists());
	}

	@Test
	public void onWifiTheNoticeIsHidden() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network is set before the screen opens, as that is when the notice
		// visibility is decided.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		openFromSettings();
		assertEquals(View.GONE, maps.findViewById(R.id.txt_wifi_notice).getVisibility());
	}
}
