/*
 * Robolectric tests for another user's page and its follow button, run against the local
 * TestServer. demoHasPosted leaves user 2 with one post while user 1 is signed in. open builds the
 * page and waits for both its record and its button. tapFollow clicks the button and waits for the
 * request to finish, and followedOnServer reads the follow flag back through ApiClient. The first
 * test reaches the page from a feed avatar, the second from an explicit uid extra.
 */
package cn.velnovex.edog.function.carlife;

import static cn.velnovex.edog.testing.CarLifeTesting.call;
import static cn.velnovex.edog.testing.CarLifeTesting.carLifeTab;
import static cn.velnovex.edog.testing.CarLifeTesting.post;
import static cn.velnovex.edog.testing.CarLifeTesting.rowText;
import static cn.velnovex.edog.testing.CarLifeTesting.signIn;
import static cn.velnovex.edog.testing.StartTesting.openMain;
import static cn.velnovex.edog.testing.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewCarLifeOtherDetailActivityTest {

	/** User 2 ("demo") has posted; user 1 is signed in. */
	private static void demoHasPosted() {
		TestServer.start();
		signIn("demo", "demo");
		// Zero coordinates and a null address give a post with no place; only its text is checked
		// later.
		post("看风景", 0, 0, 0, null);
		signIn("demo@example.com", "demo123");
	}

	private static NewCarLifeOtherDetailActivity open(Intent intent) {
		NewCarLifeOtherDetailActivity page = Robolectric.buildActivity(NewCarLifeOtherDetailActivity.class, intent).setup().get();
		// Waiting for the button to become visible, as well as for the record, keeps the label
		// checks from running before the page has loaded its follow state.
		waitFor(() -> page.records.size() == 1 && page.findViewById(R.id.ibtn_right).getVisibility() == View.VISIBLE);
		return page;
	}

	/** Taps the follow button and waits for the server's answer. */
	private static Button tapFollow(NewCarLifeOtherDetailActivity page) {
		Button button = (Button) page.findViewById(R.id.ibtn_right);
		button.performClick();
		// The button is disabled while the request runs, which blocks a second tap; re-enabling it
		// marks the answer as applied.
		assertFalse(button.isEnabled());
		waitFor(button::isEnabled);
		return button;
	}

	private static boolean followedOnServer() {
		// Reads user 2's posts as raw JSON and looks for the string follow flag "1". Any other
		// value, or a missing field, counts as not followed.
		return call(cb -> ApiClient.getInstance().fetchPosts(2, 0, 1, cb)).contains("\"follow\":\"1\"");
	}

	@Test
	public void aRowsAvatarOpensThatUsersPageWhereTheyCanBeUnfollowed() {
		demoHasPosted();
		// Following through the API first makes the page open in the followed state, showing the
		// unfollow label.
		call(cb -> ApiClient.getInstance().follow(2, cb));
		CarLifeFragment feed = carLifeTab(openMain());
		waitFor(() -> feed.records.size() == 1);
		feed.adapter.getView(0, null, feed.listView).findViewById(R.id.upic).performClick();

		NewCarLifeOtherDetailActivity page = open(shadowOf(feed.getActivity()).getNextStartedActivity());
		assertEquals("demo", ((TextView) page.findViewById(R.id.carlife_head_uname)).getText().toString());
		assertEquals("看风景", rowText(page.adapter, page.listView, 0, R.id.message));
		assertEquals("取消关注", ((Button) page.findViewById(R.id.ibtn_right)).getText().toString());
		assertEquals("关注", tapFollow(page).getText().toString());
		assertFalse(followedOnServer());
	}

	@Test
	public void unfollowAfterFollow() {
		demoHasPosted();
		// The uid extra 2 opens the page directly, with no feed in between.
		NewCarLifeOtherDetailActivity page = open(new Intent(RuntimeEnvironment.getApplication(), NewCarLifeOtherDetailActivity.class).putExtra("uid", 2));
		assertEquals("关注", ((Button) page.findViewById(R.id.ibtn_right)).getText().toString());
		assertEquals("取消关注", tapFollow(page).getText().toString());
		assertTrue(followedOnServer());
		assertEquals("关注", tapFollow(page).getText().toString());
		assertFalse(followedOnServer());
	}
}
