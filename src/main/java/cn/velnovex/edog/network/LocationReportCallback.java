package cn.velnovex.edog.network;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.Logger;

/**
 * Location reports only log their outcome; no ResultCallback is notified, and success skips
 * super.onSuccess.
 */
class LocationReportCallback extends JsonResponseHandler {
  final ApiClient owner;

  LocationReportCallback(final ApiClient paramApiClient) {
    this.owner = paramApiClient;
  }

  @Override
  public void onFailure(Throwable paramThrowable, String paramString) {
    Logger.logMessage("report location " + paramString);
    super.onFailure(paramThrowable, paramString);
  }

  @Override
  public void onSuccess(String paramString) {
    Logger.logMessage("report location " + paramString);
  }
}
