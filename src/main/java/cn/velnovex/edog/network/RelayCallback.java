/*
 * Calls the stored ResultCallback before the superclass method on both success and failure, so the
 * caller sees the outcome first. The failure code 202 is passed as given, whatever the underlying
 * error.
 */
package cn.velnovex.edog.network;

import cn.velnovex.edog.network.http.JsonResponseHandler;

/**
 * The raw body goes to onResult without checking ret. Failures become onErrorCode 202 for
 * myAddUrl.
 */
class RelayCallback extends JsonResponseHandler {

  final ResultCallback callback;
  final ApiClient owner;

  RelayCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable e, String content) {
    callback.onErrorCode(ApiClient.myAddUrl, "http exception "+ e.getMessage(),202);
    super.onFailure(e, content);
  }

  @Override
  public void onSuccess(String content) {
    callback.onResult(content);
    super.onSuccess(content);
  }
}
