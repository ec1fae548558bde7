/*
 * Keeps the app's game download tasks: one shared instance holds a database controller for stored
 * task rows, a download library chosen at init, and a set of listeners for each game. Callers must
 * call init before status queries mean anything, because every status is asked of the download
 * library and comes back 0 while it is null. Task rows are read from the database and their status
 * is resolved through the library, and that result drives labels, progress, totals and listener
 * callbacks. The network-change hooks walk all stored rows and pause or restart them through
 * DownloadHelper, reporting each to DownloadStat first.
 */
package com.quasanex.game.down;

import android.text.TextUtils;
import android.util.SparseArray;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.quasanex.game.bean.InstallApkRecord;
import com.quasanex.game.sdk.gdownload.DownloadConst;
import com.quasanex.game.sdk.gdownload.DownloadUtils;
import com.quasanex.game.sdk.gdownload.ng.NgGameDownLibImpl;
import com.quasanex.game.sdk.gdownload.opensource.OsGameDownLibImpl;
import com.quasanex.game.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TasksManager {
    private static final String TAG = "TasksManager";

    /**
     * Button label for each status code, read by getStatusText; a code with no entry, such as the
     * 0 returned before init, gives null.
     */
    private static SparseArray<String> statusLabels;

    /**
     * Longer status description for each code, filled alongside the labels in the static block.
     */
    private static SparseArray<String> statusDescriptions;

    /**
     * The JVM builds INSTANCE only when getInstance first touches this class, and class
     * initialisation runs once, so every caller shares one manager without explicit locking.
     */
    private static final class HolderClass {
        private static final TasksManager INSTANCE = new TasksManager();
    }

    public static TasksManager getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Null until init runs; the status, add and delete paths check for null and fall back instead
     * of calling it.
     */
    private IGameDownLib downLib;

    private TasksManagerDBController dbController;

    /**
     * 安装包安装记录
     */
    private Map<String, InstallApkRecord> installRecords;

    /**
     * 下载监听 key：gameId
     */
    private Map<String, Set<ApklDownloadListener>> listenersByGameId;

    /**
     * Returns the live map, so any caller's changes are seen by everyone holding the manager.
     */
    public Map<String, InstallApkRecord> getInstallRecords() {
        return installRecords;
    }

    /**
     * Private, so instances come only from the holder; both maps start empty.
     */
    private TasksManager() {
        installRecords = new HashMap<>();
        listenersByGameId = new HashMap<>();
        dbController = new TasksManagerDBController();
    }

    /**
     * Double-checked: the outer test skips locking once the library exists, and the inner test
     * keeps two racing callers from building two. DownloadConst.downloader picks the NG
     * implementation and any other value gets the open-source one; initialize runs once, right
     * after construction.
     */
    public void init() {
        LogUtil.logError(TAG, "init...");
        if (downLib == null) {
            synchronized (DownloadHelper.class) {
                if (downLib == null) {
                    if (DownloadConst.downloader == DownloadConst.DownSDK.NG_DOWNLOADER) {
                        downLib = new NgGameDownLibImpl();
                    } else {
                        downLib = new OsGameDownLibImpl();
                    }
                    downLib.initialize();
                }
            }
        }
    }

    public IGameDownLib getDownLib() {
        return downLib;
    }

    /**
     * Passes the column name and value straight to the controller; findTaskById does the same with
     * "id" and the id turned to text.
     */
    public TasksManagerModel findTask(String key, String value) {
        return dbController.queryByField(key, value);
    }

    public TasksManagerModel findTaskById(long taskID) {
        return dbController.queryByField("id", taskID + "");
    }

    /**
     * When the library reports a nonzero downloaded size, the model takes that value as its id
     * before insertion. A model whose id is still 0 is returned without being stored. Any
     * exception is printed and the model comes back unchanged, so the return value alone does not
     * show whether a row was written.
     */
    public TasksManagerModel addTask(TasksManagerModel tasksManagerModel) {
        LogUtil.logInfo(TAG, "addTask ...");
        try {
            if (getDownLib() != null) {
                if (getDownLib().getDownloadedSize(tasksManagerModel) != 0) {
                    // A task started again gets a new id: the row kept under its old id goes.
                    dbController.deleteTask((int) tasksManagerModel.getId());
                    tasksManagerModel.setId(getDownLib().getDownloadedSize(tasksManagerModel));
                }
            }
            LogUtil.logInfo(TAG, "create new task tasksManagerModel id = " + tasksManagerModel.getId());
            if (tasksManagerModel.getId() == 0) {
                return tasksManagerModel;
            }
            return dbController.addTask(tasksManagerModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasksManagerModel;
    }

    public TasksManagerModel findTaskByGameId(String gameId) {
        return dbController.queryByGameId(gameId);
    }

    public List<TasksManagerModel> getAllTasks() {
        return dbController.queryAll();
    }

    /**
     * Status comes from the download library for each game id, not from the row's stored status
     * field, so each row costs a database lookup by game id plus a library query.
     */
    public List<TasksManagerModel> getDownloadingTasks() {
        LogUtil.logDebug(TAG, "get all downloading tasks ...");
        List<TasksManagerModel> tasksManagerModels = dbController.queryAll();
        List<TasksManagerModel> downloadTasks = new ArrayList<>();
        for (TasksManagerModel tasksManagerModel : tasksManagerModels) {
            int status = getStatus(tasksManagerModel.getGameId());
            // skip completed (104) and installed (105) tasks
            if (status != 104 && status != 105) {
                downloadTasks.add(tasksManagerModel);
            }
        }
        return downloadTasks;
    }

    /**
     * Returns the controller's result, or false when it throws.
     */
    public boolean updateTask(TasksManagerModel tasksManagerModel) {
        LogUtil.logDebug(TasksManager.TAG, " update task model path = " + tasksManagerModel.getPath());
        try {
            return dbController.updateTask(tasksManagerModel);//update
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null model gives false without touching anything. After the row is removed, each listener
     * registered under the task's game id gets onTasksChanged so views can refresh. The return
     * value is the controller's delete result.
     */
    public boolean deleteTask(TasksManagerModel tasksManagerModel) {
        if (tasksManagerModel == null) {
            return false;
        }
        LogUtil.logError(TAG, "delete tasks id = " + tasksManagerModel.getId());
        if (downLib != null) {
            downLib.isDownloaded(tasksManagerModel);
        }
        boolean delete = dbController.deleteTask((int) tasksManagerModel.getId());
        Set<ApklDownloadListener> list = listenersByGameId.get(tasksManagerModel.getGameId());
        if (list != null) {
            for (ApklDownloadListener downLoadView : list) {
                downLoadView.onTasksChanged();
            }
        }
        return delete;
    }

    // status codes: 100 init, 101 waiting, 102 downloading, 103 paused,
    // 104 download completed, 105 installed, 106 retrying
    static {
        statusLabels = new SparseArray<>();
        statusLabels.put(100, "下载");
        statusLabels.put(102, "暂停");
        statusLabels.put(103, "继续");
        statusLabels.put(106, "重试");
        statusLabels.put(104, "安装");
        statusLabels.put(105, "打开");
        statusLabels.put(101, "等待");

        statusDescriptions = new SparseArray<>();
        statusDescriptions.put(100, "初始化");
        statusDescriptions.put(102, "正在下载");
        statusDescriptions.put(103, "已暂停");
        statusDescriptions.put(106, "正在重试");
        statusDescriptions.put(104, "下载完成");
        statusDescriptions.put(105, "已安装");
        statusDescriptions.put(101, "等待");
    }

    /**
     * 下载status描述
     *
     * @param gameId
     * @return
     */
    public String getStatusText(String gameId) {
        int status = getStatus(gameId);
        return statusLabels.get(status);
    }

    /**
     * Shorthand that passes a total of 0 on to the library's size-based status check.
     */
    public int getStatus(String gameId) {
        return getStatus(gameId, 0);
    }

    /**
     * 根据游戏ID获取下载状态
     *
     * @param gameId
     * @return
     */
    public int getStatus(String gameId, long total) {
        TasksManagerModel tasksManagerModel = findTaskByGameId(gameId);
        return getStatusForTask(tasksManagerModel, total);
    }

    /**
     * Without an initialised library every task reads as 0, which none of the status branches in
     * this class match.
     */
    public int getStatusForTask(TasksManagerModel task, long total) {
        // 获取下载状态
        if (downLib != null) {
            return downLib.getStatusForSize(task, total);
        }
        return 0;
    }

    /**
     * 总大小
     *
     * @return
     */
    public double getTotalSize() {
        double totalSize = 0;
        List<TasksManagerModel> tasksManagerModels = getAllTasks();
        for (TasksManagerModel tasksManagerModel : tasksManagerModels) {
            int status = getStatus(tasksManagerModel.getGameId());
            // skip installed tasks
            if (status != 105) {
                totalSize += DownloadUtils.parseSizeMB(tasksManagerModel.getGameSize());
            }
        }
        return totalSize;
    }

    /**
     * 获取任务总字节数大小
     *
     * @param taskModel
     * @return
     */
    public long getTotalBytes(TasksManagerModel taskModel) {
        if (taskModel == null) {
            LogUtil.logDebug(TAG, "GameDownload switchStatus get total return 0 ");
            return 0;
        }

        long total = taskModel.getTotalBytes();
        if (total <= 0) {
            String gameSize = taskModel.getGameSize();
            if (!TextUtils.isEmpty(gameSize)) {
                try {
                    if (TextUtils.isDigitsOnly(gameSize)) {
                        LogUtil.logDebug(TAG, "GameDownload switchStatus get total return taskModel gameSize ");
                        return Long.parseLong(gameSize);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                File file = new File(taskModel.getPath());
                if (file.exists() && file.isFile()) {
                    LogUtil.logDebug(TAG, "GameDownload switchStatus get total return file len ");
                    return file.length();
                }
            }
            LogUtil.logDebug(TAG, "GameDownload switchStatus return total 0 ");
            return 0;
        }
        LogUtil.logDebug(TAG, "GameDownload switchStatus get total  return total = " + total);
        return total;
    }

    /**
     * 获取任务已完成的字节数大小
     *
     * @param taskModel
     * @return
     */
    private long getSoFarBytes(TasksManagerModel taskModel) {
        if (taskModel == null) {
            LogUtil.logDebug(TAG, "GameDownload switchStatus get total return 0 ");
            return 0;
        }
        return taskModel.getSoFarBytes();
    }

    /**
     * 获取进度
     *
     * @param taskModel
     * @return
     */
    public int getProgress(TasksManagerModel taskModel) {
        long total = getTotalBytes(taskModel);
        long soFar = getSoFarBytes(taskModel);
        if (total <= 0) {
            return 0;
        }
        LogUtil.logDebug(TAG, "GameDownload switchStatus getProgress total = " + total + ", soFar = " + soFar);
        return (int) ((soFar * 100.0) / total);
    }

    /**
     * An unknown game id gets an empty set stored under it before the removal, so the map keeps an
     * entry even when no listeners remain.
     */
    public void removeListener(String gameId, ApklDownloadListener downLoadView) {
        LogUtil.logError(TAG, " remove downloading listener gameId = " + gameId);
        Set<ApklDownloadListener> list = listenersByGameId.get(gameId);
        if (list == null) {
            list = new HashSet<>();
            listenersByGameId.put(gameId, list);
        }
        list.remove(downLoadView);
    }

    /**
     * After registering, the listener is called once with the task's current status so a new view
     * matches the state at once. Statuses outside 101 to 106, including 100 and the 0 seen before
     * init, call nothing. The logged count is the number of game ids, not the number of listeners.
     */
    public void addListener(String gameId, long total, ApklDownloadListener downLoadView) {
        Set<ApklDownloadListener> list = listenersByGameId.get(gameId);
        if (list == null) {
            list = new HashSet<>();
            listenersByGameId.put(gameId, list);
        }
        list.add(downLoadView);
        LogUtils.a("add download listener gameId=" + gameId + " 添加了监听，当前监听个数：" + listenersByGameId.size());
        TasksManagerModel tasksManagerModel = findTaskByGameId(gameId);
        switch (getStatusForTask(tasksManagerModel, total)) {
            case 101:
                downLoadView.onTaskAdded(tasksManagerModel);
                break;
            case 102:
                downLoadView.onTaskPaused(tasksManagerModel);
                break;
            case 103:
                downLoadView.onTaskInstalled(tasksManagerModel);
                break;
            case 104:
                downLoadView.onTaskCompleted(tasksManagerModel);
                break;
            case 105:
                downLoadView.onAllTasksPaused();
                break;
            case 106:
                downLoadView.onTaskError(tasksManagerModel, null);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the live map that addListener and removeListener change.
     */
    public Map<String, Set<ApklDownloadListener>> getListenersByGameId() {
        return listenersByGameId;
    }

    /**
     * Wifi state is read once before the loop. Only rows reported as 102, 101 or 100 that are
     * marked onlyWifi 1 and have a nonzero id are reported as stopped and paused, and only while
     * wifi is off. The pause passes false as its second argument.
     */
    public void onWifiOff() {
        LogUtil.logError(TAG, " Wifi off ");
        boolean wifiConnected = NetworkUtils.isWifiConnected();

        List<TasksManagerModel> taskModels = dbController.queryAll();
        for (TasksManagerModel taskModel : taskModels) {

            int status = getStatus(taskModel.getGameId());
            // downloading, waiting or init
            if (status == 102 || status == 101 || status == 100) {
                if (taskModel.getOnlyWifi() == 1 &&
                        !wifiConnected && taskModel.getId() != 0) {
                    // 上报统计停止
                    DownloadStat.reportDownStop(taskModel.getGameId());
                    DownloadHelper.pauseTaskById(taskModel.getId(), false);
                }
            }
        }
    }

    /**
     * Network Recover
     */
    public void onNetRecover() {
        // Does nothing at all when NetworkUtils.isConnected() is false.
        if (!NetworkUtils.isConnected()) return;
        // Wifi state is read once and reused for every row; rows whose id is 0 are passed over as
        // well.
        LogUtil.logError(TAG, "netRecover Wifi connected  ");
        boolean wifiConnected = NetworkUtils.isWifiConnected();
        LogUtil.logDebug(TAG, "netRecover retry downloading isWifi = " + wifiConnected);
        List<TasksManagerModel> taskModels = dbController.queryAll();

        for (TasksManagerModel taskModel : taskModels) {
            int status = getStatus(taskModel.getGameId());

            LogUtil.logDebug(TAG, "netRecover status = " + status);
            // downloading, paused or retrying
            if (status == 102
                    || status == 103
                    || status == 106) {
                int isPause = taskModel.getUserPause();

                LogUtil.logDebug(TAG, "netRecover userPause = " + isPause);
                if (isPause != 1 && taskModel.getId() != 0) {

                    LogUtil.logDebug(TAG, "netRecover is only wifi = " + taskModel.getOnlyWifi());

                    // Restarts a stored task, not paused by the user, that is downloading, paused or retrying when
                    // wifiConnected is true or the task is not wifi-only. The auto-continue is
                    // reported first.
                    if (wifiConnected || taskModel.getOnlyWifi() != 1) {
                        //可以下载

                        // 上报统计重试
                        DownloadStat.reportAutoContinue(taskModel.getGameId());
                        DownloadHelper.startDirectDownload(taskModel);
                    }
                }
            }
        }
    }

    /**
     * 是否可以续传
     *
     * @param tasksManagerModel
     * @return
     */
    public static boolean isResumable(TasksManagerModel tasksManagerModel) {
        if (tasksManagerModel.getId() != 0
                && (tasksManagerModel.getStatus() == 102
                || tasksManagerModel.getStatus() == 103
                || tasksManagerModel.getStatus() == 101)
                && !TextUtils.isEmpty(tasksManagerModel.getPath())) {
            return true;
        }
        return false;
    }

    /**
     * 删除本地下载好的文件 如果存在
     *
     * @param tasksManagerModel
     */
    public void deleteLocalFile(TasksManagerModel tasksManagerModel) {
        LogUtil.logInfo(TAG, "deleteLocalDownloadedFile ");
        if (tasksManagerModel == null) {
            return;
        }
        try {

            File deleteFile = new File(tasksManagerModel.getPath());
            LogUtil.logInfo(TAG, "deleteLocalDownloadedFile path = " + tasksManagerModel.getPath());
            if (deleteFile.isFile() && deleteFile.exists()) {
                deleteFile.delete();
                LogUtil.logInfo(TAG, "deleteLocalDownloadedFile deleted finish ");
            }

            // 删除.dat文件
            File tempFile = new File(tasksManagerModel.getPath() + ".dat");
            if (tempFile.isFile() && tempFile.exists()) {
                tempFile.delete();
                LogUtil.logInfo(TAG, "deleteLocalDownloadedFile .dat deleted finish ");
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "deleteLocalDownloadedFile error: " + e.getMessage());
        }
    }

}
