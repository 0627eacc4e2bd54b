/*
 * Dispatches a reply on ret after the superclass has already seen it. 200 sends the body to
 * onResult and any other numeric ret goes to onErrorCode with that value. Invalid JSON or a
 * missing ret goes to onErrorDetail with the body.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;

class TextResultCallback extends JsonResponseHandler {
  final ResultCallback callback;
  final ApiClient owner;

  TextResultCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable e, String content) {
    // The superclass is called before the caller is notified, on failure as well as on success.
    super.onFailure(e, content);
    this.callback.onErrorDetail(ApiClient.reportUrl, "http exception" + e.getMessage());
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    try{
      JSONObject response =new JSONObject(content);
      switch (response.getInt("ret")){
      default:
        callback.onErrorCode(ApiClient.reportUrl, content, response.getInt("ret"));
        break;
      case 200:
        this.callback.onResult(content);
      }
    } catch (JSONException e){
      e.printStackTrace();
      callback.onErrorDetail(ApiClient.reportUrl, "Json异常"+"----内容---->"+content);
    }
  }
}
