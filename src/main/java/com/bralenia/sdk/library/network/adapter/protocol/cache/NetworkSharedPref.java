/*
 * Opens app-private SharedPreferences whose file name starts with the package name, and offers
 * string get and put on one default file used as a network cache. Every call reopens the file
 * through NetworkConfigure's Context, so that context must be set first.
 */
package com.bralenia.sdk.library.network.adapter.protocol.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.bralenia.sdk.library.network.adapter.NetworkConfigure;

/**
 * debug模式下，使用带".00"后缀的SharedPreferences
 */
public class NetworkSharedPref {
    @SuppressLint("InlinedApi")
    public static SharedPreferences openPrefs(String name) {
        Context context = NetworkConfigure.getContext();
        // E.g. package a.b with name network.cache gives the file a.b.network.cache, or
        // a.b.network.cache.00 in debug, so debug and release data sit in different files.
        String prefsTitle = context.getPackageName() + "." + name;

        if (NetworkConfigure.getDebug()) {
            prefsTitle = prefsTitle + ".00";
        }
        return context.getSharedPreferences(prefsTitle, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getDefaultPrefs() {
        return openPrefs("network.cache");
    }

    public static void putCache(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getCache already sees the new value.
        getDefaultPrefs().edit().putString(key, value).apply();
    }

    public static String getCache(String key, String defValue) {
        return getDefaultPrefs().getString(key, defValue);
    }

}
