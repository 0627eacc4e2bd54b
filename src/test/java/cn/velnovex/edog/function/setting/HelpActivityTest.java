/*
 * Checks the help screen. It loads the help page from the configured service address, and a link
 * inside it is handled by its own WebView client. BACK steps back through the page history first
 * and finishes the activity only when no earlier page is left.
 */
package cn.velnovex.edog.function.setting;

import static cn.velnovex.edog.testing.SettingsScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import cn.velnovex.edog.App;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void theHelpPageOpensAndBackWalksItsHistory() {
		HelpActivity help = open(openSettings(), R.id.btn_help, HelpActivity.class).get();
		// This is the address TestServer.start wrote to the preferences, and every expected URL is
		// built from it.
		String server = App.preferences.getString("ServiceAddress", null);
		WebView page = (WebView) help.findViewById(R.id.webView_help);
		ShadowWebView view = shadowOf(page);
		assertEquals(server + "/help.htm", view.getLastLoadedUrl());
		// the renderer keeps each page it shows; the page's link opens in the same view
		view.pushEntryToHistory(view.getLastLoadedUrl());
		// True means the client took the link itself and loaded it in the same view, which updates
		// the last loaded URL pushed next.
		assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(page, server + "/agreement.htm"));
		view.pushEntryToHistory(view.getLastLoadedUrl());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With two entries in the history, BACK goes back one page and consumes the key, so the
		// activity stays open.
		assertTrue(help.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(server + "/help.htm", page.getUrl());
		assertFalse(help.isFinishing());
		// Only one entry is left now, so BACK is not consumed and the screen finishes.
		help.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(help.isFinishing());
	}
}
