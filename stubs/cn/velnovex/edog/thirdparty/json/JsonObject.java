// Stands in for the JSON library the app carried as cn.velnovex.edog.thirdparty.json (over org.json).
package cn.velnovex.edog.thirdparty.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {

    private final JSONObject object;

    JsonObject(JSONObject object) {
        this.object = object;
    }

    public JsonObject getObject(String key) throws JsonException {
        try {
            return new JsonObject(object.getJSONObject(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /** Null when the key is missing or holds no object. */
    public JsonObject optJsonObject(String key) {
        JSONObject value = object.optJSONObject(key);
        return value == null ? null : new JsonObject(value);
    }

    public JsonArray getArray(String key) throws JsonException {
        try {
            return new JsonArray(object.getJSONArray(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public int getInt(String key) throws JsonException {
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /** The fallback when the key is missing or holds no number. */
    public int getInt(String key, int fallback) {
        return object.optInt(key, fallback);
    }

    public double getDouble(String key) throws JsonException {
        try {
            return object.getDouble(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(String key) throws JsonException {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /** Empty when the key is missing. */
    public String optString(String key) {
        return object.optString(key);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
