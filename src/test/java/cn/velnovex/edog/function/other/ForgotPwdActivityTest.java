/*
 * Tests the password reset screen against the test server. reset() builds the screen on its first
 * call in a test, then types an email and presses the reset button. A registered address finishes
 * the screen with a toast, and an unknown one gets a dialog. Empty and malformed addresses are
 * stopped by the screen itself with their own dialogs.
 */
package cn.velnovex.edog.function.other;

import static cn.velnovex.edog.testing.StartTesting.dialogMessage;
import static cn.velnovex.edog.testing.StartTesting.toastMessage;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPwdActivityTest {

	private ForgotPwdActivity screen;

	private void reset(String email) {
		// The screen is built only on the first call, so the last test's second reset reuses the
		// same screen and its open dialog state.
		if (screen == null) {
			TestServer.start();
			screen = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
		}
		screen.emailField.editText.setText(email);
		screen.findViewById(R.id.btn_reset).performClick();
	}

	@Test
	public void knownEmailGetsTheLink() {
		reset("demo@example.com");
		// Sending the link is asynchronous, so the toast is read only after the screen has
		// finished.
		waitFor(() -> screen.isFinishing());
		assertEquals("重置密码链接已发送到你的邮箱，请查收", toastMessage());
	}

	@Test
	public void unknownEmailIsRefused() {
		reset("nobody@example.com");
		assertEquals("该邮箱未注册", dialogMessage());
		// After the refusal dialog the screen stays open.
		assertFalse(screen.isFinishing());
	}

	/** The screen checks these itself (the server would answer the empty one 401, the other 404). */
	@Test
	public void emptyOrMalformedEmailIsNotSent() {
		reset("");
		assertEquals("电子邮件不能为空", dialogMessage());
		// The first error dialog is dismissed with its left button before the second address is
		// tried.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		reset("demo@example");
		assertEquals("Email格式错误", dialogMessage());
	}
}
