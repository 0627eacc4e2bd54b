/*
 * Checks that a tap on the add-camera grid closes the screen and reports a point to the local test
 * server. The report must carry a direction derived from the bearing of the static current
 * location.
 */
package cn.velnovex.edog;

import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;

import cn.velnovex.data_service.DataServiceThread;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCameraListViewTest {

	@Test
	public void reportGoesToTheServerWithTheLiveHeading() throws Exception {
		String server = TestServer.start();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.0);
		here.setLongitude(120.0);
		here.setBearing(100);
		// The report takes its position and bearing from this static field, so it is set before
		// the page opens.
		EdogFragment.currentLocation = here;
		AddCameraListView page = Robolectric.buildActivity(AddCameraListView.class).setup().get();
		// The tap is made only after DataServiceThread has a handler.
		waitFor(() -> DataServiceThread.GetDataServiceHandler() != null);
		GridView grid = page.findViewById(R.id.add_camer_grid);
		grid.performItemClick(null, 4, 4);
		assertTrue(page.isFinishing());
		String url = server + "/gp.jsp?p1=3000000&p2=12000000";
		// Polls the server's point query until the reported point appears, since the upload
		// finishes off the test thread.
		waitFor(() -> TestServer.get(url).contains("\"type\":6"));
		// east (bearing 100) is direction 2
		assertTrue(TestServer.get(url).contains("\"dir\":2"));
		// The field is static and would otherwise leak into later tests.
		EdogFragment.currentLocation = null;
	}
}
