/*
 * Checks the sound-theme list against the local test server. The built-in theme comes first,
 * followed by the two server themes. Pressing a row's detail button downloads that theme and makes
 * it the current one, both in SettingUtils and in the default preferences.
 */
package cn.velnovex.edog;

import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;
import cn.velnovex.utils.SettingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundThemesPageTest {
	private SoundThemesPage page;

	@Before
	public void open() throws Exception {
		TestServer.start();
		page = Robolectric.buildActivity(SoundThemesPage.class).setup().get();
		// The list holds more than one row only once the server's themes have been added, so each
		// test starts with the full list.
		waitFor(() -> page.getListAdapter().getCount() > 1);
	}

	private View row(int position) {
		// Builds a fresh row view from the adapter, so a row's text and buttons can be read and
		// clicked without laying out the list.
		return page.getListAdapter().getView(position, null, page.getListView());
	}

	@Test
	public void listsTheBuiltInAndBothServerThemes() {
		// Three rows: the built-in theme at position 0 and the two server themes after it.
		assertEquals(3, page.getListAdapter().getCount());
		assertEquals("标准提示音", ((TextView) row(0).findViewById(R.id.theme_title)).getText().toString());
		assertEquals("标准女声", ((TextView) row(1).findViewById(R.id.theme_title)).getText().toString());
		assertEquals("标准男声", ((TextView) row(2).findViewById(R.id.theme_title)).getText().toString());
	}

	@Test
	public void aThemeIsDownloadedAndChosen() throws Exception {
		// The detail button of row 2 starts the download of that theme and selects it.
		row(2).findViewById(R.id.btnThemeDetail).performClick();
		waitFor(() -> "标准男声".equals(SettingUtils.getCurSoundThemeName()));
		// The choice is also stored under curSoundThemeName.
		assertEquals("标准男声", PreferenceManager.getDefaultSharedPreferences(page).getString("curSoundThemeName", null));
	}
}
