/*
 * Logs the reply to a location report on both the success and failure paths. No result is passed
 * back to any caller, and onSuccess does not call the superclass.
 */
package cn.velnovex.edog.network;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.Logger;

class LocationReportCallback extends JsonResponseHandler {
  final ApiClient owner;

  LocationReportCallback(final ApiClient apiClient) {
    this.owner = apiClient;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    Logger.logMessage("report location " + content);
    super.onFailure(error, content);
  }

  @Override
  public void onSuccess(String content) {
    Logger.logMessage("report location " + content);
  }
}
