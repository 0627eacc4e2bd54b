/*
 * Tests the comment screen for a map point, reached either from ChatActivity's right button or
 * built directly with only a "pid" extra. typeComment builds the screen from an intent, types text
 * and presses the title bar's right button. A real comment finishes the screen, and the test waits
 * for code 6145 on the main handler. Reopening the chat then shows the comment as a new row.
 * Whitespace-only text is refused with a toast, and nothing is queued.
 */
package cn.velnovex.edog.function.map.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.message.MessageDispatcher;
import cn.velnovex.edog.testing.PointReports;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edoglite.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraCommentActivityTest {
	private List<Integer> codes;

	@Before
	public void setUp() {
		TestServer.start();
		codes = PointReports.mainHandlerCodes();
	}

	/**
	 * The intent's extras decide which point the comment belongs to; the screen is resumed before
	 * the text is set and the button clicked.
	 */
	private static CameraCommentActivity typeComment(Intent intent, String text) {
		CameraCommentActivity screen = Robolectric.buildActivity(CameraCommentActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.et_newchat)).setText(text);
		screen.getRightButton().performClick();
		return screen;
	}

	@Test
	public void commentIsSentAndShownInTheChat() throws Exception {
		// The list's context is the chat activity itself, which is how the test reaches the chat's
		// right button.
		ListView list = ChatActivityTest.openChat(1, 1, 60);
		ChatActivity chat = (ChatActivity) list.getContext();
		chat.getRightButton().performClick();
		// The started intent from the chat is reused as is, so the comment screen gets the chat's
		// extras; the text has spaces on both sides.
		CameraCommentActivity screen = typeComment(shadowOf(chat).getNextStartedActivity(), " 早上很堵 ");
		assertTrue(screen.isFinishing());
		TestServer.waitFor(() -> codes.contains(6145));
		// A fresh chat screen is opened so the rows come from a new server fetch. Three rows means
		// the header, the stored comment and the new one.
		list = ChatActivityTest.openChat(1, 1, 60);
		assertEquals(3, list.getAdapter().getCount());
		// The new row shows the comment with its surrounding spaces trimmed.
		assertEquals("早上很堵", ChatActivityTest.row(list, 2, R.id.tv_msg));
	}

	@Test
	public void blankCommentGivesTheToastAndSendsNothing() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCommentActivity.class).putExtra("pid", 1);
		CameraCommentActivity screen = typeComment(intent, "   ");
		// This toast uses a custom view, so its text is read from the R.id.message view inside it.
		assertEquals("请输入评论", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText());
		assertFalse(screen.isFinishing());
		// No message 4102 may be pending on the dispatcher after the refusal.
		assertFalse(MessageDispatcher.getInstance().hasMessages(4102));
	}
}
