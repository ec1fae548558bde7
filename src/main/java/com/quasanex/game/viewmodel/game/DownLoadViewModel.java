/*
 * Splits the download tasks held by TasksManager into done and not done by their status. It also
 * answers two app-wide questions: whether any task is done, and whether any task's package was
 * installed or updated today. Task state is read fresh from TasksManager on each call.
 */
package com.quasanex.game.viewmodel.game;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The local download tasks: classify 0 those still downloading, 1 those finished (104) or
 * installed (105).
 */
public class DownLoadViewModel extends BaseRefreshRvViewModel {

    public void filterTasks(int classify) {
        List<TasksManagerModel> tasks = new ArrayList<>();
        for (TasksManagerModel task : TasksManager.getInstance().getAllTasks()) {
            // Classify 1 selects tasks with status 104 or 105; any other value selects the rest.
            if (isDone(task) == (classify == 1)) {
                tasks.add(task);
            }
        }
        // The list is cleared first and reported as one page, so each call replaces the whole list
        // rather than adding a page.
        items.clear();
        baseRefreshLayout.resultLoadData(items, tasks, 1);
    }

    private static boolean isDone(TasksManagerModel task) {
        int status = TasksManager.getInstance().getStatus(task.getGameId());
        return status == 104 || status == 105;
    }

    public static boolean hasDownloadedGame() {
        for (TasksManagerModel task : TasksManager.getInstance().getAllTasks()) {
            if (isDone(task)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a game of the download tasks was installed or updated today.
     */
    public static boolean hasGameInstalledToday() {
        PackageManager packageManager = HuoApplication.getUpgradeApplication().getPackageManager();
        for (TasksManagerModel task : TasksManager.getInstance().getAllTasks()) {
            try {
                // getPackageInfo throws when the package is not installed, and that task is then
                // skipped.
                PackageInfo info = packageManager.getPackageInfo(task.getPackageName(), 0);
                // lastUpdateTime is also set on a first install, and isToday compares in the
                // device's time zone.
                if (DateUtils.isToday(info.lastUpdateTime)) {
                    return true;
                }
            } catch (Exception e) {
                // not installed
            }
        }
        return false;
    }
}
