/*
 * Handles download errors for stored tasks by restarting them after a delay, up to three times per
 * task id, and broadcasts status changes on the default EventBus. Retry counts live in a map keyed
 * by task id that lasts as long as the singleton. After three retries have been scheduled, the
 * next error posts a DownStatusChangeEvent instead and resets the count.
 */
package com.quasanex.game.sdk.gdownload.ng;

import com.quasanex.game.down.DownloadHelper;
import com.quasanex.game.down.DownloadStat;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.event.DownStatusChangeEvent;
import com.quasanex.game.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class NgFileDownMonitor {
    private Map<Long, Integer> retryCounts = new HashMap<>();
    private static final String TAG = "NgFileDownMonitor";

    private static class innerCla {
        protected static final NgFileDownMonitor INSTANCE = new NgFileDownMonitor();
    }

    private NgFileDownMonitor() {
    }

    public static NgFileDownMonitor getInstance() {
        return innerCla.INSTANCE;
    }

    public void postStatusChange(TasksManagerModel model) {
        LogUtil.logDebug(TAG, "task complete ... ");
        if (model == null) {
            return;
        }
        // The event carries the model's current status, which handleTaskSuccess has just set to
        // 104.
        EventBus.getDefault().post(new DownStatusChangeEvent(model.getTaskId(), model.getGameId(), model.getStatus()));
    }

    public void onTaskError(final TasksManagerModel taskModel) {
        LogUtil.logDebug(TAG, "taskError Retry ... ");
        int tryTime = 0;
        if (retryCounts.containsKey(taskModel.getTaskId())) {
            tryTime = retryCounts.get(taskModel.getTaskId());
        }

        // Worked case: the first three errors for one task id schedule retries and leave counts 1,
        // 2 and 3. The fourth posts the event and resets the count to 0, so a fifth error starts a
        // new round of three.
        if (tryTime < 3) {
            LogUtil.logDebug(TAG, " retry connect ... ");
            // The restart runs three seconds later, on RxJava's default scheduler for timer.
            Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // The model is fetched again by id, so a task deleted during the delay is not
                    // restarted.
                    TasksManagerModel model = TasksManager.getInstance().findTaskById(taskModel.getTaskId());
                    if (model == null) {
                        return;
                    }
                    DownloadStat.reportDownRetry(model.getGameId());
                    DownloadHelper.startDirectDownload(model);
                }
            });
            // The count rises when a retry is scheduled, not when it runs.
            tryTime += 1;
            retryCounts.put(taskModel.getTaskId(), tryTime);
        } else {
            retryCounts.put(taskModel.getTaskId(), 0);

            LogUtil.logDebug(TAG, "taskError Retry notify post ... ");
            EventBus.getDefault().post(new DownStatusChangeEvent(taskModel.getTaskId(), taskModel.getGameId(), taskModel.getStatus()));
        }
    }
}
