/*
 * Measures app start durations by recording a start timestamp for each AppStartType and later
 * reporting the elapsed time through ZKYSdkHelper.sendEvent. onAppStart and recordHotStart write
 * into the startTimes map of one shared instance. A nonzero static coldStartTime takes priority
 * and is recorded as COLD or COLD_LAUNCH on the next onAppStart. reportStartTimes drains the map
 * and sends one event per recorded type.
 */
package com.quasanex.game.zkysdk.appstartfuntags;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import com.blankj.utilcode.util.TimeUtils;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public class AppStartFunTags {

    private static AppStartFunTags instance;

    private SimpleArrayMap<AppStartType, Long> startTimes;
    /**
     * When nonzero, the next onAppStart records this time instead of the current time and then
     * resets it to 0, so it is used once.
     */
    public static long coldStartTime;
    /**
     * Start type used by recordHotStart; once it defaults to HOT_HOME_KEY it stays set, as nothing
     * here clears it.
     */
    public static AppStartType hotStartType = null;

    private AppStartFunTags() {
        if (startTimes == null) {
            startTimes = new SimpleArrayMap<>();
        }
    }

    public static AppStartFunTags getInstance() {
        if (instance == null) {
            synchronized (AppStartFunTags.class) {
                if (instance == null) {
                    instance = new AppStartFunTags();
                }
            }
        }
        return instance;
    }

    private boolean consumePendingStart(AppStartType type) {
        if (type == null) {
            return false;
        }
        // Example: with coldStartTime 5000, onAppStart(HOT_HOME_KEY) records COLD at 5000 instead
        // of HOT_HOME_KEY. It returns true, so onAppStart skips its own record.
        if (coldStartTime != 0) {
            if (AppStartType.ofNormal().contains(type)) {
                recordStartTime(AppStartType.COLD, coldStartTime);
            } else if (AppStartType.ofLaunch().contains(type)) {
                recordStartTime(AppStartType.COLD_LAUNCH, coldStartTime);
            }
            coldStartTime = 0;
            return true;
        }
        return false;
    }

    private void recordStartTime(AppStartType type, long time) {
        if (type != null) {
            // A later record for the same type replaces the earlier time.
            startTimes.put(type, time);
        }
    }

    public void onAppStart(AppStartType type) {
        if (!consumePendingStart(type)) {
            recordStartTime(type, System.currentTimeMillis());
        }
    }

    /**
     * 记录热启动时间，未指定启动类型时默认为 HOME 键
     */
    public void recordHotStart() {
        if (hotStartType == null) {
            hotStartType = AppStartType.HOT_HOME_KEY;
        }
        recordStartTime(hotStartType, System.currentTimeMillis());
    }

    public void reportStartTimes(BaseActivity activity) {
        if (activity == null || startTimes.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        for (AppStartType type : AppStartType.values()) {
            // Each entry is removed as it is read, so each recorded time is reported once. A null
            // activity or an empty map returns early and leaves entries for a later call.
            Long time = startTimes.remove(type);
            if (time != null) {
                reportStartEvent(activity, type, "" + TimeUtils.getTimeSpan(now, time, 1));
            }
        }
    }

    private void reportStartEvent(Context context, AppStartType type, String duration) {
        AcParam param;
        switch (type) {
            case COLD:
                // pos carries the enum ordinal, so COLD is 0 and HOT_LAUNCH is 6, and type carries
                // the short name from toString.
                param = new AcParam("1100", type.ordinal(), duration);
                ZKYSdkHelper.sendEvent(context, "app_start_cold", type.toString(), param);
                break;
            case HOT_HOME_KEY:
            case HOT_BACK_KEY:
            case HOT_RECENT_KEY:
            case HOT_POWER_KEY:
                param = new AcParam("1101", type.ordinal(), duration);
                ZKYSdkHelper.sendEvent(context, "app_start_hot", type.toString(), param);
                break;
            case COLD_LAUNCH:
                param = new AcParam("1102", type.ordinal(), duration);
                ZKYSdkHelper.sendEvent(context, "app_start_cold_launch", type.toString(), param);
                break;
            case HOT_LAUNCH:
                param = new AcParam("1103", type.ordinal(), duration);
                ZKYSdkHelper.sendEvent(context, "app_start_hot_launch", type.toString(), param);
            default:
                break;
        }
    }
}
