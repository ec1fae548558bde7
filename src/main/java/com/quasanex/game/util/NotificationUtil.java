/*
 * Registers a notification channel with the system NotificationManager. Because
 * NotificationChannel exists only from API 26, callers must check the SDK version first, as
 * NotificationUtil$1 does.
 */
package com.quasanex.game.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {

    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context, String cid, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(cid, name, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering an id that already exists is accepted by the platform and does not create a
        // second channel.
        if (null != notificationManager) {
            notificationManager.createNotificationChannel(channel);
        }
    }
}
