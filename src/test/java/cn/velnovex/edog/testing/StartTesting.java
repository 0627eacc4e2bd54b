package cn.velnovex.edog.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edoglite.R;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** For the start, shell and account tests: waiting for the server, following screens, reading dialogs. */
public final class StartTesting {

	/** Runs the main looper, its clock going on 20 ms a step, until done holds (10 s at most). */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The main screen, as the splash opens it once its init thread has loaded the startup data. */
	public static MainActivity openMain() {
		App.loader.prepare();
		App.loader.load();
		App.loader.finishLoad();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Waits for the next screen the app starts, checks it is of type screen and builds it. */
	public static <T extends Activity> T follow(Class<T> screen) {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The text of the latest toast (ToastUtil's, whose text sits in its own view). */
	public static String toastMessage() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	/** The message of the latest DialogManager dialog (not a progress dialog), once one shows. */
	public static String dialogMessage() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_left) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}
}
