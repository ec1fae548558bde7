/*
 * Handles the two actions sent from download notifications, both keyed by the "ext_game_id" extra.
 * A click installs the APK whose path is in the "ext_file_path" extra, records a tracking event
 * and removes that game's notification. A dismissal only records its own event and removes the
 * notification. A null or unknown action does nothing.
 */
package com.quasanex.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasanex.game.notification.DownloadNotificationManager;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.io.File;

/**
 * 通知广播接收者
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        final String gameId = intent.getStringExtra("ext_game_id");
        if (action != null) {
            switch (action) {
                case "com.quasanex.game.receiver.click_notification": {//点击通知
                    String fileName = intent.getStringExtra("ext_file_path");
                    //安装应用
                    File file = new File(fileName);
                    BaseAppUtil.installApk(context, file);
                    // The cast gives the null argument a type, which picks the trackSyncEvent
                    // overload that is called.
                    ZKYSdkHelper.trackSyncEvent("notification_install_click", gameId, (AcParam) null);
                    LogUtil.logDebug("NotificationReceiver", "com.quasanex.game.receiver.click_notification");
                    DownloadNotificationManager.getInstance().removeNotification(gameId);
                }
                break;
                case "com.quasanex.game.receiver.delete_notification": {//删除通知
                    ZKYSdkHelper.trackSyncEvent("notification_install_delete", gameId, (AcParam) null);
                    LogUtil.logDebug("NotificationReceiver", "com.quasanex.game.receiver.delete_notification");
                    DownloadNotificationManager.getInstance().removeNotification(gameId);
                }
                break;
            }
        }
    }
}
