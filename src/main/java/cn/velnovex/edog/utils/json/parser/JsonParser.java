package cn.velnovex.edog.utils.json.parser;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Reads JSON text (over org.json) and hands its value to the builder set with setHandler.
 */
public class JsonParser {

    private JsonDocumentBuilder handler;

    public void setHandler(JsonDocumentBuilder handler) {
        this.handler = handler;
    }

    /** @throws IllegalStateException when the text is no JSON */
    public void parse(String text) {
        try {
            handler.setRoot(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
