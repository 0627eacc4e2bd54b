// Stands in for the JSON library the app carried as cn.velnovex.edog.thirdparty.json (over org.json):
// a missing key, a value of the wrong type or text that is no JSON.
package cn.velnovex.edog.thirdparty.json;

public class JsonException extends Exception {

    public JsonException(Throwable cause) {
        super(cause);
    }
}
