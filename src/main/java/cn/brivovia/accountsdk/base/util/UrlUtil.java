/*
 * Adds a key=value parameter to a URL string while keeping any '#' fragment at the end, reads the
 * query parameters of a Uri into a map, and extracts a host. addParam and getHost are plain
 * pass-throughs to appendParam and getHost2.
 */
package cn.brivovia.accountsdk.base.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlUtil {
    public static String appendParam(String url, String key, String value) {
        // An empty url, key or value returns url unchanged; key and value are otherwise inserted
        // exactly as given, without URL encoding.
        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(value)
        ) {
            return url;
        }
        if (!url.contains("?")) {
            int hashIndex = url.indexOf('#');
            if (hashIndex >= 0) {
                return new StringBuilder(url.substring(0, hashIndex))
                        .append('?')
                        .append(key)
                        .append('=')
                        .append(value)
                        .append(url.substring(hashIndex))
                        .toString();
            }
            return new StringBuilder(url)
                    .append('?')
                    .append(key)
                    .append('=')
                    .append(value)
                    .toString();
        } else {
            if (!url.contains("#")) {
                return new StringBuilder(url)
                        .append('&')
                        .append(key)
                        .append('=')
                        .append(value)
                        .toString();
            }
            //特殊处理url里面含有"#"号的情况,将其插在hash值的前面
            int hashIndex = url.indexOf('#');
            int paramsEnd = url.indexOf('?');
            if (hashIndex > paramsEnd) {
                String hash = url.substring(hashIndex);
                String urlNew = url.substring(0, hashIndex);
                return new StringBuilder(urlNew)
                        .append('&')
                        .append(key)
                        .append('=')
                        .append(value)
                        .append(hash)
                        .toString();
            }
            return new StringBuilder(url)
                    .append('&')
                    .append(key)
                    .append('=')
                    .append(value)
                    .toString();
        }
    }

    public static Map<String, String> getQueryParams(Uri uri) {
        Map<String, String> params = new HashMap<String, String>();
        if (uri == null) {
            return params;
        }
        // Keys come back decoded; for a repeated key getQueryParameter returns its first value, so
        // one entry per key is kept.
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            String param = uri.getQueryParameter(key);
            if (param != null) {
                params.put(key, param);
            }
        }
        return params;
    }


    public static String addParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    public static String getHost(String url) {
        return getHost2(url);
    }

    public static String getHost2(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Empty input yields "", while getHost can return null for a string without an authority
        // part.
        return Uri.parse(url).getHost();
    }
}
