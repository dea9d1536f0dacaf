package com.solradex.kgshop.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers over one shared Gson. Whole numbers read into maps stay whole (Long), so a map
 * parsed and written again sends 5 as 5, not 5.0.
 */
public class GsonUtil {

    /**
     * disableHtmlEscaping writes characters such as <, > and & as they are instead of as unicode
     * escapes. LONG_OR_DOUBLE makes untyped numbers Long when whole and Double otherwise.
     */
    private static final Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    /**
     * Reads one top-level field of a JSON object as text: a string without its quotes, a number or
     * boolean as written (0 gives "0"), an object or array as its JSON text. A missing field, a
     * JSON null, or input that is not a JSON object gives null.
     */
    public static String getFieldValue(String json, String key) {
        if (json == null || key == null) {
            return null;
        }
        JsonElement element;
        try {
            // Malformed text gives null instead of an exception.
            element = JsonParser.parseString(json);
        } catch (JsonParseException e) {
            return null;
        }
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonElement value = ((JsonObject) element).get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonPrimitive()) {
            return value.getAsString();
        }
        // An object or array comes back as compact JSON text.
        return value.toString();
    }

    public static String parseMapToJson(Map map) {
        return gson.toJson(map);
    }

    public static String parseBeanToJson(Object bean) {
        return gson.toJson(bean);
    }

    public static String parseListToJson(List list) {
        return gson.toJson(list);
    }

    /**
     * Null, empty or unparsable text gives null.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            // Gson returns null for null or empty text. Malformed text raises a
            // JsonSyntaxException, which is a JsonParseException and is caught here.
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * type is the full list type, such as new TypeToken&lt;List&lt;String&gt;&gt;() {}.getType(). The
     * result is a raw List so callers may assign it or cast it to the list type they asked for.
     * Null, empty or unparsable text gives null.
     */
    public static List parseJsonToList(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Null, empty or unparsable text gives null.
     */
    public static Map<String, Object> parseJsonToMap(String json) {
        try {
            // The anonymous TypeToken subclass keeps Map<String, Object> at runtime. Values become
            // String, Long, Double, Boolean, nested maps or lists.
            return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Each array element becomes one clazz instance. Null, empty or "null" text gives an empty
     * list; text that is not a JSON array throws a RuntimeException, which callers catch to report
     * bad data.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        // Blank text counts as no data.
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonElement element = JsonParser.parseString(json);
        // The literal null also gives an empty list.
        if (element.isJsonNull()) {
            return list;
        }
        // Throws IllegalStateException for an object or a primitive. A malformed parse above also
        // throws an unchecked exception.
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            // Each element is read on its own, so clazz needs no generic type token. A JSON null
            // element adds null.
            list.add(gson.fromJson(item, clazz));
        }
        return list;
    }
}
