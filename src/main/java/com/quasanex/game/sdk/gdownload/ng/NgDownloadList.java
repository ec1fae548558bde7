/*
 * Keeps a process-wide singleton record of started download tasks, each entered as a TaskInfo,
 * together with the download manager handed over at initialization. Tasks are appended through the
 * synchronized addTask, which ignores null.
 */
package com.quasanex.game.sdk.gdownload.ng;

import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.parameter.TaskInfo;

import com.quasanex.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 记录已启动的下载任务。
 */
public class NgDownloadList {
    private IUCDownloadManager downloadManager;
    private final List<TaskInfo> taskList = new ArrayList<>();
    private static final String TAG = "NgDownloadList";

    private NgDownloadList() {}

    public static NgDownloadList getInstance() {
        return SingletonInner.INSTANCE;
    }

    /**
     * 内部类的单例
     */
    private static class SingletonInner {
        /**
         * The holder class creates the instance only when getInstance first reads it, and JVM
         * class initialization runs that creation once.
         */
        private static final NgDownloadList INSTANCE = new NgDownloadList();
    }

    public void setDownloadManager(IUCDownloadManager downloadManager) {
        LogUtil.logDebug(TAG, "init");
        this.downloadManager = downloadManager;
    }

    public synchronized void addTask(TaskInfo taskInfo) {
        if (taskInfo != null) {
            taskList.add(taskInfo);
        }
    }
}
