/*
 * Reads the hot traffic status reply for one area and item, builds a description text and gives it
 * to the HotTrafficListener with the city code set at construction. The description may arrive as
 * one object or as an array of objects, each with a content field. A status other than 0 or 2, or
 * a parsing failure, sends the raw body as the error code. A transport failure sends
 * "CONNECT_ERROR".
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;

import cn.velnovex.edog.App;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.thirdparty.json.JsonArray;
import cn.velnovex.edog.thirdparty.json.JsonException;
import cn.velnovex.edog.thirdparty.json.JsonObject;
import cn.velnovex.edog.thirdparty.json.JsonParser;
import cn.velnovex.edog.utils.Logger;

class HotTrafficCallback extends JsonResponseHandler {
    final TrafficApi loader;
    final HotTrafficListener callback;
    /**
     * Only echoed back through onResult; the retried request is built from area and itemId alone.
     */
    final Integer cityCode;
    final Context context;
    final Integer area;
    final Integer itemId;

    HotTrafficCallback(TrafficApi api, HotTrafficListener listener,
            Integer code, Context ctx, Integer areaCode, Integer id) {
        loader = api;
        callback = listener;
        cityCode = code;
        context = ctx;
        area = areaCode;
        itemId = id;
    }

    public void onFailure(Throwable throwable, String s) {
        if (callback != null) {
            callback.onError(throwable, "CONNECT_ERROR");
        }
        super.onFailure(throwable, s);
    }

    public String entityEncode() {
        return "GBK";
    }

    public void onSuccess(String s) {
        try {
            JsonObject json = JsonParser.parse(s);
            JsonObject response = json.getObject("response");
            int status = response.getInt("status", -1);
            Logger.logMessage("requestHotTrafficStatus:" + status);
            if (status == 0) {
                JsonObject items = response.getObject("items");
                String desc = "";
                try {
                    // First form: description is an object, and its content is the whole text.
                    desc = items.getObject("description").getString("content");
                } catch (JsonException e) {
                    try {
                        // Second form: description is an array, and each content is followed by a
                        // full-width semicolon, so entries "A" and "B" give "A；B；".
                        JsonArray descArray = items.getArray("description");
                        desc = "";
                        for (int i = 0; i < descArray.length(); i++) {
                            desc += ((JsonObject) descArray.get(i)).getString("content") + "；";
                        }
                    } catch (JsonException e2) {
                        // Neither form parsed, so the error is reported and the null description
                        // keeps onResult from running.
                        desc = null;
                        if (callback != null) {
                            callback.onError(null, s);
                        }
                    }
                }
                if (callback != null && desc != null) {
                    callback.onResult(cityCode, desc);
                }
            } else if (status == 2) {
                // Status 2 triggers logon. HotTrafficRetryCallback then repeats the request with
                // the same area and item id.
                loader.logon(App.context,
                        new HotTrafficRetryCallback(this));
            } else if (callback != null) {
                callback.onError(null, s);
            }
            // Logged only after the callbacks have run, and skipped if anything above threw.
            Logger.logMessage((new StringBuilder()).append("on Succ ").append(
                    s).append(" toJSON: ").append(json.toString()).toString());
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(null, s);
            }
        }
    }
}
