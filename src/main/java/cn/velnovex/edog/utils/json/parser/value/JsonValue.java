package cn.velnovex.edog.utils.json.parser.value;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonValue {

    public abstract JsonType getType();

    /**
     * An org.json object or array becomes a JsonObject or JsonArray, any other value a
     * JsonString of its text.
     */
    public static JsonValue wrap(Object value) {
        if (value instanceof JSONObject)
            return new JsonObject((JSONObject) value);
        if (value instanceof JSONArray)
            return new JsonArray((JSONArray) value);
        return new JsonString(String.valueOf(value));
    }
}
