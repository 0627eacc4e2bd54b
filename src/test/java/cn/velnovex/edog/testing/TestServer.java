package cn.velnovex.edog.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.standin.ReplacementServer;
import cn.velnovex.utils.SettingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * For tests: TestServer.start() starts the replacement server in-process on a free loopback port,
 * points every address preference of the app at it and returns its address. Call it before the
 * test signs in: the client starts signed out, as a fresh install does.
 */
public final class TestServer {
	/** The address preferences: the app's own server, its backup, traffic, image, share, resource, insurer and help hosts, the SDKs' server. */
	public static final String[] KEYS = { "ServiceAddress", "BackupServiceAddress", "TrafficAddress", "ImageAddress", "ShareAddress", "ResourceAddress", "InsurerAddress", "HelpAddress",
			"UmengAddress" };

	public static String start() {
		try {
			String address = "http://127.0.0.1:" + ReplacementServer.start(0);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
			for (String key : KEYS)
				editor.putString(key, address);
			editor.commit();
			// the settings the application already loaded at its start
			AppSettings.getInstance().serviceAddress = address;
			SettingUtils.setServiceAddr(address);
			ApiClient.getInstance().logout();
			return address;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Idles the main looper until done holds, the server's answers coming on other threads; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The replacement server's answer to a GET of url. */
	public static String get(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
