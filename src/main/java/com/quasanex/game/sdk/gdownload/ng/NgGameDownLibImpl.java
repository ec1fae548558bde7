/*
 * Implements IGameDownLib on the cn.uc.downloadlib manager. It lazily obtains and initializes the
 * library's singleton manager, then creates or resumes a task for each TasksManagerModel and maps
 * the library's task states to the model's status codes. Game tasks get an NgDownloadListener
 * wired to a GlobalDownloadListener for the game id. download() instead runs a standalone task
 * whose anonymous listener only reports the finished file path. Most manager calls go through
 * getDownloadManager, so calls made before initialize still set the manager up.
 */
package com.quasanex.game.sdk.gdownload.ng;

import android.content.Context;

import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.UCDownloadManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.ITaskStateEvent;
import cn.uc.downloadlib.parameter.InitParam;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.parameter.TaskParam;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.down.DownloadStat;
import com.quasanex.game.down.GlobalDownloadListener;
import com.quasanex.game.down.IGameDownLib;
import com.quasanex.game.down.IGlobalDownloadListener;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.http.PhoneInfoMap;
import com.quasanex.game.sdk.gdownload.DownloadUtils;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.T;
import com.zenrotor.sdkjar.util.HuoPhoneUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Description: UC util
 */

public class NgGameDownLibImpl implements IGameDownLib {

    private static final String TAG = "NgGameDownLibImpl";

    /**
     * Set by initDownloadManager. pause reads it directly and does nothing while it is null.
     */
    private IUCDownloadManager downloadManager;

    public NgGameDownLibImpl() {
        LogUtil.logDebug(TAG, "Using Ng GameDownloader lib");
    }

    @Override
    public void initialize() {
        initDownloadManager(HuoApplication.getUpgradeApplication());
        NgDownloadList.getInstance().setDownloadManager(getDownloadManager());
    }


    @Override
    public void pause(long taskId) {
        LogUtil.logDebug(TAG, "pauseTask taskId = " + taskId + ", mIUCDownloadManager == null ? " + (downloadManager == null));
        if (downloadManager != null) {
            downloadManager.stopTask(taskId);
        }
    }

    /**
     * Returns 2 when an existing task is resumed and 1 when a new task is created and started. It
     * returns -1 for a null model or a failed resume, create or start.
     */
    @Override
    public int start(TasksManagerModel model) {
        LogUtil.logDebug(TAG, "createTask ");
        if (model == null) {
            return -1;
        }

        // A stored id that the manager still knows is resumed with the id from taskInfo. If the
        // lookup fails, a new task is created instead.
        if (model.getTaskId() != 0){
            TaskInfo taskInfo = new TaskInfo();
            int result = getDownloadManager().getTaskInfo(model.getTaskId(), taskInfo);
            if (result == 10000) {
                if (continueTask(model, taskInfo.taskId)) {
                    return 2;
                }
                DownloadStat.reportDownError(model.getGameId(),"DownError continue task failed");
                return -1;
            }
        }

        GetTaskId taskIdGetter = new GetTaskId();
        long createState = createDownloadTask(model, taskIdGetter);
        if (createState == 10003) {
            // On 10003 the model's stored id is resumed; createDownloadTask overwrites that id
            // only on 10000.
            if (continueTask(model, model.getTaskId())) {
                return 2;
            }
            DownloadStat.reportDownError(model.getGameId(),"DownError continue task failed");
            return -1;
        }

        if (createState == 10007) {
            T.showToast(AppManager.getTopActivity(), createState + " 当前下载数过多，请等待下载任务完成再试! ");
            DownloadStat.reportDownError(model.getGameId(),"DownError too much task");
            return -1;
        }

        if (createState == 10000) {
            long taskId = taskIdGetter.getTaskId();

            // A zero id after a successful create falls through to -1 without a toast or report.
            if (taskId != 0) {
                // The model is registered before startTask, because the listener's callbacks look
                // it up by game id and skip their work when it is missing.
                registerTask(model);
                int startState = getDownloadManager().startTask(taskId);
                LogUtil.logDebug(TAG, "startTask ret = " + startState);

                if (startState == 10000) {
                    addToTaskList(taskId);
                    TasksManager.getInstance().updateTask(model);
                    LogUtil.logDebug(TAG, "GameDownload create new task start done gameId = " + model.getGameId() + ", taskId = " + taskId);
                    return 1;
                } else {
                    T.showToast(AppManager.getTopActivity(), startState + " 启动下载失败，请重试! ");
                    DownloadStat.reportDownError(model.getGameId(),"DownError start task error "+startState);
                }

            }
        } else {
            T.showToast(AppManager.getTopActivity(), createState + " 下载出错，请稍后再试! ");
            DownloadStat.reportDownError(model.getGameId(),"DownError create task error "+createState);
        }

        return -1;
    }

