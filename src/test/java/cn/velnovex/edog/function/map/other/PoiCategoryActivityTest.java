/*
 * Tests opening the POI category list from the search screen and running a category search. The
 * test checks the four collapsed groups and the label and icon of the third group. It then expands
 * that group and taps its first child, which starts SearchResultActivity with results from the
 * test server.
 */
package cn.velnovex.edog.function.map.other;

import static cn.velnovex.edog.testing.NaviSearchTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.function.map.navi.search.SearchResultActivity;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoiCategoryActivityTest {

	@Test
	public void childOfAGroupSearchesNearTheMapCentre() {
		openSearch().findViewById(R.id.linearlayout_category).performClick();
		PoiCategoryActivity categories = next(PoiCategoryActivity.class);
		ExpandableListView list = categories.findViewById(R.id.list_poi_category);
		// Collapsed, the flat list counts only the 4 group rows.
		assertEquals(4, list.getCount());
		View park = list.getAdapter().getView(2, null, list);
		assertEquals("停车场", ((TextView) park.findViewById(R.id.groupto)).getText().toString());
		// The icon is checked by the drawable resource it was created from, not by comparing
		// images.
		assertEquals(R.drawable.icon_category_park, shadowOf(((ImageView) park.findViewById(R.id.groupIcon)).getDrawable()).getCreatedFromResId());

		tap(list, 2);
		// Expanding group 2 inserts its 2 children right after it, at flat positions 3 and 4, so
		// the count becomes 6.
		assertEquals(4 + 2, list.getCount());
		assertEquals("路边停车", text(list, 4, R.id.childto));
		// Flat position 3 is the expanded group's first child, and tapping it starts the search.
		tap(list, 3);
		SearchResultActivity results = next(SearchResultActivity.class);
		assertEquals("天河停车场1", text((ListView) results.findViewById(R.id.lv_search_result), 0, R.id.txt_poi_title));
	}
}
