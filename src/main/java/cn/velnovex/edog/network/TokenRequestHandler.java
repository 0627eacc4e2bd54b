/*
 * Handles the reply to the authentication request. It first saves the client's current auth token
 * to settings. It then reports success only when "ret" equals 200, and otherwise calls onErrorCode
 * with 400; parse errors and other exceptions clear the token and go to onErrorDetail. A transport
 * failure clears the token and reports code 407. Either way it posts message 65540 to the main
 * handler when one is registered.
 */
package cn.velnovex.edog.network;

import android.os.Message;

import cn.velnovex.edog.App;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class TokenRequestHandler extends JsonResponseHandler {
	final ApiClient apiClient;
	final ResultCallback callback;

	TokenRequestHandler(ApiClient client, ResultCallback callback) {
		this.apiClient = client;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String content) {
		try {
			Logger.logMessage(ApiClient.authUrl + " \n " + content);
			// The token is saved before the reply is parsed, so it is written to settings even
			// when the result is an error.
			AppSettings.getInstance().saveAuthToken(apiClient.authToken);
			JSONObject response = new JSONObject(content);
			try {
				if (response.has("ret") && response.getInt("ret") == 200) {
					callback.onResult(ApiClient.authUrl);
				} else {
					callback.onErrorCode(ApiClient.authUrl, content, 400);
				}
			} catch (JSONException e) {
				// This clears only the token held by the client; the copy saved to settings above
				// is left as is.
				apiClient.authToken = null;
				callback.onErrorDetail(ApiClient.authUrl, e.toString());
			}
		} catch (JSONException e) {
			apiClient.authToken = null;
			callback.onErrorDetail(ApiClient.authUrl, e.toString());
		}catch (Exception e) {
			apiClient.authToken = null;
			callback.onErrorDetail(ApiClient.authUrl, e.toString());
		}
		
		// The message is sent after the callback on every success-path outcome, so the main
		// handler receives it whatever the result.
		Message message = new Message();
		message.what = 65540;
		if(App.messageCenter.getMainHandler()!=null)
		App.messageCenter.getMainHandler().sendMessage(message);
		super.onSuccess(content);
		
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.logMessage("onFailure " + content);
		
		apiClient.authToken = null;
		// The failure is reported with the fixed code 407 and the exception message.
		callback.onErrorCode(ApiClient.authUrl, "http exception " + error.getMessage(), 407);
		
		
		Message message = new Message();
		message.what = 65540;
		if(App.messageCenter.getMainHandler()!=null)
		App.messageCenter.getMainHandler().sendMessage(message);
		super.onFailure(error, content);
	}
}
