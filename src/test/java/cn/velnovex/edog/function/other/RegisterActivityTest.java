/*
 * Tests account registration through RegisterActivity's table form. register() starts the test
 * server and builds the screen. It types the email into row 0 and the password into row 1 of the
 * UITableView, then presses the right title button. A new address finishes the screen with a toast
 * and leaves the client logged in with a carlife cache table. An address already taken shows a
 * failure dialog instead.
 */
package cn.velnovex.edog.function.other;

import static cn.velnovex.edog.testing.StartTesting.dialogMessage;
import static cn.velnovex.edog.testing.StartTesting.toastMessage;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edog.widget.UITableView;
import cn.velnovex.edog.widget.UITextField;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private static RegisterActivity register(String email, String password) {
		TestServer.start();
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The form is a UITableView, and findCellView(row, id) finds the input view inside a given
		// row.
		UITableView form = (UITableView) screen.findViewById(R.id.edit_layout);
		((UITextField) form.findCellView(0, R.id.input_text)).editText.setText(email);
		((UITextField) form.findCellView(1, R.id.input_text)).editText.setText(password);
		screen.findViewById(R.id.ibtn_right).performClick();
		return screen;
	}

	@Test
	public void newAccountIsLoggedIn() {
		RegisterActivity screen = register("new@example.com", "secret1");
		// Registration completes asynchronously, so the toast and login state are read only after
		// the screen finishes.
		waitFor(() -> screen.isFinishing());
		assertEquals("注册成功", toastMessage());
		assertTrue(ApiClient.getInstance().isLoggedIn());
		// After this registration the client's handshake token equals the registered email.
		assertEquals("new@example.com", ApiClient.getInstance().getHandshakeToken());
		// The carlife table is named by the new user's id, as after a login.
		assertTrue(new CacheStore(screen).tableExists("carlife_" + ApiClient.getInstance().getUserId()));
	}

	@Test
	public void takenEmailIsRefused() {
		RegisterActivity screen = register("demo@example.com", "secret1");
		assertEquals("注册失败", dialogMessage());
		// A refused registration must neither finish the screen nor log the client in.
		assertFalse(screen.isFinishing() || ApiClient.getInstance().isLoggedIn());
	}
}
