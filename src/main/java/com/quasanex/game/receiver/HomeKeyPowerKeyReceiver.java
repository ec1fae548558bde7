/*
 * Records in a shared static field how the app was last sent away: home key, recent-apps key or
 * screen off. Close-system-dialog broadcasts are used only while the foreground monitor flag is
 * set, but screen-off is recorded without that check. The field holds only the latest type, since
 * each matching broadcast overwrites it.
 */
package com.quasanex.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quasanex.game.listener.ForegroundSwitchUpMonitor;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.zkysdk.appstartfuntags.AppStartFunTags;
import com.quasanex.game.zkysdk.appstartfuntags.AppStartType;

/**
 * 按下 home键、电源键 的广播接收者
 */

public class HomeKeyPowerKeyReceiver extends BroadcastReceiver implements ReceiverManager.IReceiver {
    private static final String TAG = "HomeKeyPowerKeyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {//监听的Home键等
            //前台未启动时不需要记录
            if (!ForegroundSwitchUpMonitor.sAppIntoForeground) {
                return;
            }
            // The system puts the cause of the dialog close in the "reason" extra; any reason
            // other than the two checked leaves the stored type unchanged.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                //表示按了home键,程序到了后台
                LogUtil.logDebug(TAG, "按下了home键");
                AppStartFunTags.hotStartType = AppStartType.HOT_HOME_KEY;
            } else if ("recentapps".equals(reason)) {
                //表示显示最近使用的程序列表
                LogUtil.logDebug(TAG, "按下了最近任务键");
                AppStartFunTags.hotStartType = AppStartType.HOT_RECENT_KEY;
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {//锁屏
            LogUtil.logDebug(TAG, "按下了电源键");
            AppStartFunTags.hotStartType = AppStartType.HOT_POWER_KEY;
        }
    }

    @Override
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
