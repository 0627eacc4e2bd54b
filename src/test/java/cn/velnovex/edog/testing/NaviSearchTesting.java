package cn.velnovex.edog.testing;

import static cn.velnovex.edog.testing.StartTesting.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.navi.search.SearchMainActivity;
import cn.velnovex.edog.function.map.navi.search.SearchResultActivity;
import cn.velnovex.edog.function.map.other.AddPointActivity;
import cn.velnovex.edoglite.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * For the destination-search tests: the search screen as the main screen opens it, with the
 * replacement server and nothing kept from an earlier test; steps from screen to screen.
 */
public final class NaviSearchTesting {

	/** Opens SearchMainActivity as the main screen's route planning does. */
	public static SearchMainActivity openSearch() {
		TestServer.start();
		MapUtils.setSearchHistory(null);
		MapUtils.setCenterPoint(null);
		MapUtils.setLastLocation(null);
		App.clearFavorites();
		App.clearDestHistory();
		AddPointActivity.setPendingAction(0);
		screens.clear();
		return open(new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class), SearchMainActivity.class);
	}

	/** Opens the search screen, types the keyword, sends it as the keyboard's search key does and opens the results. */
	public static SearchResultActivity searchFor(String keyword) {
		EditText input = openSearch().findViewById(R.id.et_search_keyword);
		input.setText(keyword);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return next(SearchResultActivity.class);
	}

	private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.put(screen.get(), screen);
		return screen.get();
	}

	/** The user comes back to a screen from the ones opened over it. */
	public static void returnTo(Activity screen) {
		screens.get(screen).pause().stop().restart().start().resume();
	}

	/** Waits for the next activity started and returns its intent. */
	public static Intent started() {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Waits for the next activity started, checks its class and opens it. */
	public static <T extends Activity> T next(Class<T> type) {
		Intent intent = started();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(intent, type);
	}

	/** The text of a view in a row of a list. */
	public static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** The row of a shortcut slot on the search screen: 0 home, 1 company, 2 and 3 the shortcuts. */
	public static View shortcut(Activity search, int slot) {
		return ((ViewGroup) search.findViewById(R.id.buttonsContainer)).getChildAt(slot);
	}

	/** Presses a view for a second, then lets it go. */
	public static void longPress(View view) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Taps a row of a list. */
	public static void tap(AdapterView<?> list, int position) {
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	/** Long-presses a row of a list and chooses the context-menu item with this text. */
	public static void contextMenu(AbsListView list, int position, String item) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.showContextMenuForChild(row);
		ShadowLooper.idleMainLooper();
		ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < menu.getCount(); i++)
			if (item.equals(menu.getAdapter().getItem(i).toString()))
				menu.performItemClick(null, i, i);
	}
}
