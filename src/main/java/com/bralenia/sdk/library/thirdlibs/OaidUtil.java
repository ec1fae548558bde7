/*
 * Fetches the device OAID through OpenDeviceId and caches it in memory and in the OAID_db shared
 * preferences. fetchOaid answers from memory first, then from preferences, and only then queries
 * on a TaskPool FILE-mode thread, saving a non-empty result before reporting it through the
 * Callback.
 */
package com.bralenia.sdk.library.thirdlibs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.openid.OpenDeviceId;
import com.bralenia.sdk.library.network.base.taskpool.TaskMode;
import com.bralenia.sdk.library.network.base.taskpool.TaskPool;
import com.bralenia.sdk.library.network.base.util.UCLog;

public final class OaidUtil {
    /**
     * volatile because the background task writes it while callers of fetchOaid read it on other
     * threads.
     */
    private volatile String oaid = null;

    private OaidUtil() {
    }

    public static OaidUtil getInstance() {
        return SingletonInner.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    public static class SingletonInner {
        private static OaidUtil INSTANCE = new OaidUtil();
    }

    private void saveToPrefs(Context context, String key, String value) {
        final SharedPreferences pref = context.getSharedPreferences("OAID_db", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously; it is called only from the background task.
        editor.commit();
    }

    private String loadFromPrefs(Context context, String key) {
        final SharedPreferences prefs = context.getSharedPreferences("OAID_db", Context.MODE_PRIVATE);
        // Returns an empty string when nothing is saved, which fetchOaid treats as a miss.
        return prefs.getString(key, "");
    }

    /**
     * The lock covers only the cache checks and the queuing of the task. Callbacks for cached
     * values run on the caller's thread; the rest run later on the pool thread.
     */
    public synchronized void fetchOaid(final Context context, final Callback callback) {
        if (!TextUtils.isEmpty(oaid)) {
            if (callback != null) {
                callback.onSuccess(oaid);
            }
            return;
        }

        String cachedOaid = loadFromPrefs(context, "key_oaid");
        if (!TextUtils.isEmpty(cachedOaid)) {
            oaid = cachedOaid;
            if (callback != null) {
                callback.onSuccess(oaid);
            }
            return;
        }
        TaskPool.execute(TaskMode.FILE, new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    int retryCount = 0;
                    // Retries while less than 20 ms have passed, with at most three calls: empty
                    // results raise retryCount from 0 to 1 to 2, and a third empty result breaks
                    // out because 2 > 1.
                    while (System.currentTimeMillis() - startTime < 20) {
                        String oaidCandidate = OpenDeviceId.getOAID(context);
                        if (!TextUtils.isEmpty(oaidCandidate)) {
                            oaid = oaidCandidate;
                            break;
                        } else {
                            if (retryCount > 1) {
                                break;
                            }
                            retryCount++;
                        }
                    }
                    UCLog.log("getOaid", "getOAID = " + oaid + ", mRetryTimes = " + retryCount);
                    if (TextUtils.isEmpty(oaid)) {
                        if (callback != null) {
                            // Getting no OAID is reported as onFailure with a null Throwable, and
                            // nothing is saved.
                            callback.onFailure(null);
                        }
                        return;
                    }
                    saveToPrefs(context, "key_oaid", oaid);
                    if (callback != null) {
                        callback.onSuccess(oaid);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
        });
    }

    public interface Callback {
        void onSuccess(String oaid);

        void onFailure(Throwable e);
    }
}
