/*
 * Robolectric tests for writing a feed post. The first test starts from the feed's right button
 * and goes through the post screen, a gallery photo, a place chosen on a dragged map and a Sina
 * sign-in. It hands each activity result back by hand, then checks the new row at the top of the
 * feed and the stored post on the server. The second test sends an empty post and checks that it
 * still goes out with an empty message.
 */
package cn.velnovex.edog.function.carlife;

import static cn.velnovex.edog.testing.CarLifeTesting.call;
import static cn.velnovex.edog.testing.CarLifeTesting.carLifeTab;
import static cn.velnovex.edog.testing.CarLifeTesting.pickFromGallery;
import static cn.velnovex.edog.testing.CarLifeTesting.rowText;
import static cn.velnovex.edog.testing.CarLifeTesting.signIn;
import static cn.velnovex.edog.testing.StartTesting.openMain;
import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.carlife.model.CarLifeRecord;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PostMessageActivityTest {

	@Test
	public void aPostWithPhotoPlaceAndSyncComesBackToTheTopOfTheFeed() throws Exception {
		TestServer.start();
		signIn("demo@example.com", "demo123");
		MainActivity main = openMain();
		CarLifeFragment feed = carLifeTab(main);
		// the poster's name comes from the cache the feed fills
		waitFor(() -> new CacheStore(main).loadUserInfo("" + ApiClient.getInstance().getUserId()) != null);
		feed.getView().findViewById(R.id.ibtn_right).performClick();
		// The post screen is started for a result, and keeping this record lets its result be fed
		// back to the main activity at the end.
		ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
		PostMessageActivity post = Robolectric.buildActivity(PostMessageActivity.class, start.intent).setup().get();
		((EditText) post.findViewById(R.id.editText_post_message)).setText("堵车了");
		post.findViewById(R.id.imageView_post_message_addpic).performClick();
		pickFromGallery(post);

		// the place: the map dragged under the pin, the centre's address looked up on release
		post.findViewById(R.id.textView_post_message_loc).performClick();
		ShadowActivity.IntentForResult place = shadowOf(post).getNextStartedActivityForResult();
		PostMessageSelectLocationActivity select = Robolectric.buildActivity(PostMessageSelectLocationActivity.class, place.intent).setup().get();
		TextView address = (TextView) select.findViewById(R.id.post_message_select_address);
		View map = select.findViewById(R.id.post_message_select_map);
		long t = SystemClock.uptimeMillis();
		// The drag from (100,100) to (300,300) moves the map 200 px each way. On release the
		// address switches to the loading text, and the test waits until the lookup replaces it.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 300, 300, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 300, 300, 0));
		assertEquals("获取中...", address.getText().toString());
		waitFor(() -> !address.getText().toString().equals("获取中..."));
		String where = address.getText().toString();
		select.findViewById(R.id.ibtn_right).performClick();
		// Robolectric does not deliver activity results by itself, so the select screen's result
		// code and intent are passed to the post screen here.
		shadowOf(post).receiveResult(place.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals(where, ((TextView) post.findViewById(R.id.textView_post_message_loc)).getText().toString());

		// sync to Sina through the sign-in
		ImageView sina = (ImageView) post.findViewById(R.id.imageView_post_message_sinaweibo);
		sina.performClick();
		AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(signIn).getView()).setText("weibo_user");
		signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The sign-in answer is posted to the main looper, and idling runs it so the icon can
		// switch to the selected drawable.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.sina_sel, shadowOf(sina.getDrawable()).getCreatedFromResId());

		post.findViewById(R.id.ibtn_right).performClick();
		waitFor(post::isFinishing);
		// This is the same hand-off as for the place: the finished post screen's result goes to
		// the main activity, which puts the record at row 0 of the feed.
		shadowOf(main).receiveResult(start.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		assertEquals("堵车了", rowText(feed.adapter, feed.listView, 0, R.id.message));
		assertEquals(where, rowText(feed.adapter, feed.listView, 0, R.id.loc));
		assertEquals("小王", rowText(feed.adapter, feed.listView, 0, R.id.uname));
		assertEquals(View.VISIBLE, feed.adapter.getView(0, null, feed.listView).findViewById(R.id.single_image_show).getVisibility());
		String stored = call(cb -> ApiClient.getInstance().fetchPosts(1, 0, 20, cb));
		// The pattern requires these fields in this order: a .jpg name of word characters, the
		// chosen address, and a lati equal to the select screen's lat field. The full reply serves
		// as the failure message.
		assertTrue(stored, stored.matches(".*\"post\":\"堵车了\",\"pix\":\"\\w+\\.jpg\",\"location\":\"" + where + "\",\"lati\":\"" + select.lat + "\".*"));
	}

	@Test
	public void aPostWithoutTextIsSent() {
		TestServer.start();
		signIn("demo@example.com", "demo123");
		// The post screen is built with no intent extras and is sent with nothing filled in.
		PostMessageActivity post = Robolectric.buildActivity(PostMessageActivity.class).setup().get();
		post.findViewById(R.id.ibtn_right).performClick();
		waitFor(post::isFinishing);
		// The record handed back under carliferecord carries the message the feed would insert.
		CarLifeRecord record = (CarLifeRecord) shadowOf(post).getResultIntent().getSerializableExtra("carliferecord");
		assertEquals("", record.getMessage());
		assertTrue(call(cb -> ApiClient.getInstance().fetchPosts(1, 0, 20, cb)).contains("\"post\":\"\""));
	}
}
