/*
 * Handles the JSON reply to an avatar upload. When the reply has a "upic" field, its value is
 * saved as the user's picture URL in app settings. A missing field or a body that won't parse is
 * reported to onErrorCode with the user info URL and code 0, and transport failures go to
 * onErrorDetail. On success the callback is not called.
 */
package cn.velnovex.edog.network;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadHandler extends JsonResponseHandler {
	final ApiClient apiClient;
	final ResultCallback callback;

	AvatarUploadHandler(ApiClient client, ResultCallback callback) {
		this.apiClient = client;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject response = new JSONObject(content);

			if (response.has("upic")) {
				AppSettings.getInstance().saveUserPicUrl(response.getString("upic"));
			} else {
				callback.onErrorCode(ApiClient.userInfoUrl, "", 0);
			}
		} catch (JSONException e) {
			callback.onErrorCode(ApiClient.userInfoUrl, "", 0);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		callback.onErrorDetail(ApiClient.userInfoUrl, content);
		super.onFailure(error, content);
	}
}
