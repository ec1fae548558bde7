/*
 * Bridges the download library's state callbacks for one game download to an
 * IGlobalDownloadListener and to the stored TasksManagerModel whose game id matches the listener's
 * task key. Lifecycle callbacks write a status code into that model: 101 on start, 102 on content
 * length, 103 on stop and 106 on retry. On completion it asks the manager for the task's final
 * state, or falls back to the model when it is resumable. It then either records the file and
 * package name, sets 104 and notifies observers, or hands the model to NgFileDownMonitor for a
 * delayed retry. Errors and both completion outcomes that find a model end by stopping and
 * releasing the task in the manager.
 */
package com.quasanex.game.sdk.gdownload.ng;

import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.parameter.ITaskStateEvent;
import cn.uc.downloadlib.parameter.TaskInfo;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.down.DownloadStat;
import com.quasanex.game.down.IGlobalDownloadListener;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.sdk.gdownload.DownloadUtils;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;

/**
 * Description:ng 下载监听
 */

public class NgDownloadListener implements ITaskStateEvent {

    private static final String TAG = "NgDownloadListener";

    /**
     * May be null; completion then relies only on the resumable check, and notifyTaskFinish does
     * nothing.
     */
    private IUCDownloadManager downloadManager;
    /**
     * Every model lookup here goes through its getTaskKey, matched against stored game ids.
     */
    private IGlobalDownloadListener globalListener;

    public NgDownloadListener(IUCDownloadManager downloadManager,
                              IGlobalDownloadListener globalListener) {
        this.downloadManager = downloadManager;
        this.globalListener = globalListener;
    }

    @Override
    public void onStarted() {
        LogUtil.logDebug(TAG, " onPrepare...");

        if (globalListener != null) {
            // Zero progress is reported before the stored status moves to 101.
            globalListener.onProgress(0, 0);
        }
        updateTaskStatus(101);
    }

    @Override
    public void onContentLength(long downloadedBytes, long fileLength) {
        LogUtil.logDebug(TAG, "onReceiveFileLength... downloadedBytes = " + downloadedBytes + ", fileLength = " + fileLength);

        IGlobalDownloadListener listener = globalListener;

        updateTaskStatus(102);
    }

    @Override
    public void onProgressUpdate(long downloadedBytes, long fileLength, long speed) {
        if (globalListener != null) {
            // The speed goes through DownloadUtils.bytesToKb and is passed ahead of the byte
            // counts. This callback leaves the stored model unchanged.
            globalListener.onProgressWithSpeed(DownloadUtils.bytesToKb(speed), downloadedBytes, fileLength);
        }
    }

    @Override
    public void onStopped() {
        LogUtil.logDebug(TAG, " onPause...");

        if (globalListener != null) {
            globalListener.onStart(0, 0);
        }
        updateTaskStatus(103);
    }

    @Override
    public void onRetry(int arg0, int arg1) {
        LogUtil.logDebug(TAG, " onRetry...arg0 = " + arg0 + ", arg1 = " + arg1);

        updateTaskStatus(106);
    }

    @Override
    public void onError(long id, Throwable tr, int notReceiveBytes) {
        LogUtil.logDebug(TAG, " onError...");

        if (globalListener == null) {
            return;
        }
        // The listener hears of the error even when no model matches. The stop, release and retry
        // below need the model's task id.
        globalListener.onError(tr);
        TasksManagerModel model = TasksManager.getInstance().findTaskByGameId(globalListener.getTaskKey());
        if (model == null) {
            return;
        }
        // The task is released in the manager before the monitor schedules its delayed restart of
        // the same model.
        notifyTaskFinish(model.getTaskId());
        NgFileDownMonitor.getInstance().onTaskError(model);
    }

