/*
 * Fills every sign-up field, accepts the terms and submits. The screen must finish with RESULT_OK
 * and the action "SignUp Succ", and the test server must then accept a login with the same e-mail
 * and password.
 */
package cn.velnovex.edog;

import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpPageTest {

	@Test
	public void signUpRegistersWithTheEmail() throws Exception {
		// The base URL is kept for the direct login query. There, '@' and '+' are escaped as %40
		// and %2B, so the server reads the e-mail and password unchanged.
		String server = TestServer.start();
		SignUpPage page = Robolectric.buildActivity(SignUpPage.class).setup().get();
		((EditText) page.findViewById(R.id.sign_up_username)).setText("小李");
		((EditText) page.findViewById(R.id.sign_up_password)).setText("li+123");
		((EditText) page.findViewById(R.id.sign_up_confirm_pwd)).setText("li+123");
		((EditText) page.findViewById(R.id.sign_up_email)).setText("li@example.com");
		((CheckBox) page.findViewById(R.id.sign_up_agree)).setChecked(true);
		// The agree box is checked first, and submission proceeds with it checked.
		page.findViewById(R.id.btn_sign_up).performClick();
		// Polls until the server's reply has finished the page.
		waitFor(page::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("SignUp Succ", shadowOf(page).getResultIntent().getAction());
		// the e-mail reached the server: it signs in with it
		assertTrue(TestServer.get(server + "/ul.jsp?p1=li%40example.com&p2=li%2B123").contains("\"login\":1"));
	}
}
