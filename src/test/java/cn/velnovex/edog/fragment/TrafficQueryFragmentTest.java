/*
 * Robolectric tests cover the traffic-query tab of MainActivity against a local TestServer. They
 * check the nearby list, the city board with its more and detail screens, and recent broadcasts
 * recorded from simulated GPS fixes. They also check hot-road and business groups that load their
 * children on expand, a row's popup actions, a status-2 retry, the empty-recents dialog and a
 * failed city lookup. Before each test the TrafficCityStore singleton and the last map location
 * are cleared, the App loader is run and a fresh activity is built. click, idle and waitFor
 * advance the paused main looper in 20 ms steps, and waitFor also sleeps in real time so replies
 * from the server can arrive.
 */
package cn.velnovex.edog.fragment;

import static cn.velnovex.edog.testing.StartTesting.toastMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.traffic.MoreBoardActivity;
import cn.velnovex.edog.function.traffic.MoreBoardDetailActivity;
import cn.velnovex.edog.function.traffic.TrafficCityStore;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrafficQueryFragmentTest {
	private MainActivity activity;
	/**
	 * Base address returned by TestServer.start, kept so a test can break the service address and
	 * then restore it.
	 */
	private String server;

	@Before
	public void openMainScreen() {
		server = TestServer.start();
		// TrafficCityStore is a singleton, so city codes, hot lists, the selected city and
		// recorded models from an earlier test would otherwise leak in.
		TrafficCityStore store = TrafficCityStore.getInstance();
		store.setCityCodes(null);
		store.setHotRoads(null);
		store.setHotBusiness(null);
		store.setSelectedCity(null);
		store.getModels().clear();
		MapUtils.setLastLocation(null);
		// load then finishLoad runs the application loader before the activity is set up.
		App.loader.load();
		App.loader.finishLoad();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The menu's traffic tab; it opens on the nearby tab. */
	private void trafficTab() {
		click(R.id.btn_trafficquery);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void idle() {
		// Advances the main looper's clock by 20 ms and runs tasks that come due in that window,
		// including delayed posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private void waitFor(BooleanSupplier condition) {
		// Runs at most 250 rounds of a 20 ms looper advance plus a 20 ms sleep, about 5 s of each,
		// before the final assert fails. The real sleep lets work on other threads, such as server
		// replies, finish.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			idle();
			sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt is rethrown unchecked so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private String title() {
		// Reads tv_title from the window's decor view; the same id inside list rows is read
		// through text(row, ...).
		return text(activity.getWindow().getDecorView(), R.id.tv_title);
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.lv_content);
	}

	private void waitForNearby() {
		// The list may not exist until the tab's fragment is laid out, hence the null check before
		// the count.
		waitFor(() -> list() != null && list().getCount() > 0);
	}

	@Test
	public void nearbyListsTheTrafficWithin2000mOfTheMapCentre() {
		trafficTab();
		waitForNearby();
		assertEquals("附近路况", title());
		// 长安街 and 王府井 lie within 2000 m of the centre, 二环路 does not
		assertEquals(4, list().getCount());
		// getView with a null convertView inflates row 0 afresh from the adapter, independent of
		// what the ListView has laid out.
		View row = list().getAdapter().getView(0, null, list());
		assertEquals("长安街 复兴门-西单", text(row, R.id.tv_title));
		assertEquals("缓慢", text(row, R.id.tv_content));
	}

	@Test
	public void boardShowsTheCityBoardTurnedAndMoreOpensEachBoard() {
		trafficTab();
		click(R.id.ibtn_traffic_board);
		// The board picture arrives asynchronously; a non-null background marks that it has been
		// set.
		waitFor(() -> activity.findViewById(R.id.iv_board).getBackground() != null);
		Drawable board = activity.findViewById(R.id.iv_board).getBackground();
		// the server's board is landscape (600x400); it is shown turned upright
		assertTrue(board.getIntrinsicHeight() > board.getIntrinsicWidth());
		assertEquals("路况看板", title());
		click(R.id.ibtn_right);
		// Robolectric records a started activity but does not launch it, so the recorded intent is
		// used to build MoreBoardActivity by hand; the detail screen below is built the same way.
		MoreBoardActivity more = Robolectric.buildActivity(MoreBoardActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView boards = (ListView) more.findViewById(R.id.lv_more_board);
		assertEquals(2, boards.getCount());
		// Position 1 is the second board, whose detail screen must be titled 二环路.
		shadowOf(boards).performItemClick(1);
		MoreBoardDetailActivity detail = Robolectric.buildActivity(MoreBoardDetailActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		assertEquals("二环路", text(detail.getWindow().getDecorView(), R.id.tv_title));
		waitFor(() -> detail.findViewById(R.id.iv_board).getBackground() != null);
	}

	@Test
	public void recentBroadcastsListWhatTheRadioSpokeNewestFirst() {
		// The traffic radio is opened first so location fixes make it record broadcasts as models
		// in TrafficCityStore.
		App.getTrafficManager().openTrafficRadio();
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix(39.909, 116.397));
		// The first fix must record four models; the second fix adds one, five in all.
		waitFor(() -> TrafficCityStore.getInstance().getModels().size() == 4);
		// the next fix a second later, in Shanghai
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(locations).simulateLocation(fix(31.230, 121.473));
		waitFor(() -> TrafficCityStore.getInstance().getModels().size() == 5);
		trafficTab();
		click(R.id.ibtn_recent_broadcast);
		assertEquals("最近播报", title());
		assertEquals(5, list().getCount());
		// Row 0 is the broadcast from the second fix, the last one recorded, so the list shows
		// newest first.
		assertEquals("延安高架 外滩-静安寺：畅通", text(list().getAdapter().getView(0, null, list()), R.id.tv_title));
	}

	/**
	 * Stamps the fix with both the wall clock and Robolectric's elapsed-realtime clock, so code
	 * that checks a fix's age sees a current fix.
	 */
	private Location fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	@Test
	public void aPositionFarFromEverySeededCityHasNoTrafficCity() {
		// in 广州, far from 北京 and 上海
		MapUtils.setLastLocation(fix(23.130, 113.330));
		trafficTab();
		click(R.id.ibtn_traffic_board);
		// The city match finishes asynchronously, so the toast is polled for.
		waitFor(() -> ShadowToast.getLatestToast() != null && activity.getString(R.string.city_no_traffic).equals(toastMessage()));
	}

	@Test
	public void hotRoadsAndBusinessDistrictsListTheCityGroupsAndFetchAGroupOnExpand() {
		trafficTab();
		waitForNearby();
		click(R.id.ibtn_hot_road);
		// Children are fetched on expand, so two children appear only after the server replies.
		expandFirstGroup(R.id.layout_hotroad, "长安街", "复兴门-西单");
		click(R.id.ibtn_hot_business);
		expandFirstGroup(R.id.layout_business, "王府井", "王府井大街");
	}

	@Test
	public void businessGroupsOpenedTogetherEachGetTheirOwnSegments() {
		trafficTab();
		waitForNearby();
		click(R.id.ibtn_hot_business);
		// The expandable list is the first child of layout_business; its adapter is set only once
		// group data arrives.
		ExpandableListView groups = (ExpandableListView) ((ViewGroup) activity.findViewById(R.id.layout_business)).getChildAt(0);
		waitFor(() -> groups.getExpandableListAdapter() != null);
		// the second group opens before the first group's segments are handed on; the replies
		// queue in the order asked
		groups.performItemClick(null, 0, 0);
		// The 300 ms real sleeps space the two requests without idling the looper, so group 1's
		// request goes out while group 0's reply is still undelivered.
		sleep(300);
		groups.performItemClick(null, 1, 1);
		sleep(300);
		// Group 0 must end with two children and group 1 with one; replies handed to the wrong
		// group would swap the counts.
		waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(0) == 2
				&& groups.getExpandableListAdapter().getChildrenCount(1) == 1);
	}

	private void expandFirstGroup(int layout, String group, String child) {
		ExpandableListView groups = (ExpandableListView) ((ViewGroup) activity.findViewById(layout)).getChildAt(0);
		waitFor(() -> groups.getExpandableListAdapter() != null);
		// getGroupView with a null convertView inflates the group row, so its title is read
		// without relying on layout.
		assertEquals(group, text(groups.getExpandableListAdapter().getGroupView(0, false, null, groups), R.id.group_title));
		groups.performItemClick(null, 0, 0);
		waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(0) == 2);
		assertEquals(child, text(groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups), R.id.tv_title));
	}

	@Test
	public void aRowsPopupPlaysCopiesAndShares() {
		trafficTab();
		waitForNearby();
		View row = list().getChildAt(0);
		// A touch down on the row opens its popup, taken from the application shadow as the latest
		// popup window.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.tv_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy must put the row's title and content, joined by a colon, on the clipboard and close
		// the popup.
		assertEquals("长安街 复兴门-西单:缓慢", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertFalse(popup.isShowing());
		// Each action closes the popup, so the row is touched again before the next one.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		popup.getContentView().findViewById(R.id.tv_play).performClick();
		assertFalse(popup.isShowing());
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		popup.getContentView().findViewById(R.id.tv_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		ListView targets = (ListView) share.findViewById(R.id.content_list);
		// Item 1 is the second share target; clicking it must close the share dialog.
		assertEquals("腾讯微博", targets.getAdapter().getItem(1));
		shadowOf(targets).performItemClick(1);
		assertFalse(share.isShowing());
	}

	@Test
	public void aReplyWithStatus2LogsOnAndRetries() {
		trafficTab();
		waitForNearby();
		// a restarted server knows no pin: the board picture is answered with status 2
		TestServer.start();
		click(R.id.ibtn_traffic_board);
		waitFor(() -> activity.findViewById(R.id.iv_board).getBackground() != null);
	}

	@Test
	public void theEmptyRecentListsDialogSwitchesBackToTheTab() {
		trafficTab();
		waitForNearby();
		click(R.id.ibtn_recent_broadcast);
		// With no broadcast recorded, the recent tab shows a dialog instead of a list.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("暂无最近播报路况", text(dialog.getWindow().getDecorView(), R.id.message));
		// btn_left must switch back to the nearby tab and close the dialog.
		dialog.findViewById(R.id.btn_left).performClick();
		idle();
		assertEquals("附近路况", title());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aFailedCityLookupOffersARetry() {
		// An unknown path makes the city lookup fail, which must raise the error dialog with a
		// btn_left retry button.
		AppSettings.getInstance().serviceAddress = server + "/unreachable";
		trafficTab();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_left) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.traffic_net_error), text(dialog.getWindow().getDecorView(), R.id.message));
		// Restored before the retry, so btn_left repeats the lookup against the working server and
		// fills the nearby list.
		AppSettings.getInstance().serviceAddress = server;
		dialog.findViewById(R.id.btn_left).performClick();
		waitForNearby();
		assertFalse(dialog.isShowing());
	}
}
