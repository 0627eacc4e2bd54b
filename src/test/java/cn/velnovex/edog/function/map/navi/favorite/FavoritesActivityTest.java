/*
 * A Robolectric test for the favourites list reached from the search screen. It seeds one home
 * entry and sets the same position in MapUtils and in the route engine. It then adds one entry
 * from the current location and one from a keyword search, renaming the second, and walks each
 * screen back with returnTo. It ends by routing from a row and by deleting one entry and then all
 * entries through the context menu, checking the list and the stored favorite_entries preference.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import static cn.velnovex.edog.testing.NaviSearchTesting.*;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.map.navi.search.SearchMainActivity;
import cn.velnovex.edog.function.map.navi.search.SearchResultActivity;
import cn.velnovex.edog.function.map.other.AddPointActivity;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

	@Test
	public void slotsAddByLocationAndSearchNameRouteAndDelete() {
		SearchMainActivity search = openSearch();
		MapUtils.addFavoriteEntry(new FavoriteEntry("回家", 1, new PoiItem("B000A1", new GeoPoint(39908700, 116397500), "天安门", "北京市东城区长安街")));
		Location fix = new Location("gps");
		fix.setLatitude(39.9143);
		fix.setLongitude(116.4107);
		// The position is set three ways (last location, map centre and route engine GPS) so that
		// the address lookup, the added point and the route below all use it.
		MapUtils.setLastLocation(fix);
		MapUtils.setCenterPoint(new GeoPoint(39914300, 116410700));
		App.getTbt().setGPSInfo(116.4107, 39.9143, 0, 0);
		search.findViewById(R.id.linearlayout_favorites).performClick();
		FavoritesActivity favorites = next(FavoritesActivity.class);
		ListView list = favorites.findViewById(R.id.lv_favorites);
		// The count is one row more than the four slots. The seeded entry of type 1 fills row 1,
		// and row 2 is still empty.
		assertEquals(1 + 4, list.getCount());
		assertEquals("北京市东城区长安街", text(list, 1, R.id.txt_poi_address));
		assertEquals("点击添加", text(list, 2, R.id.txt_poi_address));
		tap(list, 2);
		// An empty slot opens the add screen with that slot's type, here 2 for row 2.
		assertEquals(2, next(AddPointActivity.class).getIntent().getIntExtra("type", 0));

		favorites.findViewById(R.id.btn_add_fav).performClick();
		AddPointActivity here = next(AddPointActivity.class);
		TextView address = here.findViewById(R.id.txt_my_address);
		// The location button is pressed only after the current address has been looked up and
		// shown.
		waitFor(() -> address.getText().length() > 0);
		here.findViewById(R.id.btn_use_my_location).performClick();
		next(ModifyFavoriteActivity.class).getRightButton().performClick();
		returnTo(here);
		assertTrue(here.isFinishing());

		favorites.findViewById(R.id.btn_add_fav).performClick();
		AddPointActivity add = next(AddPointActivity.class);
		EditText keyword = add.findViewById(R.id.et_search_keyword);
		keyword.setText("北京站");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchResultActivity results = next(SearchResultActivity.class);
		assertFalse(results.isFinishing());
		tap((ListView) results.findViewById(R.id.lv_search_result), 0);
		ModifyFavoriteActivity modify = next(ModifyFavoriteActivity.class);
		((EditText) modify.findViewById(R.id.clearable_edit)).setText(" 火车站 ");
		modify.getRightButton().performClick();
		assertTrue(modify.isFinishing());
		assertTrue(App.preferences.getString("favorite_entries", "").contains("火车站"));
		// Each returnTo hands control back one screen, and both the results and the add screen
		// must have finished once the favourite is saved.
		returnTo(results);
		returnTo(add);
		assertTrue(results.isFinishing() && add.isFinishing());
		returnTo(favorites);
		// Two new rows appear: at 5, the location entry titled with its looked-up address, and at
		// 6, the renamed search entry.
		assertEquals(1 + 6, list.getCount());
		assertEquals("北京市东城区王府井大街255号", text(list, 5, R.id.txt_poi_title));
		assertEquals("火车站", text(list, 6, R.id.txt_poi_title));

		tap(list, 6);
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());

		// Deleting the slot entry empties row 1 but keeps the count at 7, because slot rows stay.
		// Deleting all removes the two extra rows and leaves {} stored.
		contextMenu(list, 1, "删除");
		assertEquals("点击添加", text(list, 1, R.id.txt_poi_address));
		assertEquals(1 + 6, list.getCount());
		contextMenu(list, 6, "全部删除");
		assertEquals(1 + 4, list.getCount());
		assertEquals("{}", App.preferences.getString("favorite_entries", null));
	}
}
