/*
 * Tests the login screen against the test server. login() fills email and password and presses the
 * login button. The first test starts from the main screen's car-life button while logged out and
 * logs in. It then checks the user id, the per-user cache tables, the stored username, the menu's
 * car-life fragment and its user button. The second logs in through the btn_sina_weibo_login
 * account dialog. The third checks the wrong-password and unknown-user dialogs, which leave the
 * screen open and logged out.
 */
package cn.velnovex.edog.function.other;

import static cn.velnovex.edog.testing.StartTesting.dialogMessage;
import static cn.velnovex.edog.testing.StartTesting.follow;
import static cn.velnovex.edog.testing.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.menu.MainMenuFragment;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.testing.StartTesting;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void startServer() {
		TestServer.start();
	}

	private static void login(LoginActivity screen, String email, String password) {
		((EditText) screen.findViewById(R.id.et_email)).setText(email);
		((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
		screen.findViewById(R.id.btn_login).performClick();
	}

	/** From the car-life tab, logged out: the login screen; after the login the tab opens and the menu names the user. */
	@Test
	public void emailLoginFromTheCarLifeTab() {
		MainActivity main = StartTesting.openMain();
		// The menu fragment is fetched before login, so the same instance is checked afterwards.
		MainMenuFragment menu = (MainMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
		main.findViewById(R.id.btn_carlife).performClick();
		LoginActivity screen = follow(LoginActivity.class);
		login(screen, "demo@example.com", "demo123");
		waitFor(() -> screen.isFinishing());
		int uid = ApiClient.getInstance().getUserId();
		assertEquals(1, uid);
		CacheStore cache = new CacheStore(screen);
		// Cache tables are named by user id, here userinfo_1 and carlife_1 for uid 1.
		assertTrue(cache.tableExists("userinfo_" + uid) && cache.tableExists("carlife_" + uid));
		assertEquals("小王", AppSettings.getInstance().getUsername());
		// The car-life fragment is attached after login completes, so the test waits for it before
		// reading the menu's user button.
		waitFor(() -> menu.carlifeFragment != null && menu.carlifeFragment.isAdded());
		assertEquals("小王", ((Button) main.findViewById(R.id.btn_user)).getText().toString());
	}

	/** Sina weibo: the sign-in stand-in asks for the account, then the server logs it in (type 2). */
	@Test
	public void weiboLogin() {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		screen.findViewById(R.id.btn_sina_weibo_login).performClick();
		AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(signIn).getView()).setText("weibo_fan");
		signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> screen.isFinishing());
		assertTrue(ApiClient.getInstance().isLoggedIn());
		// The stored username is the account name typed into the dialog.
		assertEquals("weibo_fan", AppSettings.getInstance().getUsername());
	}

	@Test
	public void refusedLoginsShowWhy() {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(screen, "demo@example.com", "wrong");
		assertEquals("密码错误", dialogMessage());
		// The first error dialog is closed before the second attempt, so dialogMessage reads the
		// new one.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		login(screen, "nobody@example.com", "demo123");
		assertEquals("用户不存在", dialogMessage());
		// Neither refusal may finish the screen or leave the client logged in.
		assertTrue(!screen.isFinishing() && !ApiClient.getInstance().isLoggedIn());
	}
}
