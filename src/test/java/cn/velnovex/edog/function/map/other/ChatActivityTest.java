/*
 * Opens ChatActivity for one point the way a marker tap does, passing pid, type and speed as
 * extras. The test checks the list it shows: a header row built from type and speed, followed by
 * the point's comments fetched from the test server. openChat and row are package-visible so
 * CameraCommentActivityTest can reuse them.
 */
package cn.velnovex.edog.function.map.other;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.testing.PointReports;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	/** The chat of a point as the main screen opens it on a marker tap; row 0 is the header. */
	static ListView openChat(int pid, int type, int speed) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("pid", pid)
				.putExtra("type", type).putExtra("speed", speed);
		final ListView list = (ListView) Robolectric.buildActivity(ChatActivity.class, intent).setup().get().findViewById(R.id.lv_chat);
		// The wait ends only once the adapter holds more than the header row, meaning the server's
		// comments have arrived.
		TestServer.waitFor(() -> list.getAdapter().getCount() > 1);
		return list;
	}

	static String row(ListView list, int position, int id) {
		// Each call asks the adapter for a new view with no recycled one, so bound text can be
		// read without the list laying out its children.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void headerAboveThePointsComments() throws Exception {
		TestServer.start();
		ListView list = openChat(1, 1, 60);
		// The header text comes from type 1 and speed 60 passed in openChat.
		assertEquals("添加测速摄像头，限速60Km/h", row(list, 0, R.id.tv_info));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("demo: 这里经常有测速", row(list, 1, R.id.tv_user_name) + ": " + row(list, 1, R.id.tv_msg));
	}
}
