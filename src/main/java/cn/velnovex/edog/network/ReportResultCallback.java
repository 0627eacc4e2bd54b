/*
 * Handles the report reply after logging it against reportUrl. Request failures become
 * onErrorDetail with the exception message, and the superclass runs last on both paths.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.Logger;

/**
 * Maps the report reply's ret: 200 sends the literal "200" to onResult, 400 and 409 go to
 * onErrorCode, and any other value goes to onErrorDetail with the raw body.
 */
class ReportResultCallback extends JsonResponseHandler {

  final ResultCallback callback;
  final ApiClient owner;

  ReportResultCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
    this.owner = apiClient;
    this.callback = resultCallback;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    this.callback.onErrorDetail(ApiClient.reportUrl,"http exception " + error.getMessage());
    super.onFailure(error, content);
  }

  @Override
  public void onSuccess(String content) {
    JSONObject response;
    try{
      Logger.logMessage(ApiClient.reportUrl + " \n "+ content);
      // Invalid JSON is caught by the outer handler and reported as "json parse error" with the
      // exception text.
      response = new JSONObject(content);
      try {
        // A body without ret produces no callback at all.
        if (response.has("ret")) {
          if (response.getInt("ret") == 200) {
            // For example, {"ret":200} produces onResult("200") and {"ret":500} produces
            // onErrorDetail with that body.
            this.callback.onResult("200");
          } else if (response.getInt("ret") == 400) {
            this.callback.onErrorCode(ApiClient.reportUrl, content, 400);
          } else if (response.getInt("ret") == 409) {
            this.callback.onErrorCode(ApiClient.reportUrl, content, 409);
          } else {
            this.callback.onErrorDetail(ApiClient.reportUrl, content);
          }
        }
      } catch (JSONException e) {
        // Reached when ret is present but not numeric. The raw body is passed on.
        e.printStackTrace();
        this.callback.onErrorDetail(ApiClient.reportUrl, content);
      }
    } catch (JSONException e){
      e.printStackTrace();
      this.callback.onErrorDetail(ApiClient.reportUrl, "json parse error "+e.toString());
    }

    super.onSuccess(content);
  }
}
