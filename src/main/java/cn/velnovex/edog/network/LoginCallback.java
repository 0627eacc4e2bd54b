/*
 * Handles the handshake verification reply for one account value. On ret 200 it records the uid on
 * the owner, stores the account as owner.spareToken and passes it to onResult. Any other ret
 * yields onErrorCode 403 with the account as content, and parse or format problems yield
 * onErrorCode 400.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.Logger;

class LoginCallback extends JsonResponseHandler {
  final String account;
  final ResultCallback callback;
  final ApiClient owner;

  LoginCallback(final ApiClient apiClient, final String accountSequence, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.account =accountSequence;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    callback.onErrorDetail(ApiClient.handshakeUrl, "http exception " + error.getMessage());
    super.onFailure(error, content);
  }

  @Override
  public void onSuccess(String content) {
    JSONObject response;
    try{
      Logger.logMessage(ApiClient.verifyHandshakeUrl + "  " + account + " \n " + content);
      response = new JSONObject(content);
      if (response.has("ret")) {
        try {
          if (response.getInt("ret") == 200) {
            // optInt gives 0 when uid is absent or not numeric, so userId becomes 0 instead of the
            // call failing.
            owner.userId=response.optInt("uid");
            owner.spareToken = account;
            callback.onResult(owner.spareToken);
          } else {
            callback.onErrorCode(ApiClient.verifyHandshakeUrl, account, 403);
          }
        }catch (JSONException e) {
          e.printStackTrace();
          callback.onErrorCode(ApiClient.handshakeUrl, "json parse error", 400);
        }
      }else {
        // A body that parses but has no ret is reported as a format error rather than ignored.
        callback.onErrorCode(ApiClient.handshakeUrl, "verfiy handshake response format error!", 400);
      }
    } catch (JSONException e){
      e.printStackTrace();
      Logger.logMessage("parse json exception: "+ e.getMessage());
      callback.onErrorCode(ApiClient.handshakeUrl, "json parse error", 400);
    }catch (Exception e){
      callback.onErrorCode(ApiClient.handshakeUrl, "decode failed error", 400);
    }
    // The superclass receives the account rather than the response body.
    super.onSuccess(account);
  }
}
