/*
 * Holds one Document whose root JsonParser sets through the package-private setRoot. Each setRoot
 * replaces the earlier root, and getRoot returns null until the first one is set.
 */
package cn.velnovex.edog.utils.json.parser;

import cn.velnovex.edog.utils.json.parser.value.JsonValue;

/**
 * Keeps what JsonParser read as a document of JsonValues.
 */
public class JsonDocumentBuilder {

    public static class Document {
        private JsonValue root;

        public JsonValue getRoot() {
            return root;
        }
    }

    private final Document document = new Document();

    void setRoot(Object value) {
        document.root = JsonValue.wrap(value);
    }

    public Document getDocument() {
        return document;
    }
}
