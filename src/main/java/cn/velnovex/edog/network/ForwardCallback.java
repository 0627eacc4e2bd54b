package cn.velnovex.edog.network;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.Logger;

/**
 * Logs the notice reply and forwards it to onResult without checking ret. Failures go to
 * onErrorDetail for noticeUrl.
 */
class ForwardCallback extends JsonResponseHandler {
  final ResultCallback callback;
  final ApiClient owner;

  ForwardCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable e, String content) {
    callback.onErrorDetail(ApiClient.noticeUrl, "http exception " + e.getMessage());
    super.onFailure(e, content);
  }

  @Override
  public void onSuccess(String content) {
    Logger.logMessage(ApiClient.noticeUrl+" \n "+ content);
    callback.onResult(content);
    super.onSuccess(content);
  }
}
