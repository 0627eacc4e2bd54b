/*
 * Robolectric tests for the mood screen, run against the local TestServer. The first test signs in
 * and puts a GPS fix into the shadow LocationManager. It then reaches the mood screen through the
 * main screen's report button and its popup, and fills in text, a gallery photo and a duration.
 * Finally it checks the toast on the main screen and the stored addition fetched back through
 * ApiClient. The second test clears the shared static position and checks that sharing is refused.
 */
package cn.velnovex.edog.function.carlife;

import static cn.velnovex.edog.testing.CarLifeTesting.call;
import static cn.velnovex.edog.testing.CarLifeTesting.pickFromGallery;
import static cn.velnovex.edog.testing.CarLifeTesting.signIn;
import static cn.velnovex.edog.testing.StartTesting.openMain;
import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarLifeMoodActivityTest {

	@Test
	public void aMoodFromTheReportMenuIsPostedWithItsPhotoAndDuration() throws Exception {
		TestServer.start();
		signIn("demo@example.com", "demo123");
		MainActivity main = openMain();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9087);
		here.setLongitude(116.3975);
		// The fix must be in place before the mood is shared, because the stored lat is checked
		// against it: 39.9087 comes back as 3990870, which is the value scaled by 100000.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		main.findViewById(R.id.btn_edog_report).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linearlayout_sendmoodmsg)
				.performClick();
		// The popup click only records an intent on the main activity's shadow, so the mood screen
		// is built from that intent by hand.
		CarLifeMoodActivity mood = Robolectric.buildActivity(CarLifeMoodActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

		EditText text = (EditText) mood.findViewById(R.id.editText_post_message_mood);
		text.performClick();
		text.setText("心情不错");
		LinearLayout pictures = (LinearLayout) mood.findViewById(R.id.linearlayout_picList);
		// Tapping the first child of the picture row opens the picker, and after one gallery pick
		// the row is expected to hold two children.
		pictures.getChildAt(0).performClick();
		pickFromGallery(mood);
		assertEquals(2, pictures.getChildCount());
		// a tap at 40% of the bar: three days
		SeekBar bar = (SeekBar) mood.findViewById(R.id.seekbar);
		// x is measured inside the padding. For example, a 200 px bar with 10 px padding on each
		// side gives x = 10 + 0.4 × 180 = 82.
		float x = bar.getPaddingLeft() + 0.4f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same x make a tap. The bar reports 33 for it, and the expiry
		// check below reads that as three days.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
		assertEquals(33, bar.getProgress());

		mood.findViewById(R.id.button_calife_mood_share).performClick();
		// Sharing finishes the mood screen at once, while the server's answer arrives later, hence
		// the wait on the toast.
		assertTrue(mood.isFinishing());
		// the main screen's answer
		waitFor(() -> ShadowToast.getLatestToast() != null
				&& "添加心情成功".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
		// The server answers with a JSON array. Stripping the leading [ and trailing ] leaves a
		// single object, which parses only when exactly one addition exists.
		JSONObject point = new JSONObject(call(cb -> ApiClient.getInstance().fetchMyAdditions(cb)).replaceAll("^\\[|\\]$", ""));
		assertEquals("心情不错", point.getString("msg"));
		assertEquals(3990870, point.getInt("lat"));
		assertTrue(point.getString("img").matches("\\w+\\.jpg"));
		// Both longs widen to double for the delta overload, so expiry minus now in seconds must
		// be 259200 within 10 seconds.
		assertEquals(3 * 86400, point.getLong("expire") - System.currentTimeMillis() / 1000, 10);
	}

	@Test
	public void withoutAPositionTheMoodIsNotSent() {
		TestServer.start();
		// currentLocation is a static field shared across the process, so it is cleared to keep an
		// earlier fix from leaking into this test.
		EdogFragment.currentLocation = null;
		CarLifeMoodActivity mood = Robolectric.buildActivity(CarLifeMoodActivity.class).setup().get();
		mood.findViewById(R.id.button_calife_mood_share).performClick();
		assertEquals("请定位后重试", ShadowToast.getTextOfLatestToast());
	}
}
