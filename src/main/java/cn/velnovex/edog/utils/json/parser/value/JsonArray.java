/*
 * Wraps an org.json array as a JsonValue of type ARRAY.
 */
package cn.velnovex.edog.utils.json.parser.value;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsonArray extends JsonValue implements Iterable<JsonValue> {

    private final JSONArray array;

    JsonArray(JSONArray array) {
        this.array = array;
    }

    @Override
    public JsonType getType() {
        return JsonType.ARRAY;
    }

    @Override
    public Iterator<JsonValue> iterator() {
        // Each call wraps every element into a new list. The iterator therefore sees the array as
        // it was at that moment, and remove() changes only that list.
        List<JsonValue> values = new ArrayList<JsonValue>();
        for (int i = 0; i < array.length(); i++)
            values.add(wrap(array.opt(i)));
        return values.iterator();
    }
}
