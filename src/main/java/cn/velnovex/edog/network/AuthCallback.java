/*
 * Handles the registration reply. On ret 200 it stores the user id and a decrypted token on the
 * owning ApiClient, then calls owner.authenticate with the same ResultCallback, so success reaches
 * the caller through that step and not through onResult here.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.AesHexCodec;
import cn.velnovex.edog.utils.Logger;

class AuthCallback extends JsonResponseHandler {
  final ResultCallback callback;
  final ApiClient owner;

  AuthCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable e, String content) {
    this.callback.onErrorDetail(ApiClient.handshakeUrl, e.getMessage());
    super.onFailure(e, content);
  }

  @Override
  public void onSuccess(String content) {
    try {
      Logger.logMessage(ApiClient.registerUrl + " \n "+ content);
      JSONObject response = new JSONObject(content);
      try {
        if (response.has("ret")) {
          if (response.getInt("ret") == 200) {
            // userId is set before decryption runs, so a failed decrypt still leaves the new
            // userId on the owner.
            owner.userId = response.getInt("user_id");
            String value=response.getString("authtoken");
            // For a 48-character token, characters 0–15 joined with signKey form the key and
            // characters 16–47 go to decryptHex. A token under 16 characters makes substring
            // throw, and the last catch reports it.
            String str = value.substring(0, 16);
            String pass = str+ ApiClient.signKey;
            owner.authToken = AesHexCodec.decryptHex(pass, value.substring(16));
            owner.authenticate(callback);
          } else if (response.getInt("ret") == 400) {
            callback.onErrorCode(ApiClient.registerUrl, content, 400);
          } else if (response.getInt("ret") == 409) {
            callback.onErrorCode(ApiClient.registerUrl, content, 409);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        callback.onErrorDetail(ApiClient.handshakeUrl, "json parse error " + e.toString());
      }

    }catch (JSONException e){
      e.printStackTrace();
      callback.onErrorDetail(ApiClient.handshakeUrl, "json parse error " + e.toString());
    }catch (TokenException e){
      callback.onErrorDetail(ApiClient.registerUrl, "http exception " + e.toString());
    }catch (Exception e){
      callback.onErrorDetail(ApiClient.handshakeUrl, "exception " + e.toString());
    }
    super.onSuccess(content);
  }
}
