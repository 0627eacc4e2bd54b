// Stands in for the social sign-in and share SDK: sign-in asks for the account name in a plain
// dialog and keeps it in preferences; a share posts the text (and picture) for the account signed
// in to that network to the replacement server (preference UmengAddress, path /sns/share), which
// answers UPDATED or REPEATED; with no account signed in, or no answer, the share fails.
package com.umeng.api.sns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.api.exp.UMSNSException;

import java.util.Map;

public class UMSnsService {
	public enum SHARE_TO { SINA, TENC, RENR }

	public enum RETURN_STATUS { UPDATED, REPEATED }

	public interface OauthCallbackListener {
		void onComplete(Bundle data, SHARE_TO target);

		void onError(UMSNSException e, SHARE_TO target);
	}

	public interface DataSendCallbackListener {
		void onDataSendFailedWithException(UMSNSException e, SHARE_TO target);

		void onDataSendFinished(RETURN_STATUS status, SHARE_TO target);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_sns", Context.MODE_PRIVATE);
	}

	public static void oauthSina(Context context, OauthCallbackListener listener) {
		oauth(context, listener, SHARE_TO.SINA);
	}

	public static void oauthTenc(Context context, OauthCallbackListener listener) {
		oauth(context, listener, SHARE_TO.TENC);
	}

	// The typed account name is the uid and the nickname; an empty name or cancel is an error.
	private static void oauth(final Context context, final OauthCallbackListener listener, final SHARE_TO target) {
		final EditText input = new EditText(context);
		final DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onError(new UMSNSException("cancelled"), target);
			}
		};
		new AlertDialog.Builder(context).setTitle("请输入账号").setView(input).setOnCancelListener(cancel)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = input.getText().toString().trim();
						if (name.length() == 0) {
							cancel.onCancel(dialog);
							return;
						}
						// The nickname is stored as the typed name, unlike the SDK, which takes it
						// from the network's account.
						prefs(context).edit().putString(target + "_uid", name).putString(target + "_nickname", name).commit();
						Bundle data = new Bundle();
						data.putString("uid", name);
						listener.onComplete(data, target);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancel.onCancel(dialog);
					}
				}).show();
	}

	/** The uid of the last sign-in to target, or null. */
	public static String getUserAuthinfo(Context context, SHARE_TO target) {
		return prefs(context).getString(target + "_uid", null);
	}

	public static String getUserNickname(Context context, SHARE_TO target) throws UMSNSException {
		return prefs(context).getString(target + "_nickname", null);
	}

	public static void writeOffAccount(Context context, SHARE_TO target) {
		prefs(context).edit().remove(target + "_uid").remove(target + "_nickname").commit();
	}

	public static void shareToSina(Context context, String text, DataSendCallbackListener listener) {
		share(context, SHARE_TO.SINA, text, null, null, listener);
	}

	public static void shareToSina(Context context, byte[] picture, Map<String, String> params, DataSendCallbackListener listener) {
		share(context, SHARE_TO.SINA, null, picture, params, listener);
	}

	public static void shareToTenc(Context context, String text, DataSendCallbackListener listener) {
		share(context, SHARE_TO.TENC, text, null, null, listener);
	}

	public static void shareToTenc(Context context, byte[] picture, Map<String, String> params, DataSendCallbackListener listener) {
		share(context, SHARE_TO.TENC, null, picture, params, listener);
	}

	public static void shareToRenr(Context context, String text, DataSendCallbackListener listener) {
		share(context, SHARE_TO.RENR, text, null, null, listener);
	}

	private static void share(Context context, final SHARE_TO target, String text, byte[] picture, Map<String, String> fields,
			final DataSendCallbackListener listener) {
		String uid = getUserAuthinfo(context, target);
		if (uid == null) {
			notSent(listener, target);
			return;
		}
		RequestParams params = fields == null ? new RequestParams() : new RequestParams(fields);
		params.put("to", target.name());
		params.put("uid", uid);
		if (text != null)
			params.put("text", text);
		if (picture != null)
			params.put("pic", Base64.encodeToString(picture, Base64.NO_WRAP));
		String address = PreferenceManager.getDefaultSharedPreferences(context).getString("UmengAddress", "http://www.umeng.example");
		new AsyncHttpClient().post(address + "/sns/share", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				if (listener != null)
					listener.onDataSendFinished(RETURN_STATUS.valueOf(content), target);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				notSent(listener, target);
			}
		});
	}

	private static void notSent(DataSendCallbackListener listener, SHARE_TO target) {
		if (listener != null) {
			listener.onDataSendFailedWithException(new UMSNSException("not sent"), target);
		}
	}
}
