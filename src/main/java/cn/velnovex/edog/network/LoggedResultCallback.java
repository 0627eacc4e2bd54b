/*
 * Handles the delete-follow reply by first logging the body under the "hh" tag. Ret 200 passes the
 * body to onResult and any other numeric ret goes to onErrorCode with that code. A missing or
 * non-numeric ret, or invalid JSON, goes to onErrorDetail with the body; the superclass onSuccess
 * is not called.
 */
package cn.velnovex.edog.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;

/**
 * @Title: LoggedResultCallback.java
 */
class LoggedResultCallback extends JsonResponseHandler
{

    final ResultCallback callback;

    final ApiClient owner;

    LoggedResultCallback(final ApiClient apiClient, final ResultCallback resultCallback)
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
        // The detail carries the response content rather than the exception message.
        this.callback.onErrorDetail(ApiClient.delFollowUrl, "http网络异常" + content);
        super.onFailure(error, content);
    }

    /**
     * @see cn.velnovex.edog.network.http.JsonResponseHandler#onSuccess(java.lang.String)
     */
    @Override
    public void onSuccess(final String content)
    {
        Log.i("hh", content);
        // When no callback was supplied, the reply is only logged.
        if (this.callback != null)
        {
            JSONObject object;
            try
            {
                object = new JSONObject(content);
                // Only 200 counts as success. For example, ret 403 becomes
                // onErrorCode(delFollowUrl, body, 403).
                switch (object.getInt("ret"))
                {
                    default:
                        this.callback.onErrorCode(ApiClient.delFollowUrl, content,
                                object.getInt("ret"));
                        break;
                    case 200:
                        this.callback.onResult(content);
                }

            }
            catch (final JSONException e)
            {
                this.callback.onErrorDetail(ApiClient.delFollowUrl, "json解析异常：" + content);
            }
        }
    }
}