    @Override
    public void onCompleted(long bytes, long total, long speed) {
        LogUtil.logDebug(TAG, " onComplete...");
        // Becomes true only when the manager reports STATUS_SUCCESS, or when a fallback branch
        // accepts a resumable model.
        boolean downSuccess = false;
        if (globalListener == null) {
            return;
        }

        TasksManagerModel model = TasksManager.getInstance().findTaskByGameId(globalListener.getTaskKey());
        if (model == null) {
            LogUtil.logDebug(TAG, " onComplete task task mode is null return ");
            return;
        }

        LogUtil.logDebug(TAG, String.format(" onComplete local task model gameId = %s, status = %d, filePath = %s ", model.getGameId(), model.getApkStatus(), model.getFilePath()));

        // The manager query below fills taskInfo. On the fallback paths only field b is set, to the
        // file the task wrote (the stored path and its MD5), and it later becomes the file name.
        TaskInfo taskInfo = new TaskInfo();
        if (downloadManager != null) {
            // Only a result of 10000 lets taskInfo.status decide. Any other result drops to the
            // resumable fallback.
            int ret = downloadManager.getTaskInfo(model.getTaskId(), taskInfo);
            if (ret == 10000) {
                if (taskInfo.status == TaskInfo.STATUS_SUCCESS) {
                    downSuccess = true;
                } else {
                    LogUtil.logDebug(TAG, " onComplete task failed other status = " + taskInfo.status); // 并不是由于错误导致回调
                }
            } else {
                LogUtil.logDebug(TAG, " onComplete get TaskInfo error " + ret);    // 获取任务信息错误
                // If the query fails, or no manager was given, a resumable model still counts as
                // done. Its file name is then the file the task wrote.
                if (TasksManager.isResumable(model)) {
                    // This is the same name createDownloadTask built: it passed the stored path as
                    // filePath and its md5 as fileName. For a stored path P, the name is P
                    // followed directly by md5(P).
                    taskInfo.filePath = model.getFilePath() + DownloadUtils.md5(model.getFilePath());
                    downSuccess = true;
                }
            }
        } else {
            if (TasksManager.isResumable(model)) {
                taskInfo.filePath = model.getFilePath() + DownloadUtils.md5(model.getFilePath());
                downSuccess = true;
            }
        }

        if (downSuccess) {
            // Either branch ends in notifyTaskFinish, so the task is released in both cases.
            handleTaskSuccess(model, taskInfo);
        } else {
            handleTaskFailure(model);
        }
    }

    private void handleTaskFailure(TasksManagerModel model) {
        LogUtil.logDebug(TAG, " onComplete task failed ...");
        DownloadStat.reportDownError(model.getGameId(), " onComplete task failed.");
        notifyTaskFinish(model.getTaskId());
        NgFileDownMonitor.getInstance().onTaskError(model);
    }


    private void handleTaskSuccess(TasksManagerModel model, TaskInfo taskInfo) {
        LogUtil.logDebug(TAG, " onComplete task success ...");
        DownloadStat.reportDownSuccess(model.getGameId());
        // On the manager path this is whatever getTaskInfo wrote into filePath. On the fallback
        // path it is the rebuilt name.
        String filename = taskInfo.filePath;
        LogUtil.logDebug(TAG, "gamedown complete filename = " + filename);


        model.setFileName(filename);
        // The package name is read from the downloaded file under that name.
        model.setPackageName(BaseAppUtil.getApkPackageName(HuoApplication.getUpgradeApplication(), filename));
        model.setStatus(104);
        // Status 104 is persisted before any observer hears of completion, so the event posted
        // below carries 104.
        TasksManager.getInstance().updateTask(model);
        LogUtil.logDebug(TAG, " update task model actual apk path ");
        LogUtil.logDebug(TAG, "更新后的游戏大小 = " + TasksManager.getInstance().findTaskById(model.getTaskId())
                .getGameSize());
        LogUtil.logDebug(TAG, model.getGameName() + " 保存包名成功=" + BaseAppUtil.getApkPackageName(HuoApplication.getUpgradeApplication(), model.getFilePath()));
        globalListener.onCompleted(taskInfo.filePath);
        NgFileDownMonitor.getInstance().postStatusChange(model);
        // Release comes last, after the listener and the EventBus have been told.
        notifyTaskFinish(model.getTaskId());
    }

    private void updateTaskStatus(int statu) {
        // If no model has this game id, the status write is skipped.
        TasksManagerModel model = TasksManager.getInstance().findTaskByGameId(globalListener.getTaskKey());

        if (model == null) {
            return;
        }
        model.setStatus(statu);
        TasksManager.getInstance().updateTask(model);
    }

    private void notifyTaskFinish(long taskId) {
        LogUtil.logDebug(TAG, " notify task finish  " + taskId);
        // Stop precedes release for the given id.
        if (downloadManager != null) {
            downloadManager.stopTask(taskId);
            downloadManager.releaseTask(taskId);
        }
    }
}
