/*
 * Handles the add-follow reply by first logging the body under the "hh" tag. Ret 200 sends the
 * body to onResult, and any other numeric ret goes to onErrorCode with that value. A missing or
 * non-numeric ret, or invalid JSON, goes to onErrorDetail; onSuccess does not call the superclass.
 */
package cn.velnovex.edog.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;

/**
 * @Title: LogResultCallback.java
 */
class LogResultCallback extends JsonResponseHandler
{

    final ResultCallback callback;

    final ApiClient owner;

    LogResultCallback(final ApiClient apiClient, final ResultCallback resultCallback)
    {
        this.owner = apiClient;
        this.callback = resultCallback;
    }

    /**
     * @see cn.velnovex.edog.network.http.JsonResponseHandler#onFailure(java.lang.Throwable,
     * java.lang.String)
     */
    @Override
    public void onFailure(final Throwable error, final String content)
    {
        // The failure detail carries the response content, not the exception message.
        this.callback.onErrorDetail(ApiClient.addFollowUrl, "http网络异常" + content);
        super.onFailure(error, content);
    }

    /**
     * @see cn.velnovex.edog.network.http.JsonResponseHandler#onSuccess(java.lang.String)
     */
    @Override
    public void onSuccess(final String content)
    {
        Log.i("hh", content);
        // With a null callback the reply is only logged.
        if (this.callback != null)
        {
            JSONObject response;
            try
            {
                response = new JSONObject(content);
                // Cases match on the integer value, so only 200 counts as success. For example,
                // ret 409 becomes onErrorCode(addFollowUrl, body, 409).
                switch (response.getInt("ret"))
                {
                    default:
                        this.callback.onErrorCode(ApiClient.addFollowUrl, content,
                                response.getInt("ret"));
                        break;
                    case 200:
                        this.callback.onResult(content);
                }
            }
            catch (final JSONException e)
            {
                this.callback.onErrorDetail(ApiClient.addFollowUrl, "json解析异常：" + content);
            }
        }
    }
}
