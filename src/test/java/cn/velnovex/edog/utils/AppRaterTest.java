/*
 * Each test seeds the rater's keys in the app's shared preferences as first used two days ago,
 * with one use counted, after starting the test server and loading the app. It then builds
 * MainActivity with Robolectric again and again, and reads the activity each launch started:
 * either none or FeedBackActivity. After a click on the prompt's more_next or more_never button,
 * twoDaysLater backdates the reminder request, and the test checks whether a later launch prompts
 * again.
 */
package cn.velnovex.edog.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.App;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.setting.FeedBackActivity;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rating prompt, checked at each start of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	/**
	 * One day in milliseconds, 86,400,000.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	@Before
	public void usedSinceTwoDays() {
		TestServer.start();
		App.loader.load();
		App.loader.finishLoad();
		// With one use already stored, the test's two launches make the second and third starts
		// counted.
		state().edit().putLong("APPIRATER_FIRST_USE_DATE", System.currentTimeMillis() - 2 * DAY).putInt("APPIRATER_USE_COUNT", 1)
				.putInt("APPIRATER_CURRENT_VERSION", 1).commit();
	}

	private static android.content.SharedPreferences state() {
		Context app = RuntimeEnvironment.getApplication();
		// The rater's keys live in the preferences file named after the package, so setup and
		// twoDaysLater write there.
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	/** Starts the main screen; returns the prompt it opened, or null. */
	private static Intent launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Any started activity must be FeedBackActivity, so a null return means no prompt, not
		// some other screen.
		assertTrue(next == null || next.getComponent().getClassName().equals(FeedBackActivity.class.getName()));
		return next;
	}

	/** The prompt opened, with its two buttons shown. */
	private static FeedBackActivity prompt(Intent intent) {
		FeedBackActivity prompt = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, prompt.findViewById(R.id.more_next).getVisibility());
		assertEquals(View.VISIBLE, prompt.findViewById(R.id.more_never).getVisibility());
		return prompt;
	}

	/** As if a reminder was asked for two days ago. */
	private static void twoDaysLater() {
		// Two days back, so the next launch falls after any one-day wait since the reminder was
		// asked for.
		state().edit().putLong("APPIRATER_REMINDER_REQUEST_DATE", System.currentTimeMillis() - 2 * DAY).commit();
	}

	@Test
	public void theThirdLaunchAfterADayPrompts() {
		assertNull(launch());
		prompt(launch());
	}

	@Test
	public void remindLaterPromptsAgainADayLater() {
		launch();
		prompt(launch()).findViewById(R.id.more_next).performClick();
		// Straight after more_next, a launch prompts nothing.
		assertNull(launch());
		twoDaysLater();
		assertNotNull(launch());
	}

	@Test
	public void neverPromptsNoMore() {
		launch();
		prompt(launch()).findViewById(R.id.more_never).performClick();
		twoDaysLater();
		// After more_never, even a reminder request two days old brings no prompt.
		assertNull(launch());
	}
}
