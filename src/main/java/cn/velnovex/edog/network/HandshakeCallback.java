/*
 * Handles the first handshake reply. On ret 200 it decrypts hstoken and passes the result, with
 * the same ResultCallback, to owner.verifyHandshake. Request errors, a 403 reply, bad JSON and
 * decode errors all reach the caller as onErrorCode with code 400 and a short message.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.AesHexCodec;
import cn.velnovex.edog.utils.Logger;

class HandshakeCallback extends JsonResponseHandler {
  /**
   * Caller-supplied text that is read only to build the failure log line.
   */
  final StringBuilder logBuilder;
  final ResultCallback callback;
  final ApiClient owner;

  HandshakeCallback(final ApiClient apiClient, final ResultCallback resultCallback, final StringBuilder logBuilder) {
    this.owner = apiClient;
    this.callback = resultCallback;
    this.logBuilder = logBuilder;
  }

  @Override
  public void onFailure(final Throwable error, final String content) {
    Logger.logMessage(new StringBuilder("failure ").append(this.logBuilder.toString()).append("  ").append(content).toString());
    this.callback.onErrorCode(ApiClient.handshakeUrl, "http exception "+ error.getMessage(), 400);
    super.onFailure(error, content);
  }

  @Override
  public void onSuccess(final String body) {
    try {
      Logger.logMessage(body);
      JSONObject response =new JSONObject(body.trim());
      if (response.has("ret"))
        switch (response.getInt("ret")) {
        // Any ret other than 200 and 403, or a body without ret, ends with no callback.
        default:
          break;
        case 200:
          // the first 16 characters of the token, followed by the api key, form the decryption key
          String value = response.getString("hstoken");
          String str = value.substring(0, 16);
          String pass = str+ ApiClient.apiKey;

          String hash = AesHexCodec.decryptHex(pass, value.substring(16));
          // Only the encrypted remainder is logged, never the decrypted value.
          Logger.logMessage(new StringBuilder("verfiy handshake ")
              .append(value.substring(16))
              .toString());
          this.owner.verifyHandshake(hash, this.callback);
          break;
        case 403:
          this.callback.onErrorCode(ApiClient.handshakeUrl, "error", 400);
          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      this.callback.onErrorCode(ApiClient.handshakeUrl, "json parse error", 400);
    }catch (TokenException e){
      this.callback.onErrorCode(ApiClient.handshakeUrl, "http exception", 400);
    }catch (Exception e){
      this.callback.onErrorCode(ApiClient.handshakeUrl, "decode failed error", 400);
    }
    super.onSuccess(body);
  }
}
