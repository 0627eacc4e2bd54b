// Stands in for the JSON library the app carried as cn.velnovex.edog.thirdparty.json (over org.json).
package cn.velnovex.edog.thirdparty.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    public static JsonObject parse(String text) throws JsonException {
        try {
            return new JsonObject(new JSONObject(text));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }
}
