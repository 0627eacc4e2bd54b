// Stands in for the update SDK: update asks the replacement server (preference UmengAddress, path
// /update) for the newest version and compares its code with the app's versionCode. The listener
// gets 0 and an UpdateResponse for a newer version, 1 when the app is current, 3 when the server
// can't be reached; with auto popup on, a newer version is also shown at once. Nothing is downloaded.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;
	private static boolean autoPopup = true;

	public static void update(final Context context) {
		final int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		String address = PreferenceManager.getDefaultSharedPreferences(context).getString("UmengAddress", "http://www.umeng.example");
		new AsyncHttpClient().get(address + "/update", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject newest = new JSONObject(content);
					if (newest.getInt("version_code") > versionCode)
						answer(context, 0, new UpdateResponse(newest.getString("version"), newest.getString("notes")));
					else
						answer(context, 1, null);
				} catch (Exception e) {
					answer(context, 3, null);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				answer(context, 3, null);
			}
		});
	}

	private static void answer(Context context, int status, UpdateResponse response) {
		if (listener != null)
			listener.onUpdateReturned(status, response);
		if (status == 0 && autoPopup)
			showUpdateDialog(context, response);
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		UmengUpdateAgent.autoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** The new version's name and notes, with a close button. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version).setMessage(response.notes)
				.setNegativeButton("关闭", null).show();
	}
}
