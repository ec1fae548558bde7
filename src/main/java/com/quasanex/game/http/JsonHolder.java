package com.quasanex.game.http;

import com.google.gson.Gson;

/**
 * The one Gson instance shared by the Retrofit converter and the web pages' JSON replies.
 */
public class JsonHolder {
    private final Gson jsonParser = new Gson();

    private JsonHolder() {
    }

    private static class Holder {
        private static final JsonHolder INSTANCE = new JsonHolder();
    }

    public static JsonHolder getInstance() {
        return Holder.INSTANCE;
    }

    public Gson getJsonParser() {
        return jsonParser;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return jsonParser.fromJson(json, classOfT);
    }
}
