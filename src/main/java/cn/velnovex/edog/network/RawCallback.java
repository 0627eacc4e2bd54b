package cn.velnovex.edog.network;

import cn.velnovex.edog.network.http.JsonResponseHandler;

/**
 * The raw body goes to onResult without looking at ret, so server-side error replies arrive there
 * too. Failures are reported against evaluatedUrl.
 */
class RawCallback extends JsonResponseHandler {
  final ResultCallback callback;
  final ApiClient owner;

  RawCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable e, String content) {
    callback.onErrorDetail(ApiClient.evaluatedUrl, "http exception " + e.getMessage());
    super.onFailure(e, content);
  }

  @Override
  public void onSuccess(String content) {
    callback.onResult(content);
    super.onSuccess(content);
  }
}
