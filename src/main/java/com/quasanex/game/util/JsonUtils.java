/*
 * Small Gson helpers that create a new Gson per call; on failure they log through LogUtil.logError
 * and return null instead of throwing.
 */
package com.quasanex.game.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public final class JsonUtils {
    /**
     * Returns null for null input or when serialization fails.
     */
    public static String toJsonString(Object src) {
        String json = null;
        if (src != null) {
            try {
                Gson gson = new Gson();
                json = gson.toJson(src);
            } catch (Exception e) {
                LogUtil.logError("objToStrJson", e.getMessage());
            }
        }
        return json;
    }

    /**
     * Converts list elements by serializing to JSON and parsing the result as T[], for example
     * turning generic maps into beans. The list from Arrays.asList is fixed-size, so add or remove
     * throws.
     */
    public static <T> List<T> convertList(List<T> srcList, Class<T[]> tClass) {
        if(null == srcList){
            return null;
        }
        List<T> list = null;
        try {
            Gson gson = new Gson();
            T[] arT = gson.fromJson(gson.toJson(srcList), tClass);
            list = java.util.Arrays.asList(arT);
        } catch (Exception e) {
            LogUtil.logError("jsonStrToListObj", e.getMessage());
        }
        return list;
    }

    /**
     * Null or empty text returns null. The JSON text null also ends as null, because Arrays.asList
     * throws on the null array and the exception is caught.
     */
    public static <T> List<T> jsonToList(String json, Class<T[]> tClass) {
        if(TextUtils.isEmpty(json)){
            return null;
        }
        List<T> list = null;
        try {
            Gson gson = new Gson();
            T[] arT = gson.fromJson(json, tClass);
            list = java.util.Arrays.asList(arT);
        } catch (Exception e) {
            LogUtil.logError("jsonStrToListObj", e.getMessage());
        }
        return list;
    }
}
