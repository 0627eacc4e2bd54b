package cn.velnovex.edog.function.carlife;

import static cn.velnovex.edog.testing.CarLifeTesting.carLifeTab;
import static cn.velnovex.edog.testing.CarLifeTesting.post;
import static cn.velnovex.edog.testing.CarLifeTesting.rowText;
import static cn.velnovex.edog.testing.CarLifeTesting.signIn;
import static cn.velnovex.edog.testing.StartTesting.openMain;
import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.carlife.view.PullToRefreshListView;
import cn.velnovex.edog.testing.CarLifeTesting;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarLifeFragmentTest {

	/** Drags the list's top down far enough and lets go. */
	private static void pullDown(PullToRefreshListView list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
		for (int y = 20; y <= 600; y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** Scrolls to the list's end and waits for the next page: expected rows in all. */
	private static void scrollToEnd(CarLifeFragment feed, int expected) {
		int before = feed.records.size();
		feed.listView.setSelection(feed.listView.getCount() - 1);
		waitFor(() -> feed.records.size() != before);
		assertEquals(expected, feed.records.size());
	}

	/** The service address pointed at a loopback port nobody listens on. */
	private static String unreachable() throws Exception {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort();
		}
	}

	@Test
	public void ownFeedShowsHeaderAndPostsAndKeepsThemForTheNextVisit() throws Exception {
		TestServer.start();
		signIn("demo@example.com", "demo123");
		post("早上好", 0, 0, 0, null);
		MainActivity main = openMain();
		CarLifeFragment feed = carLifeTab(main);
		waitFor(() -> feed.records.size() == 1 && feed.nameView.getText().length() > 0);
		assertEquals("小王", feed.nameView.getText().toString());
		assertEquals("早上好", rowText(feed.adapter, feed.listView, 0, R.id.message));

		// back on the tab with the server out of reach: the header and the posts come from the cache
		AppSettings.getInstance().serviceAddress = unreachable();
		main.findViewById(R.id.btn_navi_edog).performClick();
		CarLifeFragment again = carLifeTab(main);
		assertEquals("小王", again.nameView.getText().toString());
		assertEquals("早上好", rowText(again.adapter, again.listView, 0, R.id.message));
	}

	private interface PhotoChoice {
		void choose(Activity host) throws Exception;
	}

	/** Signed in, the car-life tab's avatar tapped and a picture chosen: uploaded, then the header shows the picture the server now keeps. */
	private static void avatarChangesThrough(PhotoChoice choice) throws Exception {
		TestServer.start();
		signIn("demo@example.com", "demo123");
		MainActivity main = openMain();
		CarLifeFragment feed = carLifeTab(main);
		waitFor(() -> feed.nameView.getText().length() > 0);
		assertNull(feed.avatarView.getDrawable());

		feed.avatarView.performClick();
		choice.choose(main);
		waitFor(() -> feed.avatarView.getDrawable() != null);
	}

	@Test
	public void theAvatarChangesThroughTheGalleryAndTheCropScreen() throws Exception {
		avatarChangesThrough(CarLifeTesting::pickFromGallery);
	}

	@Test
	public void theAvatarChangesThroughTheCameraAndTheCropScreen() throws Exception {
		avatarChangesThrough(CarLifeTesting::takePhoto);
	}

	@Test
	public void pagingContinuesAfterAHeadRefresh() throws Exception {
		TestServer.start();
		signIn("demo@example.com", "demo123");
		for (int i = 0; i < 41; i++)
			post("帖子" + i, 0, 0, 0, null);
		CarLifeFragment feed = carLifeTab(openMain());
		waitFor(() -> feed.records.size() == 20);
		scrollToEnd(feed, 40);
		scrollToEnd(feed, 41);
		// the end: the footer goes
		feed.listView.setSelection(feed.listView.getCount() - 1);
		waitFor(() -> !feed.footerAdded);

		pullDown(feed.listView);
		waitFor(() -> feed.footerAdded);
		assertEquals(20, feed.records.size());
		scrollToEnd(feed, 40);
		// on to the end again, so no page load is left in flight for the next test
		feed.listView.setSelection(feed.listView.getCount() - 1);
		waitFor(() -> feed.records.size() == 41);
		feed.listView.setSelection(feed.listView.getCount() - 1);
		waitFor(() -> !feed.footerAdded);
	}

	@Test
	public void aFailedPageLoadClearsTheRefreshState() throws Exception {
		String server = TestServer.start();
		signIn("demo@example.com", "demo123");
		post("第一条", 0, 0, 0, null);
		CarLifeFragment feed = carLifeTab(openMain());
		waitFor(() -> feed.records.size() == 1);

		AppSettings.getInstance().serviceAddress = unreachable();
		View ball = feed.listView.getHeadView().findViewById(R.id.small_ball);
		pullDown(feed.listView);
		assertEquals(RotateAnimation.class, ball.getAnimation().getClass());
		// the ball stops spinning and the next pull loads again
		waitFor(() -> ball.getAnimation() instanceof TranslateAnimation);
		AppSettings.getInstance().serviceAddress = server;
		post("第二条", 0, 0, 0, null);
		pullDown(feed.listView);
		waitFor(() -> feed.records.size() == 2);
	}
}
