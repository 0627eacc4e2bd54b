/*
 * Takes a notice as JSON from a network call and shows it as an alert dialog in the fragment's
 * activity. The highest notice id shown so far is kept in that activity's private preferences
 * under "notice_id". Only a larger id raises a dialog, which has an optional link button and a
 * close button. The error callbacks are empty, so a failed request shows nothing.
 */
package cn.velnovex.edog.function.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.network.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeHandler implements ResultCallback {
	final EdogFragment homeActivity;

	public NoticeHandler(EdogFragment homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onResult(String json) {
		try {
			JSONObject jsobj = new JSONObject(json);
			// Any one of the three keys lets the block run, but each get call needs its own key. A
			// missing one throws JSONException, which is caught below, and no dialog appears.
			if (jsobj.has("title") || jsobj.has("txt") || jsobj.has("id")) {
				String title = jsobj.getString("title");
				String content = jsobj.getString("txt");
				Integer noticeId = jsobj.getInt("id");
				SharedPreferences preferences = homeActivity.getActivity().getPreferences(Context.MODE_PRIVATE);
				// 获取上一次通知ID号
				Integer previousNoticeId = preferences.getInt("notice_id", 0);
				// The stored default is 0, so the first notice needs an id above 0. Example: with
				// 5 stored, an incoming 5 shows nothing, while an incoming 6 shows the dialog and
				// stores 6.
				if (noticeId > previousNoticeId) {
					// The id is committed before the dialog shows, so the notice counts as seen
					// even if the user never presses a button.
					preferences.edit().putInt("notice_id", noticeId).commit();
					// 通知Activity显示
					AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity.getActivity());
					builder.setMessage(content);
					builder.setTitle(title);
					if (jsobj.has("url") && jsobj.has("btn")) {
						String url = jsobj.getString("url");
						String btn = jsobj.getString("btn");
						// Both the url and the button text must be longer than one character for
						// the link button to appear; otherwise only the close button is added.
						if (url.length() > 1 && btn.length() > 1) {
							builder.setPositiveButton(btn, new UrlOpenClickListener(this, url));
						}
					}
					builder.setNegativeButton("关闭", new NoticeDismissClickListener(this));
					builder.create().show();
				}// end if
			}// end if
		}// end try
		catch (JSONException e) {
			e.printStackTrace();
		}// end catch
	}// end onResult()

	@Override
	public void onErrorCode(String reason, String code, int codeInt) {}

	@Override
	public void onErrorDetail(String reason, String detail) {}
}// end class NoticeHandler
