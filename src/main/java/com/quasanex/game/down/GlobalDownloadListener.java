/*
 * Receives the download engine's callbacks for one game id and turns each into calls on the
 * ApklDownloadListener set that TasksManager keeps for that game. Byte counts from the start and
 * progress callbacks are first written to the game's saved task, so listeners see the updated
 * model. On completion both counts are set from the downloaded file's length.
 */
package com.quasanex.game.down;

import com.quasanex.game.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

/**
 * Engine callbacks for one game: stores the byte counts on the saved task and tells the game's
 * download listeners (pending: waiting, progress: downloading, paused, completed, error).
 */
public class GlobalDownloadListener implements IGlobalDownloadListener {
    private static final String TAG = "GlobalDownloadListener";

    private final String gameId;

    public GlobalDownloadListener(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String getTaskKey() {
        return gameId;
    }

    /**
     * Called when the task is paused.
     */
    @Override
    public void onStart(long soFarBytes, long totalBytes) {
        // The model is handed to each listener's onTaskInstalled; it is null when no task is saved
        // for this game.
        TasksManagerModel model = saveBytes(soFarBytes, totalBytes);
        for (ApklDownloadListener listener : listeners()) {
            listener.onTaskInstalled(model);
        }
    }

    /**
     * Called when the task is pending.
     */
    @Override
    public void onProgress(long soFarBytes, long totalBytes) {
        TasksManagerModel model = saveBytes(soFarBytes, totalBytes);
        for (ApklDownloadListener listener : listeners()) {
            listener.onTaskAdded(model);
        }
    }

    @Override
    public void onProgressWithSpeed(long downloadSpeed, long soFarBytes, long totalBytes) {
        // The speed is not passed on; listeners get only the model, through onTaskPaused.
        TasksManagerModel model = saveBytes(soFarBytes, totalBytes);
        for (ApklDownloadListener listener : listeners()) {
            listener.onTaskPaused(model);
        }
    }

    @Override
    public void onCompleted(String path) {
        TasksManagerModel model = TasksManager.getInstance().findTaskByGameId(gameId);
        if (model != null) {
            // Example: a finished 52,428,800-byte file sets total and so-far both to 52,428,800,
            // so the task reads as fully downloaded.
            model.setTotalBytes(new File(path).length());
            model.setSoFarBytes(model.getTotalBytes());
            TasksManager.getInstance().updateTask(model);
        }
        // Listeners are told even when no task is found, in which case they get null.
        for (ApklDownloadListener listener : listeners()) {
            listener.onTaskCompleted(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        TasksManagerModel model = TasksManager.getInstance().findTaskByGameId(gameId);
        for (ApklDownloadListener listener : listeners()) {
            listener.onTaskError(model, e);
        }
    }

    @Override
    public void onStatusMessage(String msg) {
        LogUtil.logDebug(TAG, "gameId = " + gameId + ", " + msg);
    }

    private TasksManagerModel saveBytes(long soFarBytes, long totalBytes) {
        TasksManagerModel model = TasksManager.getInstance().findTaskByGameId(gameId);
        // Counts are stored only when a task exists and the total is positive. A callback with
        // total 0 changes nothing stored, yet the model is still returned for the listeners.
        if (model != null && totalBytes > 0) {
            model.setSoFarBytes(soFarBytes);
            model.setTotalBytes(totalBytes);
            TasksManager.getInstance().updateTask(model);
        }
        return model;
    }

    private ArrayList<ApklDownloadListener> listeners() {
        Set<ApklDownloadListener> set = TasksManager.getInstance().getListenersByGameId().get(gameId);
        // Iterates over a copy, so listeners added or removed during a callback don't disturb the
        // loop; a game with no set yields an empty list.
        return set == null ? new ArrayList<ApklDownloadListener>() : new ArrayList<>(set);
    }
}
