/*
 * Maps each connectivity broadcast to one of three outcomes. With no connected network it posts
 * NetworkDisconnectedEvent and calls onWifiOff. A connected non-WiFi network calls onWifiOff
 * alone, and a WiFi connection calls onNetRecover. register and unregister pair the receiver with
 * CONNECTIVITY_ACTION on the given context.
 */
package com.quasanex.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quasanex.game.down.TasksManager;
import com.quasanex.game.event.NetworkDisconnectedEvent;
import com.quasanex.game.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络连接变化的广播接收者：断开时发出 NetworkDisconnectedEvent 并暂停仅WiFi的下载，连上WiFi时恢复下载
 */

public class ConnectionChangeReceiver extends BroadcastReceiver implements ReceiverManager.IReceiver {
    private static final String TAG = "ConnectionChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            LogUtil.logDebug(TAG, "网络断开");
            EventBus.getDefault().post(new NetworkDisconnectedEvent());
            TasksManager.getInstance().onWifiOff();
        } else if (info.getType() != ConnectivityManager.TYPE_WIFI) {
            TasksManager.getInstance().onWifiOff();
        } else {
            TasksManager.getInstance().onNetRecover();
        }
    }

    @Override
    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
