/*
 * Dispatches a post reply on ret. 200 sends the body to onResult, and any other value goes to
 * onErrorCode with an empty content string. Unparsable JSON or a missing ret goes to onErrorDetail
 * with the body and the exception text.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;

class JsonResultCallback extends JsonResponseHandler {
  final ResultCallback callback;
  final ApiClient owner;

  JsonResultCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable e, String content) {
    // Failures are reported against newPostUrl, while errors on the success path use getPostUrl.
    callback.onErrorDetail(ApiClient.newPostUrl, "http异常：" + e.getMessage());
    super.onFailure(e, content);
  }

  @Override
  public void onSuccess(String content) {
    try{
      JSONObject response =new JSONObject(content);
      switch (response.getInt("ret")){
      default:
        callback.onErrorCode(ApiClient.getPostUrl, "", response.getInt("ret"));
        break;
      case 200:
        this.callback.onResult(content);
      }
    } catch (JSONException e){
      this.callback.onErrorDetail(ApiClient.getPostUrl,"结果"+ content +"Json解析异常" + e.toString());
    }
  }
}
