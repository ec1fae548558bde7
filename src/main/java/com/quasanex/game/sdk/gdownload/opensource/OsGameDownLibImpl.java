/*
 * Implements IGameDownLib on the FileDownloader library. The constructor sets the library up, and
 * initialize binds its service and installs OsFileDownMonitorImpl as the global monitor. Game
 * tasks are built in createDownTask, which either reuses a running task with the same id or
 * configures a new one with tags, path and an OsFileDownloadListener. It then writes the task id
 * back into the TasksManager record. That id links library tasks to stored records, and the later
 * status and install checks look tasks up by it. The separate download method fetches any file
 * with only a finish callback.
 */
package com.quasanex.game.sdk.gdownload.opensource;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.down.GlobalDownloadListener;
import com.quasanex.game.down.IGameDownLib;
import com.quasanex.game.down.IGlobalDownloadListener;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class OsGameDownLibImpl implements IGameDownLib {
    private static final String logTag = OsGameDownLibImpl.class.getSimpleName();
    /**
     * Kept so a repeated connection setup can remove the previous listener before registering a
     * new one.
     */
    private FileDownloadConnectListener connectListener;

    public OsGameDownLibImpl() {
        LogUtil.logDebug(logTag, "Using OpenSources FileDownloader lib");
        // Hands the application context to FileDownloader.setup before any FileDownloader.getImpl() call in
        // this class.
        FileDownloader.setup(HuoApplication.getUpgradeApplication());
    }

    @Override
    public void initialize() {
        // Connection setup only runs while isServiceConnected() is false. A repeated call after that skips this
        // block.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();

            if (connectListener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(connectListener);
            }

            connectListener = new FileDownloadConnectListener() {

                public void connected() {
                    LogUtils.a(logTag, "下载服务已经连接成功！");
                }

                public void disconnected() {
                    LogUtils.a(logTag, "下载服务解除连接！");
                }
            };
            FileDownloader.getImpl().addServiceConnectListener(connectListener);
        }

        // The monitor is installed only when none is set, so a monitor registered earlier
        // elsewhere stays in place.
        if (FileDownloadMonitor.getMonitor() == null) {
            FileDownloadMonitor.setGlobalMonitor(OsFileDownMonitorImpl.getInstance());
        }
    }

    @Override
    public void pause(long cacheSize) {
        LogUtil.logDebug(logTag, "pauseTask taskId = " + cacheSize);
        // The value is narrowed to int and handed to FileDownloader as the task id to pause.
        FileDownloader.getImpl().pause((int) cacheSize);
    }


    /**
     * Return codes: 2 when the record already had an id and its task was started. 1 when a new
     * record was saved and received a non-zero id from createDownTask. -1 when the id is still 0
     * or any step throws; the exception is only printed. Example: a model with id 0 is added by
     * saveTask, createDownTask sets its id to the task id, and 1 is returned.
     */
    @Override
    public int start(TasksManagerModel taskModel){
        LogUtil.logDebug(logTag, "createTask ");
        try {
            if (taskModel.getId() != 0) {
                BaseDownloadTask task = createDownTask(taskModel);
                task.start();
                return 2;
            } else {
                saveTask(taskModel);
                BaseDownloadTask task1 = createDownTask(taskModel);
                task1.start();
                if(taskModel.getId()!=0) {
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Failures while adding the record are printed and swallowed, so start goes on to create the
     * task anyway.
     */
    public void saveTask(TasksManagerModel taskModel) {
        try {
            TasksManager.getInstance().addTask(taskModel);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private BaseDownloadTask createDownTask(final TasksManagerModel taskModel) {
        BaseDownloadTask task;
        // The id is derived from the URL and the path FileDownloadUtils.getDefaultSaveFilePath builds from it. The same
        // URL therefore always yields the same id and finds an already queued task.
        int taskId = FileDownloadUtils.generateId(taskModel.getUrl(), FileDownloadUtils.getDefaultSaveFilePath(taskModel.getUrl()));
        BaseDownloadTask.IRunningTask exitTask = FileDownloadList.getImpl().get(taskId);
        LogUtil.logDebug(logTag, "GameDownload createDownTask gameId = " + taskModel.getGameId() + ", taskId = " + taskId + ", is exist task ? " + (exitTask != null));
        // A task already in the library's list keeps its tags, path and progress settings; only a
        // missing listener is supplied.
        if (exitTask != null && exitTask instanceof BaseDownloadTask) {
            LogUtil.logDebug(logTag, " GameDownload createDownTask for retry already task");
            task = (BaseDownloadTask) exitTask;
            if (task.getListener() == null) {
                task.setListener(new OsFileDownloadListener(new GlobalDownloadListener(taskModel
                        .getGameId())));
            }
            LogUtils.a(logTag, "队列中已有");
        } else {
            LogUtil.logDebug(logTag, " GameDownload createDownTask for new task ");
            task = FileDownloader.getImpl()
                    .create(taskModel
                            .getUrl());
            // Progress is delivered at most 2000 times per task, and no more often than every 300
            // ms; speed is recalculated every 400 ms.
            task.setCallbackProgressTimes(2000);
            task.setCallbackProgressMinInterval(300);
            task.setMinIntervalUpdateSpeed(400);
            // Tag 0 holds the game id and tag 1 the extra value. An empty extra is stored as "0"
            // first, so tag 1 is never an empty or null string.
            task.setTag(0, taskModel.getGameId());
            task.setPath(FileDownloadUtils.getDefaultSaveFilePath(taskModel
                    .getUrl()));
            if (TextUtils.isEmpty(taskModel.getExtra())) {
                taskModel.setExtra("0");
            }
            task.setTag(1, taskModel.getExtra());
            task.setListener(new OsFileDownloadListener(new GlobalDownloadListener(taskModel.getGameId())));
        }
        // The id is written into the record before updateTask persists it; start depends on this
        // id being non-zero to return 1.
        taskModel.setId(task.getId());
        // These settings apply to reused and new tasks alike. The library's five automatic retries
        // come in addition to the monitor's three delayed restarts.
        task.addHeader("Connection", "close");
        task.setAutoRetryTimes(5);
        TasksManager.getInstance().updateTask(taskModel);
        // Reads the record back by game id only for the log line that follows.
        long taskId2 = TasksManager.getInstance().findTaskByGameId(taskModel.getGameId()).getId();
        LogUtil.logDebug(logTag, "GameDownload done startTask gameId = " + taskModel.getGameId() + ", taskId = " + taskId2);
        return task;
    }

    @Override
    public void cancelAll() {
        LogUtil.logInfo(logTag, " exit app pauseAll");
        // Uses pauseAll, so running tasks are paused rather than removed from the library.
        FileDownloader.getImpl().pauseAll();
    }

    @Override
    public void download(String url, String dirPath, String fileName, final IGlobalDownloadListener listener) {
        final File file = new File(dirPath, fileName);
        if (TextUtils.isEmpty(url) || file == null) {
            LogUtil.logDebug(logTag, "downloadFile url or dest file is null return ");
            return;
        }
        // Tasks made here get no tags and no per-task listener, so OsFileDownMonitorImpl posts no
        // events for them. The caller hears only of a completed finish; any other ending goes
        // unreported.
        FileDownloader.getImpl()
                .create(url)
                .setPath(file.getPath())
                .setAutoRetryTimes(2)
                .setFinishListener(new BaseDownloadTask.FinishListener() {
                    @Override
                    public void over(BaseDownloadTask task) {
                        LogUtil.logDebug(logTag, "AFU Download file finish...");
                        if (listener != null && task.getStatus() == FileDownloadStatus.completed) {
                            LogUtil.logDebug(logTag, "AFU Download file finish callback ");
                            listener.onCompleted(file.getPath());
                        }
                    }
                })
                .start();
    }

    /**
     * Maps the library status for the record's id and path onto codes 100 to 107. Results 104 and
     * 100 (from statuses -3 and 4, or any unlisted status) are then refined. For install type 1
     * with the package installed, the result is 105, or 107 when a non-zero currentSize exceeds
     * the stored file size. Otherwise it is 104 if the file exists at the record's path and 100 if
     * not. Example: installType 1, app installed, fileSize 1000, currentSize 1200 gives 107; with
     * currentSize 0 it gives 105.
     */
    @Override
    public int getStatusForSize(final TasksManagerModel model, long currentSize) {
        // A null model is reported as 100 without asking the library.
        if (model == null) {
            return 100;
        }

        int status = FileDownloader.getImpl().getStatus((int) model.getId(),
                model.getPath());
        int resultStatus;
        switch (status) {
            case -1:
            case 5:
                resultStatus = 106;
                break;
            case -4:
            case 3:
            case 6:
            case 2:
                resultStatus = 102;
                break;
            case 1:
                resultStatus = 101;
                break;
            case -2:
                resultStatus = 103;
                break;
            case -3:
            case 4:
                resultStatus = 104;
                break;
            default:
                resultStatus = 100;
        }
        if (resultStatus == 104  || resultStatus == 100 ) {
            // 安装类型为 1 且应用已安装
            if (model.getInstallType() == 1
                    && BaseAppUtil.isAppInstalled(HuoApplication.getUpgradeApplication(), model.getPackageName())) {
                //传入值大于记录值时返回 107
                if (currentSize != 0 && currentSize > model.getFileSize()) {
                    return 107;
                }
                return 105;
            } else {
                // Without an install match the file on disk decides, so a finished file that has
                // since been deleted falls back to 100.
                if (new File(model.getPath()).exists()) {
                    return 104;
                } else {
                    return 100;
                }
            }
        } else {
            return resultStatus;
        }
    }

    @Override
    public boolean isDownloaded(TasksManagerModel model) {
        return FileDownloader.getImpl().clear((int) model.getId(),
                model.getPath());
    }

    @Override
    public String getSavePath(String filename) {
        // Uses the same path builder as createDownTask, so passing a task URL yields that task's
        // save path.
        return FileDownloadUtils.getDefaultSaveFilePath(filename);
    }

    @Override
    public String getDownloadPath() {
        return FileDownloadUtils.getDefaultSaveRootPath();
    }

    @Override
    public long getDownloadedSize(TasksManagerModel model) {
        // Returns 0 for a null model or an empty URL or path, without calling into the library.
        if (model != null && !TextUtils.isEmpty(model.getUrl()) &&
                !TextUtils.isEmpty(model.getPath())) {
            return FileDownloadUtils.generateId(model.getUrl(), model.getPath());
        }
        return 0;
    }
}