    private boolean continueTask(TasksManagerModel model, long taskId) {
        int result = getDownloadManager().startTask(taskId);
        if (result == 10000) {
            LogUtil.logDebug(TAG, "continue task done gameId = " + model.getGameId() + ", taskId = " + taskId);
            return true;
        }
        return false;
    }

    /**
     * Exceptions from addTask are printed and swallowed, so start goes on to startTask.
     */
    public void registerTask(TasksManagerModel model) {
        try {
            TasksManager.getInstance().addTask(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getStatusForSize(TasksManagerModel model, long serverFileSize) {
        if (model == null) {
            return 100;
        }
        int statu;

        // 已有下载状态时直接使用任务模型中的状态
        if (model.getApkStatus() >= 101) {
            statu = model.getApkStatus();
            LogUtil.logDebug(TAG, "downStatus  get apkStatus from task model apkStatus = " + statu);
        } else {
            // With no stored status of 101 or above, the manager's state decides: 1 gives 102, 2
            // gives 104, 3 gives 106, 4 gives 103 and anything else gives 100. A failed lookup
            // returns 100 at once.
            TaskInfo taskInfo = new TaskInfo();
            int ret = getDownloadManager().getTaskInfo(model.getTaskId(), taskInfo);
            LogUtil.logDebug(TAG, String.format("downStatus get statu from task info gameId = %s, status = %d , rs = %d ", model.getGameId(), taskInfo.status, ret));
            if (ret != 10000) {
                return 100;
            }
            switch (taskInfo.status) {
                case 1:
                    statu = 102;
                    break;
                case 2:
                    statu = 104;
                    break;
                case 3:
                    statu = 106;
                    break;
                case 4:
                    statu = 103;
                    break;
                default:
                    statu = 100;
                    break;
            }
        }
        LogUtil.logDebug(TAG, "downStatus  apkStatus= " + statu);

        // For 104 or 100, install and disk state decide. Example: install state 1 with the app
        // installed, server size 50000000 and stored size 48000000 gives 107, while a server size
        // of 0 gives 105. Without an installed app, an existing file at the stored path gives 104,
        // and no file gives 100.
        if ((statu == 104) || (statu == 100)) {
            if (model.getInstallState() == 1
                    && BaseAppUtil.isAppInstalled(HuoApplication.getUpgradeApplication(),
                    model.getPackageName())) {
                if (serverFileSize != 0 && serverFileSize > model.getFileSize()) {
                    return 107;
                }
                return 105;
            }
            File file = new File(model.getFilePath());
            if (file.exists()) {
                return 104;
            }
            return 100;
        }
        return statu;

    }

    @Override
    public boolean isDownloaded(TasksManagerModel model) {
        if (model == null) {
            return false;
        }

        // The manager task is stopped and released first. The file name becomes the task key
        // unless the status is 104 or 105, deleteLocalFile then runs on that model, and the result
        // is false in every case.
        notifyTaskFinish(model.getTaskId());
        if (model.getApkStatus() != 104
                && model.getApkStatus() != 105) {
            model.setFileName(DownloadUtils.getTaskKey(model));
        }

        TasksManager.getInstance().deleteLocalFile(model);

        return false;
    }

    @Override
    public String getSavePath(String taskKey) {
        return DownloadUtils.getDownloadPath(HuoApplication.getUpgradeApplication(), taskKey);
    }

    @Override
    public String getDownloadPath() {
        File file = DownloadUtils.getDownloadDir(HuoApplication.getUpgradeApplication());
        // Returns null when DownloadUtils yields no directory.
        if (file != null){
            return file.getPath();
        }else{
            return null;
        }

    }

    @Override
    public long getDownloadedSize(TasksManagerModel model) {
        return model.getTaskId();
    }

    @Override
    public void cancelAll() {
        LogUtil.logDebug(TAG, "exitApp...");
        // Pauses each downloading task. A null list means there is nothing to do.
        List<TasksManagerModel> downloadingTasks = TasksManager.getInstance().getDownloadingTasks();
        if (downloadingTasks != null) {
            for (TasksManagerModel model : downloadingTasks) {
                // pause only stops each task; nothing is released here.
                pause(model.getTaskId());
            }
        }
    }

    private IUCDownloadManager getDownloadManager() {
        // The first caller to find the field null triggers initialization.
        if (downloadManager == null) {
            downloadManager = initDownloadManager(HuoApplication.getUpgradeApplication());
        }
        return downloadManager;
    }

    private IUCDownloadManager initDownloadManager(Context context) {
        // The library singleton is read again on each call. init runs only when a manager exists
        // and is not already running, and the manager is returned whatever init yields.
        downloadManager = UCDownloadManager.getInstance();
        if (downloadManager == null || downloadManager.getStatus() == Constant.ManagerStatus.MANAGER_RUNNING) {
            // 管理器为空或者已经初始化了不必再次执行初始化
            return downloadManager;
        }
        InitParam param = buildInitParam(context);
        int result = downloadManager.init(context, param);
        if (result == 10000) {
            LogUtil.logDebug(TAG, "init IUCDownloadLib successfully.");
        }
        return downloadManager;
    }

    private static InitParam buildInitParam(Context appContext) {
        InitParam param = new InitParam();
        param.productName = PhoneInfoMap.getInstance().getClientKey();
        param.packageName = BaseAppUtil.getAppName(appContext);
        param.deviceId = BaseAppUtil.getVersionName(appContext);
        param.cacheDir = "888888";
        // Each call creates a new cached thread pool for the library.
        param.executor = Executors.newCachedThreadPool();
        return param;
    }

    private long createDownloadTask(TasksManagerModel model, GetTaskId taskIdGetter) {
        LogUtil.logDebug(TAG, "createDownTask begin...");

        TaskParam param = new TaskParam();
        param.filePath = model.getFilePath();
        // The stored path serves as the directory and its md5 as the file name;
        // NgDownloadListener's fallback rebuilds the same name.
        param.fileName = DownloadUtils.md5(model.getFilePath());
        param.url = model.getUrl();
        param.downloadMode = Constant.CreateTaskMode.NEW_TASK.ordinal();
        param.userAgent = HuoPhoneUtil.getUserAgent(AppManager.getTopActivity());
        // Each game task gets its own listener keyed by game id, which is how its callbacks find
        // the stored model.
        param.listener = new NgDownloadListener(downloadManager, new GlobalDownloadListener(model.getGameId()));
        LogUtil.logDebug(TAG, "createTask fileName = " + param.fileName);
        LogUtil.logDebug(TAG, "createTask filePath = " + param.filePath);
        int ret = getDownloadManager().createTask(param, taskIdGetter);
        LogUtil.logDebug(TAG, "createTask ret = " + ret);

        if (ret == 10000) {
            // Other results keep the old id, which start's 10003 branch resumes.
            model.setTaskId(taskIdGetter.getTaskId());
        }
        return ret;
    }

    private void addToTaskList(long taskId) {
        TaskInfo taskInfo = new TaskInfo();
        // Only the id is set on the recorded TaskInfo.
        taskInfo.taskId = taskId;
        NgDownloadList.getInstance().addTask(taskInfo);
    }

    @Override
    public void download(String downUrl, String filePath, String fileName, final IGlobalDownloadListener globalListener) {
        // Standalone download, not tracked in TasksManager: a task with the given directory and
        // file name is created and started. Only errors and completion act, and both end by
        // stopping and releasing the task.
        LogUtil.logDebug(TAG, "AFU destDirPath = " + filePath + ", fileName = " + fileName);

        // The holder is final so the anonymous listener can read the id that createTask fills in.
        final GetTaskId taskIdHolder = new GetTaskId();
        TaskParam param = new TaskParam();
        param.filePath = filePath;
        param.fileName = fileName;
        param.url = downUrl;
        param.downloadMode = Constant.CreateTaskMode.NEW_TASK.ordinal();
        param.listener = new ITaskStateEvent() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onRetry(int arg0, int arg1) {

            }

            @Override
            public void onProgressUpdate(long current, long fileTotalSize, long kbps) {
                LogUtil.logInfo(TAG, "AFU download speed" + kbps);
            }

            @Override
            public void onError(long id, Throwable tr, int notReceiveByte) {
                notifyTaskFinish(taskIdHolder.getTaskId());
                LogUtil.logInfo(TAG, "AFU download error = " + tr.getMessage());
            }

            @Override
            public void onCompleted(long current, long fileTotalSize, long kbps) {
                if (globalListener != null) {
                    TaskInfo taskInfo = new TaskInfo();
                    // The finished path comes from the manager's task info, looked up by the id
                    // stored in the holder.
                    getDownloadManager().getTaskInfo(taskIdHolder.getTaskId(), taskInfo);
                    LogUtil.logInfo(TAG, " AFU onComplete file path = " + taskInfo.filePath);
                    globalListener.onCompleted(taskInfo.filePath);
                }
                notifyTaskFinish(taskIdHolder.getTaskId());
            }

            @Override
            public void onContentLength(long id, long fileTotalSize) {

            }

            @Override
            public void onStopped() {

            }
        };

        int createState = getDownloadManager().createTask(param, taskIdHolder);
        LogUtil.logDebug(TAG, "AFU create task ret = " + createState);
        if (createState == 10000) {
            int startState = getDownloadManager().startTask(taskIdHolder.getTaskId());
            LogUtil.logDebug(TAG, "AFU start task ret = " + startState);
        } else {
            // A failed create still goes through notifyTaskFinish with whatever id the holder
            // carries.
            notifyTaskFinish(taskIdHolder.getTaskId());
        }
    }

    private void notifyTaskFinish(long taskId) {
        LogUtil.logDebug(TAG, "notifyTaskFinish ");
        // Through getDownloadManager, this call may initialize the manager. Stop precedes release.
        getDownloadManager().stopTask(taskId);
        getDownloadManager().releaseTask(taskId);
    }
}
