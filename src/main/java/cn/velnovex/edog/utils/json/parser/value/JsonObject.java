/*
 * Wraps an org.json object as a JsonValue of type DICT; values are read by key, and only as
 * arrays.
 */
package cn.velnovex.edog.utils.json.parser.value;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonObject extends JsonValue {

    private final JSONObject object;

    JsonObject(JSONObject object) {
        this.object = object;
    }

    @Override
    public JsonType getType() {
        return JsonType.DICT;
    }

    /** Null when the key is missing or holds no array. */
    public JsonArray getArray(String key) {
        JSONArray array = object.optJSONArray(key);
        // Each call wraps the array it finds in a new JsonArray.
        return array == null ? null : new JsonArray(array);
    }
}
