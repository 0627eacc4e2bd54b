/*
 * Checks the feedback screen's submit button. Blank text and a malformed e-mail are refused with a
 * toast before any dialog opens and without leaving the screen. Valid input is sent to the local
 * test server, which closes the screen with a thank-you toast.
 */
package cn.velnovex.edog;

import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackPageTest {

	private FeedBackPage open() {
		return Robolectric.buildActivity(FeedBackPage.class).setup().get();
	}

	@Test
	public void emptyFeedbackIsRefused() {
		FeedBackPage page = open();
		((EditText) page.findViewById(R.id.feedback_edit)).setText("   ");
		// Text made only of spaces counts as empty.
		page.findViewById(R.id.fb_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// No dialog at all means the refusal happens before anything is sent.
		assertNull(ShadowDialog.getLatestDialog());
		// The page stays open, so the user can correct the text.
		assertFalse(page.isFinishing());
	}

	@Test
	public void malformedEmailIsRefused() {
		FeedBackPage page = open();
		((EditText) page.findViewById(R.id.feedback_edit)).setText("导航很好用");
		((EditText) page.findViewById(R.id.feedback_email)).setText("not-an-email");
		page.findViewById(R.id.fb_submit).performClick();
		assertEquals("请填写正确的Email地址", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void feedbackIsSubmitted() throws Exception {
		// Only this test needs the server, because the refusals above never reach the network.
		TestServer.start();
		FeedBackPage page = open();
		((EditText) page.findViewById(R.id.feedback_edit)).setText("导航很好用");
		((EditText) page.findViewById(R.id.feedback_email)).setText("li.ming@example.com");
		page.findViewById(R.id.fb_submit).performClick();
		// Polls until the submit reply has finished the page.
		waitFor(page::isFinishing);
		assertEquals("提交成功,感谢您对蓝途的支持!", ShadowToast.getTextOfLatestToast());
	}
}
