/*
 * Maps the set-info reply to ResultCallback calls. Ret 200 passes the body to onResult and any
 * other ret goes to onErrorCode with that value. A missing or non-numeric ret, or invalid JSON,
 * goes to onErrorDetail with the raw body.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;

class JsonCallback extends JsonResponseHandler {
  final ResultCallback callback;
  final ApiClient owner;

  JsonCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable e, String content) {
    callback.onErrorDetail(ApiClient.setInfoUrl, content);
    // The superclass receives the exception message in place of the response content.
    super.onFailure(e, e.getMessage());
  }

  @Override
  public void onSuccess(String content) {
    try{
      JSONObject response = new JSONObject(content);
      switch (response.getInt("ret")){
        default:
          callback.onErrorCode(ApiClient.setInfoUrl, content, response.getInt("ret"));
          break;
        case 200:
          callback.onResult(content);
      }
    } catch (JSONException e){
      callback.onErrorDetail(ApiClient.setInfoUrl, content);
    }
  }
}
