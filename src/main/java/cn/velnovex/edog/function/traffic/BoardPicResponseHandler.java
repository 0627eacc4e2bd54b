/*
 * Sorts the board picture response by its declared content length. A length from 1 to 299 is an
 * error, a zero or unknown length is read as a JSON status reply, and anything larger is decoded
 * as an image. A decoded image is stored on TrafficApi before the RequestCallback gets onSuccess.
 * JSON status 2 starts a logon whose BoardPicRetryCallback repeats the request. Connection
 * failures reach the callback as "CONNECT_ERROR" and other failures as an empty code.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.velnovex.edog.App;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.thirdparty.json.JsonParser;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class BoardPicResponseHandler extends JsonResponseHandler {
    final TrafficApi loader;
    final RequestCallback callback;
    final Context context;
    final Integer cityId;

    BoardPicResponseHandler(TrafficApi api,
            RequestCallback requestCallback, Context ctx, Integer id) {
        loader = api;
        callback = requestCallback;
        context = ctx;
        cityId = id;
    }

    public void onFailure(Throwable throwable, String s) {
        if (callback != null) {
            callback.onError(throwable, "CONNECT_ERROR");
        }
        // The callback is told first, and only then does the base handler get the failure.
        super.onFailure(throwable, s);
    }

    public void sendResponseMessage(HttpResponse response) {
        response.getStatusLine();
        try {
            // With no entity the method returns without calling the callback at all.
            if (response.getEntity() == null) {
                return;
            }

            long contentLength = response.getEntity().getContentLength();
            // Worked cases: a length of 150 goes to onError. A length of -1 (unknown) or 0 falls
            // to the JSON branch. A length of 5000 skips both branches and is decoded as a
            // picture.
            if (contentLength > 0 && contentLength < 300) {
                if (callback != null) {
                    callback.onError(null, "");
                }
            } else if (contentLength < 300) {
                try {
                    String s = EntityUtils.toString(response.getEntity());
                    if (s != null && s.length() > 0) {
                        int status = JsonParser.parse(s).getObject("response").getInt("status", -1);
                        // Status 2 gives this handler to a BoardPicRetryCallback, so the fetch is
                        // repeated after logon and no callback is called here.
                        if (status == 2) {
                            loader.logon(App.context,
                                    new BoardPicRetryCallback(this));
                            return;
                        }
                        if (callback != null) {
                            callback.onError(null, "");
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onError(null, "");
                    }
                    return;
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(null, "");
                    }
                    return;
                }
            }
            Drawable drawable = Drawable.createFromStream(response.getEntity().getContent(), "boardpic");
            drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
            // Stored before onSuccess so that BoardMessageHandler can read it through
            // getBoardDrawable when message 1 arrives.
            loader.setBoardDrawable(drawable);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(null, "");
            }
        }
    }
}
