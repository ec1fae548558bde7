/*
 * Reroutes the main thread's activity launches through a Handler.Callback placed on
 * ActivityThread.mH, so AfuVersionInfo can patch each launched activity's ActivityInfo before the
 * framework acts on it. inject reads mH by reflection, saves its current mCallback and installs a
 * PatchCallback that wraps it, and restore writes the saved callback back. PatchCallback rewrites
 * only the two message shapes that carry a launch, then hands every message on, so other
 * main-thread messages keep their normal handling.
 */
package alnevik.afu.core.hook;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.List;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: inject the callback of ActivityThread.mH, so that every activity launched gets the
 * upgrade package's ActivityInfo
 */
public class ActivityThreadHandlerInjector implements Injector {

    /**
     * The ActivityThread whose mH is hooked; it is only read through reflection.
     */
    private final Object activityThread;
    /**
     * The hooked mH and its prior callback, both null until inject succeeds; they are the only
     * state restore uses.
     */
    private Handler handler;
    private Handler.Callback originalCallback;

    public ActivityThreadHandlerInjector(Object activityThread) {
        this.activityThread = activityThread;
    }

    @Override
    public long inject(AfuVersionInfo versionInfo) throws Throwable {
        long start = SystemClock.elapsedRealtime();
        Field mHField = activityThread.getClass().getDeclaredField("mH");
        mHField.setAccessible(true);
        Handler h = (Handler) mHField.get(activityThread);
        // mCallback is declared on Handler itself, so the field is looked up there and not on mH's
        // own subclass.
        Field mCallbackField = Handler.class.getDeclaredField("mCallback");
        mCallbackField.setAccessible(true);
        Handler.Callback original = (Handler.Callback) mCallbackField.get(h);
        // Handler consults mCallback before its own handleMessage, so PatchCallback sees every
        // message first.
        mCallbackField.set(h, new PatchCallback(versionInfo, original));
        // Recorded only once the callback is in place, so restore leaves an untouched handler alone.
        handler = h;
        originalCallback = original;
        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void restore(AfuVersionInfo versionInfo) {
        // A restore without a completed inject does nothing; after one, originalCallback may be
        // null, which leaves mH with no callback again.
        if (handler != null) {
            try {
                Field mCallbackField = Handler.class.getDeclaredField("mCallback");
                mCallbackField.setAccessible(true);
                mCallbackField.set(handler, originalCallback);
            } catch (Throwable ignored) {
                AfuLog.warn(ignored);
            }
        }
    }

    @Override
    public String getName() {
        return "activity_thread_handler";
    }

    /**
     * Patches the ActivityInfo of a launch message, then lets the original callback or mH itself
     * handle the message.
     */
    private static class PatchCallback implements Handler.Callback {

        private final AfuVersionInfo versionInfo;
        private final Handler.Callback original;

        PatchCallback(AfuVersionInfo versionInfo, Handler.Callback original) {
            this.versionInfo = versionInfo;
            this.original = original;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (msg.what == 100) {
                    // LAUNCH_ACTIVITY before API 28 carries an ActivityClientRecord.
                    patchActivityInfo(msg.obj, "activityInfo");
                } else if (msg.what == 159) {
                    // EXECUTE_TRANSACTION from API 28 carries a ClientTransaction whose callbacks
                    // include the LaunchActivityItem.
                    List<?> callbacks = (List<?>) msg.obj.getClass().getMethod("getCallbacks").invoke(msg.obj);
                    if (callbacks != null) {
                        for (Object item : callbacks) {
                            // Matched by class name suffix, so no hidden framework class has to be
                            // loaded; other callbacks in the same transaction are left alone.
                            if (item != null && item.getClass().getName().endsWith("LaunchActivityItem")) {
                                patchActivityInfo(item, "mInfo");
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // A failed patch is logged and the message still goes on, so the launch proceeds
                // with its unpatched ActivityInfo.
                AfuLog.warn(e);
            }
            // Returning false makes Handler call mH's own handleMessage; with no prior callback
            // that is what happens, and with one, its result decides.
            return original != null && original.handleMessage(msg);
        }

        private void patchActivityInfo(Object holder, String fieldName) throws Exception {
            // getDeclaredField finds only fields declared on the holder's exact class, not
            // inherited ones; a miss throws and is caught in handleMessage.
            Field field = holder.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            versionInfo.patchComponent((ActivityInfo) field.get(holder));
        }
    }
}
