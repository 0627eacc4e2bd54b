/*
 * Robolectric tests for the navigation search screen. They cover typed suggestions and voice input
 * opening the result screen, and the keyword history stored in SETTING_SEARCH_HISTORY. They also
 * cover the home and company shortcuts built from favourites and the destination history those
 * routes write to dest_history. The last two tests check a route failure dialog and the refusal of
 * an empty keyword. Screens are reached and checked through the NaviSearchTesting helpers next,
 * tap, returnTo, shortcut and contextMenu.
 */
package cn.velnovex.edog.function.map.navi.search;

import static cn.velnovex.edog.testing.NaviSearchTesting.*;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static cn.velnovex.edog.testing.StartTesting.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.map.navi.histroy.DestHistoryActivity;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

	private static String title(android.app.Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void suggestionsKeywordVoiceAndHistorySearch() {
		SearchMainActivity search = openSearch();
		EditText keyword = search.findViewById(R.id.et_search_keyword);
		ListView list = search.findViewById(R.id.lv_search_suggest);
		keyword.setText("天安");
		// Suggestions load in the background, so the list is read only once searchResults has
		// entries.
		waitFor(() -> search.searchResults.size() > 0);
		assertEquals("天安门", text(list, 0, R.id.txt_suggest_title));
		tap(list, 0);
		assertEquals("\"天安门\"的搜索结果", title(next(SearchResultActivity.class)));

		search.findViewById(R.id.btn_voice_search).performClick();
		AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(voice).getView()).setText("北京站。");
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("\"北京站\"的搜索结果", title(next(SearchResultActivity.class)));

		returnTo(search);
		assertTrue(App.preferences.getString("SETTING_SEARCH_HISTORY", "").contains("北京站"));
		// The list now shows the keyword history newest first: 北京站 at row 0 and 天安门 at row 1,
		// which the tap on row 1 reopens.
		assertEquals("北京站", text(list, 0, R.id.txt_suggest_title));
		tap(list, 1);
		assertEquals("\"天安门\"的搜索结果", title(next(SearchResultActivity.class)));
		contextMenu(list, 0, "删除");
		// The single delete leaves one of the two history rows, and clearing all of them stores an
		// empty JSON array.
		assertEquals(1, list.getAdapter().getCount());
		contextMenu(list, 0, "全部删除");
		assertEquals("[]", App.preferences.getString("SETTING_SEARCH_HISTORY", null));
	}

	@Test
	public void shortcutRoutesLongPressDeletesHistoryRoutesAndDeletes() {
		SearchMainActivity search = openSearch();
		MapUtils.addFavoriteEntry(new FavoriteEntry("回家", 1, new PoiItem("B000A3", new GeoPoint(39902900, 116427100), "北京站", "北京市东城区毛家湾胡同甲13号")));
		MapUtils.addFavoriteEntry(new FavoriteEntry("公司", 2, new PoiItem("B000A4", new GeoPoint(39911000, 116374000), "西单加油站", "北京市西城区西单北大街")));
		// Returning resumes the screen so that shortcuts 0 and 1 reflect the two favourites just
		// added.
		returnTo(search);
		// Gives the route engine a start position before the shortcut taps.
		App.getTbt().setGPSInfo(116.397395, 39.908703, 0, 0);
		shortcut(search, 0).performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		shortcut(search, 1).performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());

		// A long press only asks for confirmation, and no activity is started until the dialog's
		// right button is pressed.
		longPress(shortcut(search, 0));
		assertEquals("是否要删除家吗？", dialogMessage());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		assertEquals("点击添加", ((TextView) shortcut(search, 0).findViewById(R.id.subtitle)).getText().toString());
		// Deleting home leaves only the company entry among the stored favourites.
		assertEquals(1, MapUtils.jsonToTypedPois(App.getFavoriteEntries()).size());

		search.findViewById(R.id.linearlayout_history).performClick();
		DestHistoryActivity history = next(DestHistoryActivity.class);
		ListView list = history.findViewById(R.id.lv_dest_history);
		// Each of the two routes above added a destination. Their order is not fixed, so the
		// station's row is found by its title.
		assertEquals(2, list.getCount());
		int station = "北京站".equals(text(list, 0, R.id.txt_poi_title)) ? 0 : 1;
		tap(list, station);
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		contextMenu(list, station, "删除");
		assertEquals("西单加油站", text(list, 0, R.id.txt_poi_title));
		contextMenu(list, 0, "全部删除");
		assertEquals(0, list.getCount());
		// Clearing the destination history stores an empty JSON object, unlike the keyword
		// history's [].
		assertEquals("{}", App.preferences.getString("dest_history", null));
	}

	@Test
	public void routeErrorStateShowsTheDialog() {
		SearchMainActivity search = openSearch();
		MapUtils.addFavoriteEntry(new FavoriteEntry("回家", 1, new PoiItem("B000A3", new GeoPoint(39902900, 116427100), "北京站", "北京市东城区毛家湾胡同甲13号")));
		returnTo(search);
		shortcut(search, 0).performClick();
		// This test gives no start position, and the home route is expected to fail with a dialog
		// naming the cause.
		assertEquals("起点周围没有道路", dialogMessage());
		assertEquals("路径计算失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void emptyKeywordIsRefused() {
		SearchMainActivity search = openSearch();
		((EditText) search.findViewById(R.id.et_search_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索内容不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(MapUtils.getSearchHistory().isEmpty());
	}
}
