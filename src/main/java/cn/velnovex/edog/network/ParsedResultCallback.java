/*
 * Dispatches a post reply on ret after first handing the body to the superclass. Ret 200 passes
 * the body to onResult and any other numeric ret goes to onErrorCode with that value. Bad JSON or
 * a missing ret goes to onErrorDetail with the body.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;

class ParsedResultCallback extends JsonResponseHandler {
  final ResultCallback callback;
  final ApiClient owner;

  ParsedResultCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable e, String content) {
    // Failures and parse errors name newPostUrl, while ret codes name getPostUrl.
    this.callback.onErrorDetail(ApiClient.newPostUrl, e.getMessage());
    super.onFailure(e, content);
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    try {
      JSONObject response = new JSONObject(content);
      switch (response.getInt("ret")) {
      default:
        this.callback.onErrorCode(ApiClient.getPostUrl, content, response.getInt("ret"));
        break;
      case 200:
        this.callback.onResult(content);
      }
    } catch (JSONException e){
      e.printStackTrace();
      this.callback.onErrorDetail(ApiClient.newPostUrl, content);
    }
  }
}
