/*
 * Shows and updates the status-bar notification for one game's download, keyed by the numeric game
 * id. While no builder exists, updateStatus loads the game icon with Glide, builds the
 * NotificationCompat builder in the load callback and replays the call. Later calls skip small
 * progress changes, then choose title, text, progress bar and tap action by status code and report
 * an analytics event through NotificationFunTags. Status 5 hands removal to
 * DownloadNotificationManager, which cancels this notification.
 */
package com.quasanex.game.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.receiver.NotificationReceiver;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.NotificationUtil;

public class DownloadNotification {

    private Context context;
    private GameBean game;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private BaseModuleBean moduleBean;
    /**
     * Parsed from the game id, so it serves both as the notification id and as the PendingIntent
     * request code; cancel uses the same value.
     */
    private int notificationId;
    private String installPath;
    /**
     * Minimum progress change, in percent points, that triggers a redraw while the status stays
     * the same.
     */
    private int progressThreshold;

    private int status;
    private int progress;

    public DownloadNotification(Context context, GameBean game, String installPath, int progressThreshold) {
        // Keeping the application context lets this instance outlive the caller, since the manager
        // holds it in a map.
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.game = game;
        this.installPath = installPath;
        this.progressThreshold = progressThreshold;
        this.notificationId = Integer.parseInt(game.getGameid());
        // Analytics descriptor sent with every event report; its blockShow flag also tracks
        // whether the downloading event was already sent.
        this.moduleBean = ModuleCfg.createModule("1014", game.getGamename(),
                Integer.parseInt(game.getGameid()), game.getPosition());
    }

