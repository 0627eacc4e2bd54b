/*
 * Opens PoiDetailActivity from the first result of a keyword search and drives its buttons. The
 * first test checks the detail fields and toggles the favourite on and off through the
 * "favorite_entries" preference. It then opens a parking search, picks the SMS entry in the share
 * dialog, and starts navigation to MainActivity. The second test stores a uid in a named
 * preferences file and shares the same place twice. It expects a success dialog first and a repeat
 * dialog second.
 */
package cn.velnovex.edog.function.map.other;

import static cn.velnovex.edog.testing.NaviSearchTesting.*;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.map.navi.search.SearchResultActivity;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PoiDetailActivityTest {

	/**
	 * Reads a text view of the given screen by id as a string.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void detailFavouriteParkingShareAndNavigate() {
		tap((ListView) searchFor("北京站").findViewById(R.id.lv_search_result), 0);
		PoiDetailActivity detail = next(PoiDetailActivity.class);
		assertEquals("北京站", text(detail, R.id.txt_poi_title));
		assertEquals("地址: 北京市东城区毛家湾胡同甲13号", text(detail, R.id.txt_poi_address));
		assertEquals("电话: 010-51019999", text(detail, R.id.txt_poi_phone));
		// The distance line is computed from the position the test environment provides, so it
		// changes if that position or the place's coordinates change.
		assertEquals("距离:2.62 km", text(detail, R.id.txt_poi_distance));

		detail.findViewById(R.id.linearlayout_favorite).performClick();
		assertEquals("删除", text(detail, R.id.textView_favorite));
		// Adding a favourite stores a key made of the title and two numbers, and flips the button
		// label.
		assertTrue(App.preferences.getString("favorite_entries", "").contains("北京站,116427100,39902900"));
		detail.findViewById(R.id.linearlayout_favorite).performClick();
		assertEquals("收藏", text(detail, R.id.textView_favorite));
		// Removing the only favourite leaves an empty JSON object in the preference rather than
		// removing the preference.
		assertEquals("{}", App.preferences.getString("favorite_entries", null));

		detail.findViewById(R.id.tv_park).performClick();
		assertEquals("\"停车场\"的搜索结果", text(next(SearchResultActivity.class), R.id.tv_title));

		detail.findViewById(R.id.linearlayout_share).performClick();
		// Flat position 1 + 2 of the share list is the entry that starts an smsto: intent.
		tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list), 1 + 2);
		Intent sms = started();
		assertEquals("smsto:", sms.getDataString());
		// The SMS body carries the share path of the place, followed by a newline.
		assertTrue(sms.getStringExtra("sms_body").contains("/share/index/1\n"));

		// The navigation engine is given a GPS position, longitude first, before navigation is
		// started.
		App.getTbt().setGPSInfo(116.397395, 39.908703, 0, 0);
		detail.findViewById(R.id.linearlayout_navi).performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		// Starting navigation puts the place back into the favourites, even though it was removed
		// earlier in the test.
		assertTrue(App.getFavoritePois().has("北京站,116427100,39902900"));
	}

	@Test
	public void aPlaceSharedTwiceToSinaShowsTheSuccessThenTheRepeat() {
		// signed in to Sina as the sign-in dialog keeps it
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_sns", 0).edit().putString("SINA_uid", "weibo_user").commit();
		tap((ListView) searchFor("北京站").findViewById(R.id.lv_search_result), 0);
		PoiDetailActivity detail = next(PoiDetailActivity.class);
		// Each pass shares through list position 1. The first reply must show the success string
		// and the second the repeat error.
		for (int result : new int[] { R.string.toast_share_succ, R.string.toast_repeat_error }) {
			detail.findViewById(R.id.linearlayout_share).performClick();
			tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list), 1);
			// The share reply is asynchronous, so the test polls until the latest dialog is
			// showing and its message equals the expected string.
			waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
					&& detail.getString(result).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
		}
	}
}
