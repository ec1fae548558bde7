/*
 * Keeps one DownloadNotification per game id in a process-wide singleton and routes download
 * updates to it, creating the entry on first use. updateNotification first translates the
 * downloader's status codes 102-106 into the notification's codes, whereas
 * updateNotificationFromTask builds a GameBean from a task record and passes its status unchanged.
 * Entries leave the map only through removeNotification, which also cancels the shown
 * notification.
 */
package com.quasanex.game.notification;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quasanex.game.bean.GameBean;
import com.quasanex.game.down.TasksManagerModel;

import java.util.HashMap;
import java.util.Map;

public class DownloadNotificationManager {

    /**
     * The holder class defers creating the instance until getInstance is first called, relying on
     * class initialization for one-time setup.
     */
    private static class SingletonHolder {
        private static DownloadNotificationManager INSTANCE = new DownloadNotificationManager();
    }

    public static DownloadNotificationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Keyed by game id string; the same key is used by removeNotification and getClickAction.
     */
    private Map<String, DownloadNotification> notifications;

    private DownloadNotificationManager() {
        notifications = new HashMap<>();
    }

    /**
     *
     * 更新游戏下载的消息通知
     *
     * @param game 游戏信息
     * @param filePath 游戏安装包保存路径(用于安装的路径)
     * @param status 游戏下载的状态码
     * @param progress 游戏下载的进度
     */
    public void updateNotification(@NonNull Context context, @NonNull GameBean game, @NonNull String filePath, int status, int progress) {
        if (context == null || game == null || filePath == null) {
            return;
        }

        //下载状态转换
        status = mapStatusCode(status);

        dispatchNotification(context, game, filePath, status, progress);
    }

    /**
     *
     * 根据下载任务信息更新消息通知
     *
     * @param model 下载任务信息
     * @param status 游戏下载的状态
     * @param progress 游戏下载的进度
     */
    public void updateNotificationFromTask(@NonNull Context context, @NonNull TasksManagerModel model, int status, int progress) {
        if (context == null || model == null) {
            return;
        }

        GameBean game = new GameBean();
        game.setGameid(model.getGameId());
        game.setGamename(model.getName());
        game.setIcon(model.getIcon());

        dispatchNotification(context, game, model.getPath(), status, progress);
    }

    private void dispatchNotification(Context context, GameBean game, String filePath, int status, int progress) {
        if (context == null || game == null) {
            return;
        }
        DownloadNotification notification = notifications.get(game.getGameid());
        if (notification == null) {
            // The file path and threshold of 5 are fixed at creation; later calls for the same
            // game reuse the entry and ignore their filePath.
            notification = new DownloadNotification(context, game, filePath, 5);
            notifications.put(game.getGameid(), notification);
        }
        notification.updateStatus(status, progress);
    }

    public void removeNotification(String gameId) {
        DownloadNotification notification = notifications.remove(gameId);
        if (notification != null) {
            notification.cancel();
        }
    }

    public String getClickAction(String gameId) {
        // Null when no notification is tracked for this game.
        String action = null;
        DownloadNotification notification = notifications.get(gameId);
        if (notification != null) {
            action = notification.getClickAction();
        }
        return action;
    }

    /**
     * Example: 104 becomes 4 (completed, install tap); any code outside 102-106 becomes 0, which
     * updateStatus records but does not display.
     */
    private int mapStatusCode(int status) {
        switch (status) {
            case 102:
                status = 1;
                break;
            case 103:
                status = 2;
                break;
            case 104:
                status = 4;
                break;
            case 105:
                status = 5;
                break;
            case 106:
                status = 6;
                break;
            default:
                status = 0;
                break;
        }
        return status;
    }

}
