// Stand-in for the JPush SDK's receiver base: turns the stand-in's broadcasts (JPushInterface results, delivered notifications) into callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if ("register".equals(type)) {
            onRegister(context, intent.getStringExtra("registration_id"));
            onConnected(context, true);
        } else if ("alias".equals(type)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra("alias"),
                    intent.getIntExtra("sequence", 0), 0));
        } else if (type != null && type.startsWith("notification_") && !JPushInterface.isPushStopped(context)) {
            // A delivered notification: its arrival, its tap or its dismissal; none while push is stopped.
            NotificationMessage message = new NotificationMessage();
            message.notificationTitle = intent.getStringExtra("title");
            message.notificationContent = intent.getStringExtra("content");
            if ("notification_arrived".equals(type)) {
                onNotifyMessageArrived(context, message);
            } else if ("notification_opened".equals(type)) {
                onNotifyMessageOpened(context, message);
            } else if ("notification_dismissed".equals(type)) {
                onNotifyMessageDismiss(context, message);
            }
        }
    }

    /**
     * No broadcast of this stub reaches this, the command, tag or mobile-number callbacks.
     */
    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
