/*
 * Loads search categories from the raw resource search_category JSON into two parallel lists.
 * categories holds one map per group, with its name under "g" and its "drawable". groups holds, at
 * the same index, that group's children, each a map with key "c". getInstance creates the single
 * instance and loads it on first use, and later calls return the same lists.
 */
package cn.velnovex.edog.utils;

import cn.velnovex.edog.App;
import cn.velnovex.edog.utils.json.parser.JsonDocumentBuilder;
import cn.velnovex.edog.utils.json.parser.JsonParser;
import cn.velnovex.edog.utils.json.parser.value.JsonArray;
import cn.velnovex.edog.utils.json.parser.value.JsonObject;
import cn.velnovex.edog.utils.json.parser.value.JsonString;
import cn.velnovex.edog.utils.json.parser.value.JsonType;
import cn.velnovex.edog.utils.json.parser.value.JsonValue;
import cn.velnovex.edoglite.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchCategories {

    private static SearchCategories instance = null;

    /**
     * Each entry is the same map object to which addGroupChildren later adds "drawable".
     */
    private List<Map<String, String>> categories = new ArrayList();

    private List<List<Map<String, String>>> groups = new ArrayList();

    private JsonValue root = null;

    public static SearchCategories getInstance() {
        if (instance == null) {
            instance = new SearchCategories();
            instance.loadCategories();
        }
        return instance;
    }

    public void loadCategories() {
        try {
            JsonDocumentBuilder builder = new JsonDocumentBuilder();
            JsonParser parser = new JsonParser();
            parser.setHandler(builder);
            // The resource is read as UTF-8 in 1024-char chunks into a StringWriter and parsed in
            // one call; the builder, set as the parser's handler, yields the document.
            InputStream is = App.context.getResources().openRawResource(R.raw.search_category);
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1)
                    writer.write(buffer, 0, n);
            } finally {
                is.close();
            }
            String jsonString = writer.toString();
            parser.parse(jsonString);
            this.root = builder.getDocument().getRoot();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return;
        } catch (IOException ex) {
            ex.printStackTrace();

            return;
        }

        // Expected shape: {"list":["Food"],"Food":["ic_food",["Chinese","Western"]]} yields
        // categories [{g:Food, drawable:ic_food}] and groups [[{c:Chinese},{c:Western}]]. A root
        // that is not a dict adds nothing.
        if (this.root.getType() == JsonType.DICT) {
            JsonObject root = (JsonObject)this.root;

            Iterator itr = root.getArray("list").iterator();

            while (itr.hasNext()) {
                JsonValue cVal = (JsonValue)itr.next();

                // Non-string entries in "list" are skipped without adding a group, so the indexes
                // of categories and groups stay aligned.
                if (cVal.getType() == JsonType.STRING) {
                    Map<String, String> first = new HashMap<String, String>();
                    String name = ((JsonString)cVal).getValue();
                    first.put("g", name);
                    getCategories().add(first);

                    List<Map<String, String>> child = new ArrayList();
                    addGroupChildren(root, first, child, name);

                    // The child list is added even when empty, which keeps groups parallel to
                    // categories. Calling loadCategories again appends duplicates, since nothing
                    // is cleared.
                    getGroups().add(child);
                }
            }
        }
    }

    public void addGroupChildren(JsonObject dict, Map<String, String> group, List<Map<String, String>> child, String categoryName) {
        JsonArray parseArray = dict.getArray(categoryName);
        // A category with no array of its own gets no drawable and no children.
        if (parseArray == null) {
            Logger.logMessage("group child " + categoryName + " null");
            return;
        }
        int i = 0;
        Iterator itr = parseArray.iterator();
        // Only the first two entries of a category are read: its drawable and its child list
        while (itr.hasNext()) {
            JsonValue val = (JsonValue)itr.next();
            if (val.getType() == JsonType.STRING) {
                String drawable = ((JsonString)val).getValue();
                group.put("drawable", drawable);
            } else if (val.getType() == JsonType.ARRAY) {
                JsonArray arr = (JsonArray)val;
                Iterator itr2 = arr.iterator();
                while (itr2.hasNext()) {
                    JsonValue vv = (JsonValue)itr2.next();
                    Map<String, String> childName = new HashMap<String, String>();
                    // Non-string children are dropped, and the map built for them is discarded.
                    if (vv.getType() == JsonType.STRING) {
                        String cname = ((JsonString)vv).getValue();
                        childName.put("c", cname);
                        child.add(childName);
                    }

                }
            }

            if (i == 1)
                break;
            i++;
        }
    }

    public List<Map<String, String>> getCategories() {
        return this.categories;
    }

    public List<List<Map<String, String>>> getGroups() {
        return this.groups;
    }
}
