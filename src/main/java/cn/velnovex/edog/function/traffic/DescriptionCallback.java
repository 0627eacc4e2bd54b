/*
 * Reads the traffic description reply for a location and radius, and passes items.description to
 * the DescriptionListener when status is 0. Status 2 starts a logon whose DescriptionRetryCallback
 * repeats fetchCircleTrafficStatus with the stored location, radius and cache flag. Any other
 * status, or any parsing failure, reports "ERROR_NO_DATA".
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;

import cn.velnovex.edog.App;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.thirdparty.json.JsonObject;
import cn.velnovex.edog.thirdparty.json.JsonParser;
import cn.velnovex.edog.utils.Logger;

import com.amap.mapapi.core.GeoPoint;

class DescriptionCallback extends JsonResponseHandler {
    final TrafficApi loader;
    final DescriptionListener callback;
    final Context context;
    final GeoPoint location;
    final Integer radius;
    final boolean useCache;

    DescriptionCallback(TrafficApi api, DescriptionListener listener,
            Context ctx, GeoPoint point, Integer radius, boolean cache) {
        loader = api;
        callback = listener;
        context = ctx;
        location = point;
        this.radius = radius;
        useCache = cache;
    }

    public void onFailure(Throwable throwable, String s) {
        // Reports "CONNECT_ERROR" with the throwable and does not pass the failure on to the base
        // handler.
        if (callback != null) {
            callback.onError(throwable, "CONNECT_ERROR");
        }
    }

    /**
     * Names GBK as the charset of this reply's text.
     */
    public String entityEncode() {
        return "GBK";
    }

    public void onSuccess(String s) {
        try {
            JsonObject json = JsonParser.parse(s);
            // Logs both the raw body and the parsed JSON before any status is checked.
            Logger.logMessage((new StringBuilder()).append("on Succ ").append(
                    s).append(" toJSON: ").append(json.toString()).toString());
            JsonObject response = json.getObject("response");
            int status = response.getInt("status", -1);
            if (status == 0) {
                JsonObject items = response.getObject("items");
                String desc = items.getString("description");
                if (callback != null) {
                    callback.onResult(desc);
                }
            } else if (status == 2) {
                loader.logon(App.context,
                        new DescriptionRetryCallback(this));
            } else if (callback != null) {
                callback.onError(null, "ERROR_NO_DATA");
            }
        } catch (Exception e) {
            if (callback != null) {
                // Unlike the status path, this passes the caught exception along with
                // "ERROR_NO_DATA".
                callback.onError(e, "ERROR_NO_DATA");
            }
        }
    }
}