    public void updateStatus(int status, int progress) {
        if (this.game == null) {
            return;
        } else if (this.builder == null) {
            loadIconAndNotify(context, status, progress);
            return;
        }

        // Example with the threshold 5 used by the manager: shown at 40% downloading, an update to
        // 43% is dropped (difference 3), while 45% is drawn. A change of status passes this check.
        if (this.status == status && Math.abs(progress - this.progress) < progressThreshold) {
            //状态未发生改变并且进度改变没超过阈值
            return;
        }

        // Returning before the fields are updated keeps status at 3, so the WiFi-wait text stays
        // and getClickAction still reports PauseWaitWifi.
        if (this.status == 3 && status == 2) {
            //WiFi等待重置为暂停状态，不做处理
            return;
        }

        this.status = status;
        this.progress = progress;

        switch (status) {
            // downloading
            case 1:
                // Only this state shows a determinate bar and is ongoing, so the user cannot swipe
                // it away mid-download.
                String text = "下载进度..." + progress + "%";
                showNotification(context.getResources().getString(R.string.notification_download, game.getGamename()),
                        text, progress, true, true, null);
                // The downloading event is reported once per instance; other states report on
                // every update that passes the filters.
                if (!moduleBean.isBlockShow()){
                    moduleBean.setBlockShow(true);
                    NotificationFunTags.reportEvent(context, moduleBean, "notificationDownloading");
                }
                break;
            // paused
            case 2:
                showNotification(context.getResources().getString(R.string.notification_download, game.getGamename()),
                        context.getResources().getString(R.string.notification_download_continue), progress, false, false, null);
                NotificationFunTags.reportEvent(context, moduleBean, "notificationPause");
                break;
            // completed, waiting for install
            case 4:
                PendingIntent intent = null;
                // installPath is a fallback for when no task exists or its path is empty.
                String installApkPath = this.installPath;
                TasksManagerModel taskModel = TasksManager.getInstance().findTaskByGameId(game.getGameid());
                if (taskModel != null && !TextUtils.isEmpty(taskModel.getPath())) {
                    //获取最新的安装包保存路径
                    installApkPath = taskModel.getPath();
                }
                LogUtil.logDebug("DownloadManager","installApkPath = " + installApkPath);
                Intent clickIntent = new Intent(context, NotificationReceiver.class);
                clickIntent.setAction("com.quasanex.game.receiver.click_notification");
                clickIntent.putExtra("ext_file_path", installApkPath);
                clickIntent.putExtra("ext_game_id", game.getGameid());
                // Replaces the content intent from loadIconAndNotify: a tap now broadcasts the
                // file path and game id to NotificationReceiver.
                intent = PendingIntent.getBroadcast(context, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                showNotification(context.getResources().getString(R.string.notification_downloaded, game.getGamename()),
                        context.getResources().getString(R.string.notification_download_install), progress, false, false, intent);
                NotificationFunTags.reportEvent(context, moduleBean, "notificationInstall");
                break;
            // removed
            case 5:
                // Removal goes through the manager, which drops this instance from its map and
                // then calls cancel here.
                DownloadNotificationManager.getInstance().removeNotification(String.valueOf(notificationId));
                break;
            // failed
            case 6:
                showNotification(context.getResources().getString(R.string.notification_download, game.getGamename()),
                        context.getResources().getString(R.string.notification_download_fail), progress, false, false, null);
                NotificationFunTags.reportEvent(context, moduleBean, "notificationRetry");
                break;
            // paused, waiting for WiFi
            case 3:
                showNotification(context.getResources().getString(R.string.notification_download, game.getGamename()),
                        context.getResources().getString(R.string.notification_download_wifi_connect), progress, false, false, null);
                NotificationFunTags.reportEvent(context, moduleBean, "notificationPauseWaitWiFi");
                break;
            // Unknown codes, including the 0 the manager maps unrecognized values to, are recorded
            // as the status but leave the notification unchanged.
            default:
                break;
        }
    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Builds the shared builder only after Glide delivers the icon bitmap, because it is set as
     * the large icon; nothing is drawn until onResourceReady runs.
     */
    private void loadIconAndNotify(final Context context, final int status, final int progress) {
        if (this.game == null) {
            return;
        }

        try {
            Glide.with(context)
                    .asBitmap()
                    .load(this.game.getIcon())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationUtil.createChannel(context, "zky_notification_cid", "zky_notification_name", NotificationManager.IMPORTANCE_HIGH);
                            }

                            Intent clickIntent = new Intent(context, MainActivity.class);
                            IntentArgsBean bundle = new IntentArgsBean();
                            bundle.setGameId(game.getGameid());
                            bundle.setTitle(game.getGamename());
                            bundle.setTypeName(moduleBean.getType());
                            bundle.setPageType(RouterConstants.ROUTER_PAGE_FRAG_GAME_DOWNLOAD_MANAGER);
                            bundle.setFromNotification(true);
                            clickIntent.putExtra(RouterConstants.ARG_KEY,bundle);
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            Intent deleteIntent = new Intent(context, NotificationReceiver.class);
                            deleteIntent.setAction("com.quasanex.game.receiver.delete_notification");
                            deleteIntent.putExtra("ext_game_id", game.getGameid());
                            // Dismissing the notification broadcasts the delete action with the
                            // game id; its distinct action keeps this PendingIntent separate from
                            // the install broadcast in updateStatus despite the shared request
                            // code.
                            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            builder = new NotificationCompat.Builder(context, "zky_notification_cid");
                            // Only the first notify alerts the user, and autoCancel is off, so
                            // progress updates stay silent and a tap does not remove the
                            // notification.
                            builder.setContentIntent(pendingIntent)
                                    .setDeleteIntent(deletePendingIntent)
                                    .setWhen(System.currentTimeMillis())
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setLargeIcon(bitmap)
                                    .setTicker("正在下载：" + game.getGamename())
                                    .setOnlyAlertOnce(true)
                                    .setAutoCancel(false);

                            // Replays the status that triggered the icon load, now with builder
                            // set so it passes the null check.
                            updateStatus(status, progress);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * intermediate picks a 0-100 progress bar versus no bar; a null intent keeps the current
     * content intent.
     */
    private void showNotification(String title, String text, int progress, boolean intermediate, boolean onGoing, PendingIntent intent) {
        try {
            builder.setContentTitle(title)
                    .setContentText(text);
            if (intermediate) {
                builder.setProgress(100, progress, false);
            } else {
                builder.setProgress(0, 0, false);
            }
            builder.setOngoing(onGoing);
            if (intent != null) {
                builder.setContentIntent(intent);
            }
            if (notificationManager != null) {
                notificationManager.notify(notificationId, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the last shown status to a click label; completed, removed and unknown states all give
     * "notificationClick:Non".
     */
    public String getClickAction() {
        String action;
        switch (status) {
            case 1:
                action = "notificationClick:Downloading";
                break;
            case 2:
                action = "notificationClick:Pause";
                break;
            case 6:
                action = "notificationClick:Retry";
                break;
            case 3:
                action = "notificationClick:PauseWaitWifi";
                break;
            default:
                action = "notificationClick:Non";
                break;
        }
        return action;
    }

}
