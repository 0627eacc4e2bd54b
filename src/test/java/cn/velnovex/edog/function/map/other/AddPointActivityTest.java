/*
 * Tests filling the search screen's first two shortcut slots through AddPointActivity. Slot 0
 * takes the current position from MapUtils, and slot 1 goes through a typed keyword, its first
 * suggestion and the first search result. The NaviSearchTesting helpers move between screens: next
 * picks up the started activity and returnTo brings an earlier one back. After each pick the test
 * checks that the slot's subtitle shows the saved place. The first pick is also checked in the
 * "favorite_entries" preference.
 */
package cn.velnovex.edog.function.map.other;

import static cn.velnovex.edog.testing.NaviSearchTesting.*;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.navi.search.SearchMainActivity;
import cn.velnovex.edog.function.map.navi.search.SearchResultActivity;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddPointActivityTest {

	/**
	 * Reads the subtitle text view inside the shortcut row at the given slot index.
	 */
	private static String subtitle(SearchMainActivity search, int slot) {
		return ((TextView) shortcut(search, slot).findViewById(R.id.subtitle)).getText().toString();
	}

	@Test
	public void myLocationAndASuggestionFillTheSlots() {
		SearchMainActivity search = openSearch();
		Location fix = new Location("gps");
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		// The fix is set before the slot is opened, because the add screen's address line is
		// filled from this position.
		MapUtils.setLastLocation(fix);
		assertEquals("点击添加", subtitle(search, 0));
		shortcut(search, 0).performClick();
		AddPointActivity home = next(AddPointActivity.class);
		TextView address = home.findViewById(R.id.txt_my_address);
		// The address arrives asynchronously, so the test polls until the text view is non-empty
		// before comparing it.
		waitFor(() -> address.getText().length() > 0);
		assertEquals("当前位置：北京市东城区长安街附近", address.getText().toString());
		home.findViewById(R.id.btn_use_my_location).performClick();
		assertTrue(home.isFinishing());
		assertTrue(App.preferences.getString("favorite_entries", "").contains("回家"));
		returnTo(search);
		// The subtitle keeps only the place name, without the label prefix and trailing word that
		// the add screen's address line shows.
		assertEquals("北京市东城区长安街", subtitle(search, 0));

		shortcut(search, 1).performClick();
		AddPointActivity company = next(AddPointActivity.class);
		((EditText) company.findViewById(R.id.et_search_keyword)).setText("王府");
		ListView list = company.findViewById(R.id.lv_search_suggest);
		// Suggestions come from the server after the keyword is typed; tapping row 0 before the
		// list has entries would hit an empty adapter.
		waitFor(() -> company.suggestions.size() > 0);
		tap(list, 0);
		SearchResultActivity results = next(SearchResultActivity.class);
		tap((ListView) results.findViewById(R.id.lv_search_result), 0);
		assertTrue(results.isFinishing());
		// Both the result screen and the add screen finish after the pick, and they are checked in
		// that order before the search screen is resumed.
		returnTo(company);
		assertTrue(company.isFinishing());
		returnTo(search);
		assertEquals("北京市东城区王府井大街255号", subtitle(search, 1));
	}
}
