package cn.velnovex.edog.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.velnovex.edog.App;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edoglite.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * For the settings tests: the main screen with the menu's settings tab open, and the screens its
 * rows start.
 */
public final class SettingsScreens {

	/** Starts the replacement server and the main screen, then opens the settings tab. */
	public static ActivityController<MainActivity> openSettings() {
		TestServer.start();
		App.loader.load();
		App.loader.finishLoad();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.btn_setting).performClick();
		idle();
		return main;
	}

	/** Runs the main looper past the settings page's 500 ms refresh. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Clicks a view of the main screen and builds the screen it starts, which covers the main screen. */
	public static <T extends Activity> ActivityController<T> open(ActivityController<MainActivity> main, int id, Class<T> type) {
		main.get().findViewById(id).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		main.pause();
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Opens a row's screen, taps one of its choices and goes back to the main screen. */
	public static void choose(ActivityController<MainActivity> main, int row, Class<? extends Activity> type, int choice) {
		ActivityController<? extends Activity> screen = open(main, row, type);
		screen.get().findViewById(choice).performClick();
		back(main, screen);
	}

	/** Leaves a screen with BACK and returns to the main screen. */
	public static void back(ActivityController<MainActivity> main, ActivityController<? extends Activity> screen) {
		screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.pause().stop().destroy();
		main.resume();
		idle();
	}
}
