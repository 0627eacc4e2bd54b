/*
 * Robolectric tests for the search result screen, run against the local search service. They check
 * the list and its numbered map markers, paging through results on the map and into the detail
 * screen, and the fallback to every city when the current one has no results. They also check that
 * paging still works after a request sent to an address where nothing listens.
 */
package cn.velnovex.edog.function.map.navi.search;

import static cn.velnovex.edog.testing.NaviSearchTesting.*;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.function.map.other.PoiDetailActivity;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

	private static String popupName(SearchResultActivity results) {
		return ((TextView) results.mapView.findViewById(R.id.PoiName)).getText().toString();
	}

	@Test
	public void listAndMapWithNumberedMarkersRowOpensDetail() {
		SearchResultActivity results = searchFor("北京");
		ListView list = results.findViewById(R.id.lv_search_result);
		// Each count is the number of results plus one extra row: 4 here, 10 for a full page below
		// and 1 on the last page.
		assertEquals(4 + 1, list.getCount());
		assertEquals("天安门", text(list, 0, R.id.txt_poi_title));
		// Result index 3 is expected to carry the icon_mark_3 drawable.
		assertEquals(R.drawable.icon_mark_3, shadowOf(results.poiItems.get(3).a(0)).getCreatedFromResId());

		// The right button switches to the map. The name popup is added to the map view later, so
		// each read waits for it.
		results.getRightButton().performClick();
		waitFor(() -> results.mapView.findViewById(R.id.PoiName) != null);
		assertEquals("天安门", popupName(results));
		results.findViewById(R.id.btn_scroll_right).performClick();
		waitFor(() -> results.mapView.findViewById(R.id.PoiName) != null);
		assertEquals("王府井百货", popupName(results));
		results.mapView.findViewById(R.id.ImageButtonRight).performClick();
		PoiDetailActivity detail = next(PoiDetailActivity.class);
		assertEquals("王府井百货", ((TextView) detail.findViewById(R.id.txt_poi_title)).getText().toString());

		// Pressing the button again returns to the list, whose row 2 opens the detail for that
		// result.
		results.getRightButton().performClick();
		tap(results.findViewById(R.id.lv_search_result), 2);
		detail = next(PoiDetailActivity.class);
		assertEquals("西单加油站", ((TextView) detail.findViewById(R.id.txt_poi_title)).getText().toString());
	}

	@Test
	public void cityWithoutResultsSearchesEveryCity() {
		// 停车场 has no results in the current city, so the list is filled from the search over every
		// city.
		SearchResultActivity results = searchFor("停车场");
		ListView list = results.findViewById(R.id.lv_search_result);
		assertEquals(10 + 1, list.getCount());
		assertEquals("天河停车场1", text(list, 0, R.id.txt_poi_title));
	}

	@Test
	public void pageDownFetchesTheNextPageAgainAfterAFailedOne() throws Exception {
		SearchResultActivity results = searchFor("停车场");
		View pageDown = results.findViewById(R.id.btn_page_down);
		assertTrue(pageDown.isEnabled());
		String server = AppSettings.getInstance().serviceAddress;
		// Binding port 0 takes a free port, and closing it before use leaves nothing listening
		// there, so the page-down request fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			AppSettings.getInstance().serviceAddress = "http://127.0.0.1:" + closed.getLocalPort();
		}
		pageDown.performClick();
		// The sleep lets the failed request finish off the main thread. Idling then shows the
		// error dialog, which is cancelled before the address is restored.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().cancel();
		AppSettings.getInstance().serviceAddress = server;
		pageDown.performClick();
		ListView list = results.findViewById(R.id.lv_search_result);
		waitFor(() -> list.getCount() == 1 + 1);
		// The first row's title runs from 1 on the first page, to 21 after the second page-down,
		// to 11 after page-up. The reached page holds one result, so page-down turns off.
		assertEquals("天河停车场21", text(list, 0, R.id.txt_poi_title));
		assertFalse(pageDown.isEnabled());
		assertTrue(results.findViewById(R.id.btn_page_up).isEnabled());
		results.findViewById(R.id.btn_page_up).performClick();
		waitFor(() -> list.getCount() == 10 + 1);
		assertEquals("天河停车场11", text(list, 0, R.id.txt_poi_title));
	}
}
