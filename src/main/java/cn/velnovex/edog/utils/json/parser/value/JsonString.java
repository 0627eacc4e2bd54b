/*
 * Holds a scalar JSON value as the text JsonValue.wrap made from it, with type STRING.
 */
package cn.velnovex.edog.utils.json.parser.value;

public class JsonString extends JsonValue {

    private final String value;

    JsonString(String value) {
        this.value = value;
    }

    @Override
    public JsonType getType() {
        return JsonType.STRING;
    }

    public String getValue() {
        return value;
    }
}
