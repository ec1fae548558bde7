/*
 * Holds one shared Gson that skips fields without @Expose. Its adapters for org.json's JSONObject
 * and JSONArray carry those values as raw JSON by reparsing their text. fromJson and parseObject
 * turn text into beans, and toJsonObject goes the other way through Gson's output. Parse failures
 * are caught and return null rather than throwing.
 */
package cn.brivovia.accountsdk.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * JSON beans through Gson: only fields marked @Expose, named by @SerializedName. Fields typed
 * JSONObject/JSONArray carry the raw JSON. Malformed input gives null.
 */
public class JsonUtil {

    private static final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(JSONObject.class, new TypeAdapter<JSONObject>() {
                @Override
                public void write(JsonWriter out, JSONObject value) throws IOException {
                    // The JSONObject's text is reparsed and written as a tree, so it appears as
                    // nested JSON, not as a quoted string.
                    writeRaw(out, value);
                }

                @Override
                public JSONObject read(JsonReader in) throws IOException {
                    JsonElement element = Streams.parse(in);
                    try {
                        // A JSON value that is not an object, such as a string or a number, sets
                        // the field to null instead of failing.
                        return element.isJsonObject() ? new JSONObject(element.toString()) : null;
                    } catch (JSONException e) {
                        // Wrapped as IOException because read may only throw that; Gson then
                        // rethrows it as a runtime exception, which fromJson catches.
                        throw new IOException(e);
                    }
                }
            })
            .registerTypeAdapter(JSONArray.class, new TypeAdapter<JSONArray>() {
                @Override
                public void write(JsonWriter out, JSONArray value) throws IOException {
                    writeRaw(out, value);
                }

                @Override
                public JSONArray read(JsonReader in) throws IOException {
                    JsonElement element = Streams.parse(in);
                    try {
                        return element.isJsonArray() ? new JSONArray(element.toString()) : null;
                    } catch (JSONException e) {
                        throw new IOException(e);
                    }
                }
            })
            .create();

    private static void writeRaw(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            Streams.write(JsonParser.parseString(value.toString()), out);
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty text returns null without calling Gson.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(JSONObject json, Class<T> clazz) {
        return json == null ? null : fromJson(json.toString(), clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static JSONObject toJsonObject(Object bean) {
        try {
            // A bean whose JSON is not an object fails here and gives null. That includes a
            // String, a list, or a null bean, which serialises to null.
            return new JSONObject(gson.toJson(bean));
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
