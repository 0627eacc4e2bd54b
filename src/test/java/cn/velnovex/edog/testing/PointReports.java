package cn.velnovex.edog.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * For the tests of the point screens (add camera, chat, comment, violation): waiting for the
 * server's answer, the main screen's handler, and reading what the replacement server stored.
 */
public final class PointReports {
	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A main handler that keeps the codes it receives. */
	public static List<Integer> mainHandlerCodes() {
		final List<Integer> codes = new CopyOnWriteArrayList<Integer>();
		cn.velnovex.edog.App.messageCenter.addHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		});
		return codes;
	}

	/** The body the server gives for path. */
	public static String get(String server, String path) throws Exception {
		try (InputStream in = new URL(server + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
