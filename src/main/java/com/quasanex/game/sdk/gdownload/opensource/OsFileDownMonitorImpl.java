/*
 * Turns FileDownloader's global task lifecycle callbacks into DownStatusChangeEvent posts on the
 * default EventBus, and runs a bounded retry for failed tasks. OsGameDownLibImpl.initialize
 * installs the single lazily created instance, so every task the library reports shares the
 * retryCounts map. The begin, start and end callbacks post an event only when tag 0 and tag 1 are
 * both Strings. When a task ends completed, its stored record gets the APK package name and a
 * success is reported. When a task ends with an error cause, it is restarted up to three times
 * before the event and the error report go out.
 */
package com.quasanex.game.sdk.gdownload.opensource;

import com.blankj.utilcode.util.LogUtils;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.down.DownloadHelper;
import com.quasanex.game.down.DownloadStat;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.event.DownStatusChangeEvent;
import com.quasanex.game.util.BaseAppUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class OsFileDownMonitorImpl implements FileDownloadMonitor.IMonitor {
    private static final String logTag = OsFileDownMonitorImpl.class.getSimpleName();
    /**
     * Counts the delayed restarts already scheduled for each task id. The entry is removed when
     * the task completes and reset to 0 once the limit of three is reached.
     */
    private HashMap<Integer, Integer> retryCounts = new HashMap<>();

    /**
     * Holder idiom: the JVM builds instance only when getInstance first touches HolderClass, and
     * class initialization guarantees it is built once.
     */
    private static final class HolderClass {
        private static final OsFileDownMonitorImpl instance =
                new OsFileDownMonitorImpl();
    }

    public static OsFileDownMonitorImpl getInstance() {
        return HolderClass.instance;
    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {
        LogUtils.a(logTag, "任务启动：" + task.getTag(0));
    }

    // Queue-level start requests are not tracked; each task reports through the callbacks here.
    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener listener) {
    }

    /**
     * Posts the same event as onTaskStarted, carrying the task id and the two tag values, so
     * subscribers see the task once it is queued.
     */
    @Override
    public void onTaskBegin(BaseDownloadTask task) {
        LogUtils.a(logTag, "任务等待下载:" + task.getTag(0) + " status=" + task.getStatus());

        Object gameNameO = task.getTag(0);
        Object downloadUrlO = task.getTag(1);
        // Tags 0 and 1 are set in OsGameDownLibImpl.createDownTask. Tasks made by
        // OsGameDownLibImpl.download carry no tags, so getTag yields null and nothing is posted
        // for them.
        if (gameNameO == null || !(gameNameO instanceof String) ||
                downloadUrlO == null || !(downloadUrlO instanceof String)) {
            return;
        }

        EventBus.getDefault().post(new DownStatusChangeEvent(task.getId(), (String) gameNameO, (String) downloadUrlO));
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
        Object gameNameO = task.getTag(0);
        Object downloadUrlO = task.getTag(1);
        LogUtils.a(logTag, "任务开始下载: " + gameNameO);

        if (gameNameO == null || !(gameNameO instanceof String) ||
                downloadUrlO == null || !(downloadUrlO instanceof String)) {
            return;
        }

        EventBus.getDefault().post(new DownStatusChangeEvent(task.getId(), (String) gameNameO, (String) downloadUrlO));
    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
        LogUtils.a(logTag, "任务结束：" + task.getStatus());

        Object gameNameO = task.getTag(0);
        Object downloadUrlO = task.getTag(1);
        if (gameNameO == null || !(gameNameO instanceof String) ||
                downloadUrlO == null || !(downloadUrlO instanceof String)) {
            return;
        }
        // 下载完成
        if (task.getStatus() == -3) {
            // Clearing the counter means a later failure of the same id starts again with a fresh
            // allowance of three restarts.
            retryCounts.remove(task.getId());
            TasksManagerModel taskModel = TasksManager.getInstance().findTaskById(task.getId());
            if (taskModel == null) {
                LogUtils.a(logTag, "error not find task by id=" + task.getId());
            } else {
                DownloadStat.reportDownSuccess(taskModel.getGameId());
                // Reads the package name from the downloaded file at task.getPath() and persists
                // it with updateTask; getStatusForSize later checks this package name for
                // installs.
                taskModel.setPackageName(BaseAppUtil.getApkPackageName(HuoApplication.getUpgradeApplication(), task.getPath()));
                TasksManager.getInstance().updateTask(taskModel);
                TasksManagerModel model = TasksManager.getInstance().findTaskById(taskModel.getId());
                LogUtils.a("更新后的游戏大小=" + model.getGameSize());
                LogUtils.a(logTag, taskModel.getGameName() + " 保存包名成功=" + BaseAppUtil.getApkPackageName(HuoApplication.getUpgradeApplication(), task.getPath()));
            }
            EventBus.getDefault().post(new DownStatusChangeEvent(task.getId(), (String) gameNameO, (String) downloadUrlO));
        } else {
            // A non-null getErrorCause() is the only thing that triggers a retry. An ending without it goes
            // straight to the event post.
            if (task.getErrorCause() != null) {
                // Worked example: the first failure finds no entry, so count is 0; it schedules a
                // restart and stores 1. The second and third failures store 2 and 3. The fourth
                // sees 3, resets the entry to 0 and falls through to the event post and error
                // report. A fifth failure therefore begins a new cycle.
                int count;
                if (retryCounts.containsKey(task.getId())) {
                    count = retryCounts.get(task.getId());
                } else {
                    count = 0;
                }
                if (count < 3) {
                    // Observable.timer emits one value after three seconds. The record is looked
                    // up again only then, and the restart is skipped silently if the record is
                    // gone by that time.
                    Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            retryDownload((Long) o);
                        }

                        public void retryDownload(Long aLong) throws Exception {
                            TasksManagerModel taskModel = TasksManager.getInstance().findTaskById(task.getId());
                            if (taskModel == null) {
                                return;
                            }
                            DownloadStat.reportDownRetry(taskModel.getGameId());
                            DownloadHelper.startDirectDownload(taskModel);
                        }
                    });
                    retryCounts.put(task.getId(), count + 1);
                    // Returning here skips the event post, so subscribers get no status change for
                    // a failure that is being restarted.
                    return;
                } else {
                    retryCounts.put(task.getId(), 0);
                }
            }
            EventBus.getDefault().post(new DownStatusChangeEvent(task.getId(), (String) gameNameO, (String) downloadUrlO));
            LogUtils.a(logTag, "任务结束:" + gameNameO);

            // The error is reported against the stored record's game id. Without a record, only
            // the log line is written.
            if (task.getErrorCause() != null) {
                TasksManagerModel errorModel = TasksManager.getInstance().findTaskById(task.getId());
                if (errorModel != null) {
                    DownloadStat.reportDownError(errorModel.getGameId(),
                            "onTaskOver error: " + task.getErrorCause().getMessage());
                }
                LogUtils.a(logTag, "task.getErrorCause():" +
                        task.getErrorCause(), "task.getErrorCause().getMessage():" + task.getErrorCause().getMessage());
            }
        }
    }
}
