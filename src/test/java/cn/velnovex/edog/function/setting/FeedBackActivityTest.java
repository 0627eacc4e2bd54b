/*
 * Drives the feedback screen opened from the settings tab. The first test taps six contact rows in
 * turn and checks the intent each starts. The second submits a blank text and then a real one
 * through the dialog, waits for the sent toast, and reads back what the replacement server stored.
 */
package cn.velnovex.edog.function.setting;

import static cn.velnovex.edog.testing.SettingsScreens.*;
import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void eachChannelOpensItsApp() {
		FeedBackActivity feedback = open(openSettings(), R.id.btn_feedback, FeedBackActivity.class).get();
		// The two rows are expected to be hidden on this screen.
		assertEquals(View.GONE, feedback.findViewById(R.id.more_next).getVisibility());
		assertEquals(View.GONE, feedback.findViewById(R.id.more_never).getVisibility());
		int[] rows = { R.id.more_phone, R.id.more_web, R.id.more_qq, R.id.more_weibo, R.id.more_weixin, R.id.more_email };
		// Each entry pairs with the row at the same index in rows. An intent with an explicit
		// component is compared by package name alone, and any other by its action and data joined
		// by one space.
		String[] opened = { Intent.ACTION_DIAL + " tel:4000000000", Intent.ACTION_VIEW + " http://www.vendor.example",
				"com.tencent.mobileqq", Intent.ACTION_VIEW + " http://weibo.com/u/0000000000", "com.tencent.mm",
				Intent.ACTION_SENDTO + " mailto:support@vendor.example" };
		for (int i = 0; i < rows.length; i++) {
			feedback.findViewById(rows[i]).performClick();
			// Each call removes the intent it returns, so every loop pass reads only the start
			// caused by its own click.
			Intent intent = shadowOf(feedback).getNextStartedActivity();
			// web pages go to whatever browser the device has
			assertEquals(opened[i], intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getAction() + " " + intent.getData());
		}
	}

	@Test
	public void aFeedbackTextReachesTheServerAndAnEmptyOneDoesNot() {
		FeedBackActivity feedback = open(openSettings(), R.id.btn_feedback, FeedBackActivity.class).get();
		// The blank text goes first. If it were posted too, the server's list would hold two
		// entries and the final equality would fail.
		for (String text : new String[] { " ", "导航很好用" }) {
			feedback.findViewById(R.id.more_paizhuan).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(text);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		// The server answers on another thread, and the toast only appears once the main looper
		// runs the reply, which waitFor keeps idling.
		waitFor(() -> "反馈已发送".equals(ShadowToast.getTextOfLatestToast()));
		// A single-element array shows the blank text never reached the server.
		assertEquals("[\"导航很好用\"]", TestServer.get(AppSettings.getInstance().getServiceAddress() + "/feedback"));
	}
}
