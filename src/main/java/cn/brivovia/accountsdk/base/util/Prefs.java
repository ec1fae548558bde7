/*
 * Stores and reads booleans and strings in one fixed, named SharedPreferences file opened through
 * the application context from AppContextHelper. Every save and read goes through
 * getBackgroundPrefs, so all keys share that single file and the same open mode.
 */
package cn.brivovia.accountsdk.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.brivovia.accountsdk.base.adapter.AppContextHelper;

/**
 * 此类作用：保存参数
 */

public class Prefs {

    //获取SharedPreferences
    @SuppressLint("InlinedApi")
    public static SharedPreferences getPrefs(String name) {
        int mode = Context.MODE_PRIVATE;
        // From API 11 on, MODE_MULTI_PROCESS asks the framework to reload the file when another
        // process of the app changes it; on older versions the plain private mode is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mode = Context.MODE_MULTI_PROCESS;
        }
        Context ctx = AppContextHelper.getContext();
        return ctx.getSharedPreferences(name, mode);
    }

    private static SharedPreferences getBackgroundPrefs() {
        return getPrefs("cn.uc.gamesdk.background");
    }

    public static void saveBoolean(String name, boolean val) {
        // commit writes the change synchronously on the calling thread before returning.
        getBackgroundPrefs()
                .edit()
                .putBoolean(name, val)
                .commit();
    }


    public static void saveString(String name, String val) {
        getBackgroundPrefs()
                .edit()
                .putString(name, val)
                .commit();
    }

    //获取数据 后台sharedPreferences
    public static boolean getBoolean2(String name, boolean defValue) {
        // Returns defValue when the key is absent from the file.
        return getBackgroundPrefs()
                .getBoolean(name, defValue);
    }

    //获取数据 后台sharedPreferences
    public static String getString2(String name, String defValue) {
        return getBackgroundPrefs()
                .getString(name, defValue);
    }

}
