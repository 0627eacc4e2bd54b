// Stands in for the JSON library the app carried as cn.velnovex.edog.thirdparty.json (over org.json).
package cn.velnovex.edog.thirdparty.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArray {

    private final JSONArray array;

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public JsonArray(String text) throws JsonException {
        try {
            array = new JSONArray(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public int length() {
        return array.length();
    }

    /** An object comes back as JsonObject, an array as JsonArray, anything else as it is. */
    public Object get(int index) throws JsonException {
        try {
            Object value = array.get(index);
            if (value instanceof JSONObject)
                return new JsonObject((JSONObject) value);
            return value instanceof JSONArray ? new JsonArray((JSONArray) value) : value;
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject getObject(int index) throws JsonException {
        try {
            return new JsonObject(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(int index) throws JsonException {
        try {
            return array.getString(index);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }
}
