/*
 * Processes the login reply by its "ret" code. On 200 or 410 it stores the user id, decrypts the
 * auth token into the client and calls authenticate with the same callback. On 410 it always
 * stores the handshake name, while on 200 it does so only when the login type is 1. Codes 401, 404
 * and 409 go to onErrorCode with that code, and any other code goes to onErrorDetail, as do parse
 * errors and other exceptions. super.onSuccess runs after every outcome.
 */
package cn.velnovex.edog.network;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.AesHexCodec;
import cn.velnovex.edog.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends JsonResponseHandler {
	final ApiClient apiClient;
	final ResultCallback callback;

	LoginResponseHandler(ApiClient client, ResultCallback callback) {
		this.apiClient = client;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String content) {
		try {
			Logger.logMessage(ApiClient.loginUrl);
			JSONObject response = new JSONObject(content);
			try {
				switch (response.getInt("ret")) {
				case 200:
					apiClient.userId = response.getInt("user_id");

					if (apiClient.loginType == 1) {
						apiClient.handshakeToken = response.getString("name");
					}

					// The first 16 characters plus the sign key form the key for the rest of the token
					String authToken = response.getString("authtoken");
					// A token shorter than 16 characters throws here, and the outer catch-all
					// reports it as an error detail.
					String headStr = authToken.substring(0, 16);
					String tailStr = authToken.substring(16);

					String headHexStr = headStr + ApiClient.signKey;
					// The rest of the token is decrypted with that key, so the client holds the
					// plain token before authenticate runs.
					apiClient.authToken = AesHexCodec.decryptHex(headHexStr, tailStr);
					apiClient.authenticate(callback);
					break;

				case 401:
					callback.onErrorCode(ApiClient.loginUrl, content, 401);
					break;

				case 404:
					callback.onErrorCode(ApiClient.loginUrl, content, 404);
					break;

				case 409:
					callback.onErrorCode(ApiClient.loginUrl, content, 409);
					break;

				case 410:
					// This matches the 200 path, except that the handshake name is stored whatever
					// the login type.
					apiClient.userId = response.getInt("user_id");
					apiClient.handshakeToken = response.getString("name");

					String authToken2 = response.getString("authtoken");
					String headStr2 = authToken2.substring(0, 16);
					String tailStr2 = authToken2.substring(16);
					String headHexStr2 = headStr2 + ApiClient.signKey;

					apiClient.authToken = AesHexCodec.decryptHex(headHexStr2, tailStr2);
					apiClient.authenticate(callback);
					break;

				default:
					// Unknown codes pass the whole response body with an empty URL.
					callback.onErrorDetail("", content);
					break;
				}
			} catch (JSONException e) {
				callback.onErrorDetail("", e.toString());
			}
		} catch (JSONException e) {
			callback.onErrorDetail("", e.toString());
		} catch (TokenException e1) {
			callback.onErrorDetail("", e1.toString());
		}catch (Exception e1) {
			callback.onErrorDetail("", e1.toString());
		}

		// Reached after every branch, including the error ones.
		super.onSuccess(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		callback.onErrorDetail("", content);

		super.onFailure(error, content);
	}

}
