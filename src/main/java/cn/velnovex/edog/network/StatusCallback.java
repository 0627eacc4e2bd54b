/*
 * Maps a status reply on ret. 200 sends the literal "200" to onResult, 400 and 409 go to
 * onErrorCode with the raw body, any other value goes to onErrorDetail with the body, and a body
 * without ret produces no callback. The body is logged first, and the superclass onSuccess runs
 * after dispatch.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.Logger;

/**
 * @Title: StatusCallback.java
 * @Package: cn.velnovex.edog.network
 */
class StatusCallback extends JsonResponseHandler {

    final ResultCallback callback;

    final ApiClient owner;

    StatusCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
        this.owner = apiClient;
        this.callback = resultCallback;
    }

    /**
     * @see cn.velnovex.edog.network.http.JsonResponseHandler#onFailure(java.lang.Throwable,
     * java.lang.String)
     */
    @Override
    public void onFailure(final Throwable error, final String content) {
        // Request failures are tagged with reportUrl and the exception message before the
        // superclass sees them.
        this.callback.onErrorDetail(ApiClient.reportUrl, "http exception " + error.getMessage());
        super.onFailure(error, content);
    }

    /**
     * @see cn.velnovex.edog.network.http.JsonResponseHandler#onSuccess(java.lang.String)
     */
    @Override
    public void onSuccess(final String content) {
        try {
            Logger.logMessage(ApiClient.reportUrl + " \n " + content);
            // Invalid JSON skips the inner block and is reported by the outer catch with "json
            // parse error" and the exception text.
            final JSONObject response = new JSONObject(content);
            try {
                if (response.has("ret")) {
                    if (response.getInt("ret") == 200) {
                        this.callback.onResult("200");
                    } else if (response.getInt("ret") == 400) {
                        this.callback.onErrorCode(ApiClient.reportUrl, content, 400);
                    } else if (response.getInt("ret") == 409) {
                        this.callback.onErrorCode(ApiClient.reportUrl, content, 409);
                    } else {
                        this.callback.onErrorDetail(ApiClient.reportUrl, content);
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
                this.callback.onErrorDetail(ApiClient.reportUrl, content);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            this.callback.onErrorDetail(ApiClient.reportUrl, "json parse error " + e.toString());
        }
        super.onSuccess(content);
    }
}
