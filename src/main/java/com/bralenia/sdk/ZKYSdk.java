/*
 * Public static entry point that app code calls. init must come first: it wires up Stat,
 * GlobalContext and SdkFacade in that order, reads the optional "debug" switch, and only then sets
 * the initialized flag. onEvent, onEventSync and getData throw a RuntimeException while that flag
 * is false. uninit clears the flag and shuts down Stat. setData forwards straight to GlobalContext
 * without checking the flag.
 */
package com.bralenia.sdk;

import android.content.Context;
import android.util.Log;

import com.bralenia.sdk.library.common.GlobalContext;
import com.bralenia.sdk.library.eclipse.SecurityUtil;
import com.bralenia.sdk.library.network.base.util.UCLog;
import com.bralenia.sdk.library.stat.Stat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SDK入口
 */
public class ZKYSdk {
    /**
     * 未初始化的异常归类信息
     */
    private static final String NO_INIT_EXCEPTION_MSG = "SDK未初始化";
    /**
     * 日志标签
     */
    private static final String LOG_TAG = "ZKYSdk";

    /**
     * 是否调试模式
     */
    private static boolean debugEnabled = true;
    /**
     * SDK是否初始化
     */
    private static boolean initialized;

    private static Context appContext;

    /**
     * The map must not be null: GlobalContext.init reads "ucid", "build" and "ch" from it with
     * containsKey, and this method reads "debug".
     */
    public static void init(Context context, HashMap<String, String> map) {
        appContext = context;
        Stat.init(appContext);
        GlobalContext.init(context, map);
        SdkFacade.init(context, false);
        if (map.containsKey("debug")) {
            // Boolean.valueOf yields true only for "true" in any letter case; "yes", "1" or a null
            // value give false. Without a "debug" key, debugEnabled keeps its current value, which
            // starts as true, and UCLog is not touched.
            debugEnabled = Boolean.valueOf(map.get("debug"));
            UCLog.setDebugMode(debugEnabled);
        }
        // Set last, so if any earlier step throws, the SDK stays uninitialised and the event
        // methods keep refusing calls.
        initialized = true;
        Log.d(LOG_TAG, "init success");
    }

    /**
     * The log text is built and printed before the init check, so it appears even when the call
     * then throws. For act "login" and map {uid=7} it reads "onEvent act : login,  parameterMap :
     * uid=7,". A null or empty map leaves only the act part.
     */
    public static void onEvent(String act, HashMap<String, String> map) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("onEvent act : ").append(act).append(",  ");
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, String>> entrys = map.entrySet();
            stringBuffer.append("parameterMap : ");
            for (Map.Entry<String, String> entry : entrys) {
                stringBuffer.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
            }
        }
        logDebug(LOG_TAG, stringBuffer.toString());
        if (!initialized) {
            throw new RuntimeException(LOG_TAG + "#onEvent, " + NO_INIT_EXCEPTION_MSG);
        }
        Stat.newAcLogItem(act).addParams(map).submit();
    }

    /**
     * Same as onEvent, but the item is reported at once through commit instead of queued.
     */
    public static void onEventSync(String act, HashMap<String, String> map) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("onEventSync act : ").append(act).append(",  ");
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, String>> entrys = map.entrySet();
            stringBuffer.append("parameterMap : ");
            for (Map.Entry<String, String> entry : entrys) {
                stringBuffer.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
            }
        }
        logDebug(LOG_TAG, stringBuffer.toString());
        if (!initialized) {
            throw new RuntimeException(LOG_TAG + "#onEventSync, " + NO_INIT_EXCEPTION_MSG);
        }
        Stat.newAcLogItem(act).addParams(map).commit();
    }

    /**
     * Returns "" for any key not listed. A null key throws NullPointerException, because a Java
     * switch on a null String does so.
     */
    public static String getData(String key) {
        String result = "";
        if (!initialized) {
            throw new RuntimeException(LOG_TAG + "#onEventSync, " + NO_INIT_EXCEPTION_MSG);
        }
        switch (key) {
            case "wx_app_id":
            case "wx_app_id_test":
            case "wx_app_secret":
            case "wx_app_secret_test":
            case "qq_app_secret":
                // The five listed keys are passed by name to SecurityUtil.cipherString, and its
                // result is returned as is.
                result = decryptValue(key);
                break;
            case "utdid":
                result = GlobalContext.getInstance().getUtdid();
                break;
            case "oaid":
                result = GlobalContext.getInstance().getOaid();
                break;
        }
        return result;
    }

    /**
     * No init check: before GlobalContext.init has run, the update is silently dropped.
     */
    public static void setData(HashMap<String, String> map) {
        GlobalContext.updateParams(map);
    }

    /**
     * GlobalContext keeps its values and debugEnabled keeps its setting, so a later init
     * overwrites only what init itself assigns.
     */
    public static void uninit() {
        Stat.uninit();
        appContext = null;
        initialized = false;
    }

    private static String decryptValue(String key) {
        return SecurityUtil.cipherString(key);
    }

    /**
     * debugEnabled starts true, so messages print unless init received a "debug" value other than
     * "true".
     */
    private static void logDebug(String tag, String log) {
        if (debugEnabled) {
            Log.d(tag, log);
        }
    }
}
