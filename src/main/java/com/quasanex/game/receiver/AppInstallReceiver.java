/*
 * Reacts to package-added and package-replaced broadcasts for packages that have an install record
 * in the task manager, and ignores any others. For a recorded package with a stored task, it
 * reports the install and marks the task as installed. It then tells that game's download
 * listeners, posts refresh and status events, and deletes the downloaded APK unless the saved
 * setting says otherwise. Registration is driven by ReceiverManager through the IReceiver
 * interface.
 */
package com.quasanex.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.bean.InstallApkRecord;
import com.quasanex.game.down.ApklDownloadListener;
import com.quasanex.game.down.DownloadStat;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.event.DownInstallSuccessEvent;
import com.quasanex.game.event.TaskStatusEvent;
import com.quasanex.game.util.LogUtil;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用安装广播接收者
 */
public class AppInstallReceiver extends BroadcastReceiver implements ReceiverManager.IReceiver {
    private static final String TAG = "AppInstallReceiver";

    public AppInstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logInfo(TAG, "AppInstallReceiver " + intent.getAction());
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            //安装成功时调用
            String packageName = intent.getDataString().substring(8);
            LogUtils.i(TAG, "安装成功：" + packageName);

            //不是app盒子自己安装的不处理
            InstallApkRecord installApkRecord = TasksManager.getInstance().getInstallRecords().get(packageName);
            if (installApkRecord == null) {
                LogUtils.i(TAG, "安装成功：" + packageName + "  但不是app盒子安装的");
                return;
            }

            //更新数据库
            TasksManagerModel taskModelByKeyVal = TasksManager.getInstance().findTask("packageName", packageName);
            LogUtils.i(TAG, "安装成功 taskModelByKeyVal is null ? " + (taskModelByKeyVal == null));
            if (taskModelByKeyVal != null) {
                DownloadStat.reportInstallSuccess(taskModelByKeyVal.getGameId());
                taskModelByKeyVal.setInstallState(1);
                TasksManager.getInstance().updateTask(taskModelByKeyVal);
                //通知该游戏的下载监听器
                Set<ApklDownloadListener> listenerSet = TasksManager.getInstance().getListenersByGameId().get(taskModelByKeyVal.getGameId());
                if (listenerSet != null) {
                    for (ApklDownloadListener listener : listenerSet) {
                        listener.onAllTasksPaused();
                    }
                }

                //更新刷新
                EventBus.getDefault().post(new DownInstallSuccessEvent(taskModelByKeyVal));
                LogUtils.a(TAG, "更新数据库安装成功记录：" + taskModelByKeyVal.getName());
                //删除安装包
                boolean isDeleteApk = SPUtils.getInstance().getBoolean("spInstallDel", true);
                if (isDeleteApk) {
                    TasksManager.getInstance().deleteLocalFile(taskModelByKeyVal);
                }


                // The game id is stored as a string; a non-numeric id makes parseInt throw, and
                // the catch keeps that from escaping onReceive after the earlier updates have
                // already run.
                try {
                    EventBus.getDefault().post(new TaskStatusEvent(1,
                            Integer.parseInt(taskModelByKeyVal.getGameId()) , 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        // Package broadcasts carry a package: URI, so the filter needs this data scheme to match
        // them; onReceive acts only on the added and replaced actions.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction("android.intent.action.INSTALL_PACKAGE");
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
