/*
 * Tests program start from SplashScreenActivity, with App.setSplashShown(false) before each test
 * so every build acts as a new start. The first test goes through the guide's four pages to
 * MainActivity, prints the visible texts of the menu and map fragments, and then starts again
 * straight into MainActivity. The second fails the handshake against a closed port and gets the
 * retry dialog; nothing else starts until retry against the real server leads to the guide. The
 * third marks the guide as seen, opens a place link, and checks that the main screen selects the
 * place and opens its detail screen.
 */
package cn.velnovex.edog.function.other;

import static cn.velnovex.edog.testing.StartTesting.dialogMessage;
import static cn.velnovex.edog.testing.StartTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;
import cn.velnovex.edog.model.GeoCoder;
import cn.velnovex.edog.testing.StartTesting;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Before
	public void newProcess() {
		// The splash-shown flag lives in App across tests in this process, so it is cleared to
		// make the splash run its full start.
		App.setSplashShown(false);
	}

	/**
	 * The program's start: splash, handshake, the guide (first run of this version), its enter
	 * button, the main screen; a second start goes straight to the main screen. Prints what the
	 * main screen shows (the README's start command runs this test).
	 */
	@Test
	public void startShowsTheGuideOnceThenTheMainScreen() {
		TestServer.start();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		MyGuideViewActivity guide = follow(MyGuideViewActivity.class);
		assertTrue(splash.isFinishing());
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(4, pages.getAdapter().getCount());
		// The guide has one indicator child per page, so the dot count must match the 4 pages.
		assertEquals(4, ((ViewGroup) guide.findViewById(R.id.viewGroup)).getChildCount());
		pages.setCurrentItem(3);
		// The enter button is looked up only after switching to the last page (index 3), so the
		// test waits until it exists.
		StartTesting.waitFor(() -> guide.findViewById(R.id.btn_go_id) != null);
		guide.findViewById(R.id.btn_go_id).performClick();
		MainActivity main = follow(MainActivity.class);
		FragmentManager fragments = main.getSupportFragmentManager();
		// The fragment in R.id.frame is the menu, and the one tagged "navi" is the map screen.
		System.out.println("Menu:\n" + texts(fragments.findFragmentById(R.id.frame).getView(), new StringBuilder())
				+ "Main screen (navi):\n" + texts(fragments.findFragmentByTag("navi").getView(), new StringBuilder()));

		App.setSplashShown(false);
		// With the flag cleared again, this start goes straight to MainActivity with no guide in
		// between.
		splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		follow(MainActivity.class);
		assertTrue(splash.isFinishing());
	}

	/** The texts of the visible views, one a line. */
	private static StringBuilder texts(View view, StringBuilder out) {
		// A view that isn't visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append("  ").append(((TextView) view).getText()).append('\n');
		// The loop rechecks instanceof each round, so for a plain view it ends at once without a
		// cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts(((ViewGroup) view).getChildAt(i), out);
		return out;
	}

	@Test
	public void failedHandshakeOffersRetry() throws Exception {
		String server = TestServer.start();
		try (ServerSocket closed = new ServerSocket(0)) {
			// The socket takes a free port and closes after the block, so the handshake is sent to
			// a local port with nothing listening.
			AppSettings.getInstance().serviceAddress = "http://127.0.0.1:" + closed.getLocalPort();
		}
		App.loader.prepare();
		// the init step (GeoCoder.init) is held back until the handshake has failed
		synchronized (GeoCoder.class) {
			Robolectric.buildActivity(SplashScreenActivity.class).setup();
			assertEquals("网络异常，是否重试", dialogMessage());
		}
		// After the lock is released, the test waits for startup data, sleeps briefly, idles the
		// main looper, and then checks that the failed start did not move on to another activity.
		StartTesting.waitFor(() -> App.getStartupData() != null);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// The real server address is restored before retry, so the retried handshake succeeds and
		// the guide follows.
		AppSettings.getInstance().serviceAddress = server;
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		follow(MyGuideViewActivity.class);
	}

	@Test
	public void placeLinkSelectsThePlaceOnTheMainScreen() {
		TestServer.start();
		// Storing the current version code under "first" marks the guide as already seen, so the
		// splash goes straight to MainActivity.
		App.preferences.edit().putInt("first", MapUtils.getVersionCode(App.context)).commit();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
				"autopia://poi?ll=39.9,116.4&name=%E5%A4%A9%E5%AE%89%E9%97%A8&addr=%E9%95%BF%E5%AE%89%E8%A1%97"));
		Robolectric.buildActivity(SplashScreenActivity.class, link).setup();
		MainActivity main = follow(MainActivity.class);
		EdogFragment map = (EdogFragment) main.getSupportFragmentManager().findFragmentByTag("navi");
		assertEquals("天安门", map.selectedPoi.c());
		// The value from e().b() must be within 10 of 39900000.
		assertEquals(39900000, map.selectedPoi.e().b(), 10);
		map.poiOverlay.getPoiView().findViewById(R.id.ImageButtonDetail).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("poi_item").contains("长安街"));
		// Resets the static state MapUtils keeps, so it doesn't carry into later tests.
		MapUtils.setActive(false);
	}
}
