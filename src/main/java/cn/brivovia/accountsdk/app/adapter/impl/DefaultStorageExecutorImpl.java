/*
 * Wraps one SharedPreferences file named accountsdk_storage in string get, put and remove calls.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.accountsdk.core.config.IStorageExecutor;

/**
 * Keeps the SDK's values in a private SharedPreferences file when the app gives no storage.
 */
public class DefaultStorageExecutorImpl implements IStorageExecutor {

    private final SharedPreferences prefs;

    public DefaultStorageExecutorImpl(Context context) {
        prefs = context.getSharedPreferences("accountsdk_storage", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return prefs.getString(key, defaultValue);
    }

    @Override
    public boolean remove(String key) {
        // commit writes synchronously and returns whether the write succeeded, and both put and
        // remove pass that result back to the caller.
        return prefs.edit().remove(key).commit();
    }

    @Override
    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
