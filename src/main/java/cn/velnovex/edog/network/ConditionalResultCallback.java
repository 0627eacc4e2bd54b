/*
 * Reports the outcome of an evaluate request. Ret 200 sends the literal "200" to onResult, ret 400
 * or 409 go to onErrorCode with the raw body, and request failures go to onErrorDetail with the
 * exception message. Both onSuccess and onFailure end by calling the matching superclass method.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;

class ConditionalResultCallback extends JsonResponseHandler {

    final ResultCallback callback;

    final ApiClient owner;

    ConditionalResultCallback(final ApiClient apiClient, final ResultCallback resultCallback) {
        this.owner = apiClient;
        this.callback = resultCallback;
    }

    /**
     * @see cn.velnovex.edog.network.http.JsonResponseHandler#onFailure(java.lang.Throwable,
     * java.lang.String)
     */
    @Override
    public void onFailure(final Throwable error, final String content) {
        this.callback.onErrorDetail(ApiClient.evaluateUrl, "http exception " + error.getMessage());
        super.onFailure(error, content);
    }

    /**
     * @see cn.velnovex.edog.network.http.JsonResponseHandler#onSuccess(java.lang.String)
     */
    @Override
    public void onSuccess(final String content) {
        try {
            // Invalid JSON fails here and the outer handler reports it as "json parse error". A
            // ret that is present but not numeric fails inside, and that case is reported with the
            // raw body instead.
            final JSONObject response = new JSONObject(content);
            try {
                if (response.has("ret")) {
                    if (response.getInt("ret") == 200) {
                        this.callback.onResult("200");
                    } else if (response.getInt("ret") == 400) {
                        this.callback.onErrorCode(ApiClient.evaluateUrl, content,
                                400);
                    } else if (response.getInt("ret") == 409) {
                        this.callback.onErrorCode(ApiClient.evaluateUrl, content,
                                409);
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
                this.callback.onErrorDetail(ApiClient.evaluateUrl, content);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            this.callback.onErrorDetail(ApiClient.evaluateUrl,
                    "json parse error " + e.toString());
        } catch (final Exception e) {
            // Any other exception, including one thrown from inside the callback, is reported as
            // an exception detail.
            this.callback
                    .onErrorDetail(ApiClient.evaluateUrl, "exception "
                            + e.toString());
        }
        super.onSuccess(content);
    }
}
