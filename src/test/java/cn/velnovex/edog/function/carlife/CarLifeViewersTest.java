/*
 * A Robolectric test that posts one record as the signed-in user, opens the feed tab and builds
 * the first row from the fragment's adapter. It then follows the row's two taps: a picture in the
 * grid opens the image viewer, and the location pin opens the map screen. Each target activity is
 * built from the intent its shadow recorded, because nothing starts it on its own.
 */
package cn.velnovex.edog.function.carlife;

import static cn.velnovex.edog.testing.CarLifeTesting.carLifeTab;
import static cn.velnovex.edog.testing.CarLifeTesting.post;
import static cn.velnovex.edog.testing.CarLifeTesting.signIn;
import static cn.velnovex.edog.testing.TestServer.waitFor;
import static cn.velnovex.edog.testing.StartTesting.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image viewer and the location viewer, opened from a row of the feed. */
@RunWith(RobolectricTestRunner.class)
public class CarLifeViewersTest {

	@Test
	public void aRowsPicturesAndPlaceOpenTheViewers() {
		TestServer.start();
		signIn("demo@example.com", "demo123");
		// The 2 given here is matched below by the two pages and two dots the viewer must show.
		post("天安门", 2, 39908700, 116397500, "北京市东城区长安街");
		CarLifeFragment feed = carLifeTab(openMain());
		waitFor(() -> feed.records.size() == 1);
		// The row is built directly from the adapter rather than found on screen, so its click
		// handlers run without a layout pass.
		View row = feed.adapter.getView(0, null, feed.listView);

		// the second picture of the grid: two pages, two dots, the second page shown; a tap closes it
		((GridView) row.findViewById(R.id.gridview_image_show)).performItemClick(null, 1, 1);
		ShowImageForData viewer = Robolectric.buildActivity(ShowImageForData.class, shadowOf(feed.getActivity()).getNextStartedActivity())
				.setup().get();
		assertEquals(2, viewer.viewPager.getAdapter().getCount());
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertEquals(2, ((LinearLayout) viewer.findViewById(R.id.linearlayout_showimg_flipperstatus)).getChildCount());
		// The ViewPager's pages are added after setup, so the click waits until a page view
		// exists.
		waitFor(() -> viewer.viewPager.getChildCount() > 0);
		viewer.viewPager.getChildAt(0).performClick();
		assertTrue(viewer.isFinishing());

		// the pin: the map centred on the place, with its marker
		row.findViewById(R.id.carlife_show_location).performClick();
		CarLifeShowLocationActivity location = Robolectric.buildActivity(CarLifeShowLocationActivity.class,
				shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
		MapView map = (MapView) location.findViewById(R.id.carlife_show_location);
		assertEquals(39908700, map.getMapCenter().b());
		assertEquals(116397500, map.getMapCenter().a());
		assertEquals(1, map.getChildCount());
	}
}
