package com.bralenia.sdk.library.network.base.util.json;

import org.json.JSONObject;

/**
 * The account SDK's Gson-based JsonUtil, with the stats SDK's method names.
 */
public class JsonUtil extends cn.brivovia.accountsdk.base.util.JsonUtil {

    public static <T> T fromJsonString(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T fromJsonObject(JSONObject json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static JSONObject parseJsonObject(String json) {
        return toJsonObject(json);
    }
}
