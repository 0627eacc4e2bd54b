/*
 * Checks the about screen reached from the settings tab. It shows the version text, and tapping
 * the traffic row starts another app's activity with a fixed data URL.
 */
package cn.velnovex.edog.function.setting;

import static cn.velnovex.edog.testing.SettingsScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void aboutShowsTheVersionAndOpensTheWeChatCode() {
		AboutActivity about = open(openSettings(), R.id.btn_about, AboutActivity.class).get();
		assertEquals("ver 1.0 beta测试版", ((TextView) about.findViewById(R.id.tv_title_version)).getText().toString());
		about.findViewById(R.id.tv_content_traffic).performClick();
		// getNextStartedActivity removes and returns the intent the click recorded, so the checks
		// below see only this click's start.
		Intent wechat = shadowOf(about).getNextStartedActivity();
		assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
		assertEquals("http://weixin.qq.com/r/EXAMPLE_QR_CODE_A", wechat.getDataString());
	}
}
