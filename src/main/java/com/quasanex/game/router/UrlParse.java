/*
 * Parses a route URL's query into a name-to-value map that keeps insertion order. toUrl swaps any
 * scheme for http so java.net.URL can split out the query, then each pair is decoded as UTF-8. Bad
 * or scheme-less input yields an empty map, never null.
 */
package com.quasanex.game.router;

import com.quasanex.game.util.LogUtil;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * url 解析
 */
public final class UrlParse {

    private static final String TAG = "UrlParse";

    /**
     * 解析URL参数
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> parsedMap = new LinkedHashMap<>();
        URL urlObj = toUrl(url);
        if (urlObj == null) {
            return parsedMap;
        }
        try {
            String query = urlObj.getQuery();
            if (query != null) {
                // The url parameter is taken first and runs to the end of the query, so pairs
                // after it become part of its value. For "a=1&url=X" the index is 4, the value is
                // substring(8) = "X", and the query shrinks to "a=1&".
                int index = ("&" + query).indexOf("&url=");
                if (index >= 0) {
                    parsedMap.put("url", URLDecoder.decode(query.substring(index + 4), "UTF-8"));
                    query = query.substring(0, index);
                }
                if (query.length() > 0) {
                    String[] params = query.split("&");
                    for (String ch : params) {
                        int delimIndex = ch.indexOf("=");
                        // Pairs with no '=', an empty name or an empty value are dropped; a
                        // repeated name keeps its last value.
                        if (delimIndex > 0 && delimIndex < ch.length() - 1) {
                            String name = URLDecoder.decode(ch.substring(0, delimIndex), "UTF-8");
                            String value = URLDecoder.decode(ch.substring(delimIndex + 1), "UTF-8");
                            parsedMap.put(name, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
        return parsedMap;
    }

    // 将自定义 scheme 替换为 http，以便用 URL 解析参数
    private static URL toUrl(String url) {
        if (url == null || url.length() == 0 || !url.contains("://")) {
            return null;
        }
        url = url.substring(url.indexOf("://"));
        try {
            return new URL("http" + url);
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
        return null;
    }
}
