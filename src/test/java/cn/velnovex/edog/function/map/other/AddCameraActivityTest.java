/*
 * Tests adding a camera point from the car's current fix against the local test server. Each test
 * puts a fix in the static EdogFragment.currentLocation and opens AddCameraActivity. It then
 * clicks one of the speed buttons. With an empty point cache, the click finishes the screen, and
 * the new point appears last in the server's point query. With the cache filled from the server
 * around the fix, the same kind of click shows a toast and queues nothing.
 */
package cn.velnovex.edog.function.map.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.message.MessageDispatcher;
import cn.velnovex.edog.testing.PointReports;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCameraActivityTest {
	private String server;
	private List<Integer> codes;

	@Before
	public void setUp() {
		server = TestServer.start();
		codes = PointReports.mainHandlerCodes();
		// The shared cache is emptied before each test, so points loaded by an earlier test can't
		// count as nearby duplicates here.
		EdogFragment.dataCache.parseItems("[]");
	}

	@After
	public void tearDown() {
		// currentLocation is static, so a fix left there would carry into other tests run in the
		// same process.
		EdogFragment.currentLocation = null;
	}

	/** The main screen's fix: heading east. */
	private AddCameraActivity openAt(double lat, double lon) {
		Location fix = new Location("gps");
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setBearing(100);
		EdogFragment.currentLocation = fix;
		// setup() drives the activity to resumed, so the fix must already be in currentLocation
		// when the screen is built.
		return Robolectric.buildActivity(AddCameraActivity.class).setup().get();
	}

	@Test
	public void chosenTypeIsAddedAtTheCarsPosition() throws Exception {
		AddCameraActivity screen = openAt(39.950004, 116.420004);
		screen.findViewById(R.id.btn_camera_80).performClick();
		assertTrue(screen.isFinishing());
		// The upload runs asynchronously; the test waits for code 5121 on the main handler before
		// querying, so the GET does not race the upload.
		TestServer.waitFor(() -> codes.contains(5121));
		// The query takes the fix scaled by 100000, for example 39.950004 × 100000 = 3995000.4,
		// sent as 3995000.
		JSONArray points = new JSONArray(TestServer.get(server + "/gp.jsp?p1=3995000&p2=11642000"));
		JSONObject added = points.getJSONObject(points.length() - 1);
		// The five fields are joined into one string so a failure shows them all; the last value
		// is the direction expected for the bearing of 100 set in openAt.
		assertEquals("[3995000, 11642000, 1, 80, 2]", "[" + added.getInt("lat") + ", " + added.getInt("lng") + ", "
				+ added.getInt("type") + ", " + added.getInt("speed") + ", " + added.getInt("dir") + "]");
	}

	@Test
	public void similarPointNearbyGivesTheToastInstead() throws Exception {
		// the cameras around the car, as the main screen loads them (camera 1: type 1)
		EdogFragment.dataCache.parseItems(TestServer.get(server + "/gp.jsp?p1=3990870&p2=11639750"));
		openAt(39.908705, 116.397505).findViewById(R.id.btn_camera_60).performClick();
		assertEquals("附近已有相似点，请不要重复注册!", ShadowToast.getTextOfLatestToast());
		// The refusal must leave no message 4098 pending on the dispatcher's handler.
		assertFalse(MessageDispatcher.getHandler().hasMessages(4098));
	}
}
