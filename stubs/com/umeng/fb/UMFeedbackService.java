// Stands in for the feedback SDK: opening feedback shows a dialog with one text field; a non-empty
// text is sent to the replacement server (preference UmengAddress, path /feedback), which keeps
// it, and a toast tells whether it arrived. No replies come.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class UMFeedbackService {
	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}

	public static void openUmengFeedbackSDK(final Context context) {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(input).setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString().trim();
						if (text.length() > 0)
							send(context, text);
					}
				}).show();
	}

	private static void send(final Context context, String text) {
		String address = PreferenceManager.getDefaultSharedPreferences(context).getString("UmengAddress", "http://www.umeng.example");
		RequestParams params = new RequestParams();
		params.put("content", text);
		new AsyncHttpClient().post(address + "/feedback", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Toast.makeText(context, "反馈已发送", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				Toast.makeText(context, "反馈发送失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
