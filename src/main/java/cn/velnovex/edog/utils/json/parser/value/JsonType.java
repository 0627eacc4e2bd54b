/*
 * The three kinds JsonValue.wrap produces; numbers and booleans count as STRING.
 */
package cn.velnovex.edog.utils.json.parser.value;

public enum JsonType {
    DICT, ARRAY, STRING
}
