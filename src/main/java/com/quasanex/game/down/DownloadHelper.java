/*
 * Turns a tap on a game's download button into the action that fits the task's current state:
 * start, pause, resume, retry, update, install or open. handleDownloadClick looks the task up in
 * the TasksManager singleton by game id, reads its status code and dispatches, logging each click
 * through DownloadStat. Starts go back through the caller's listener, which in BaseDownView
 * reaches startDownloadWithWifiCheck and then startDirectDownload. The shared "sp4gDown"
 * preference links the click path to the wifi dialog: once the user accepts a non-wifi download,
 * later clicks no longer ask for the prompt. The status helpers near the end query the same codes
 * with client id 0.
 */
package com.quasanex.game.down;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.InstallApkRecord;
import com.quasanex.game.notification.DownloadNotificationManager;
import com.quasanex.game.sdk.gdownload.DownloadUtils;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.ChannelNewUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.view.dialog.CommonDialog;
import com.quasanex.game.zkysdk.AcParam;

import java.io.File;

public class DownloadHelper {

    private static final String TAG = DownloadHelper.class.getSimpleName();

    /**
     * 处理下载点击事件
     */
    public static void handleDownloadClick(Context context, final GameBean bean, ApklDownloadListener downloadListener) {
        if(bean == null) {
            return;
        }

        // sp4gDown defaults to false, so the prompt stays on until the non-wifi dialog is
        // confirmed. Example: with the flag unset and on mobile data, isWifiTipOn is true and
        // isConnect is false, so each start below passes isWifiTip true; on wifi it passes false.
        boolean isWifiTipOn = !SPUtils.getInstance().getBoolean("sp4gDown",false);//是否打开非wifi环境下的下载提示(true:打开)

        // The task is found by game id only; the bean's client id matters only for the status
        // query and the update case.
        TasksManagerModel mModel = TasksManager.getInstance().findTaskByGameId(bean.getGameid());
        boolean isConnect = BaseAppUtil.isWifiConnected(HuoApplication.getUpgradeApplication());

        if (null == mModel) { //未下载 //正常添加任务状态-100
            // The click is reported before the storage check, so a click that then fails for lack
            // of space is still counted, followed by an error report.
            DownloadStat.reportDownClick(context,bean);
            //检查存储空间是否足够
            if (checkStorageEnough(bean)){
                downloadListener.onTaskStarted(mModel,isConnect ? false : isWifiTipOn,false);
            }else {
                LogUtil.logWarning(TAG,"new download not enough space.");
                DownloadStat.reportDownError(bean.getGameid(), "new download not enough space");
            }
        } else{
            // Status depends on both the game id and the bean's client id. Codes with no case
            // below fall out of the switch, and the click does nothing beyond the log.
            int downStatus = TasksManager.getInstance().getStatus(mModel.getGameId(), bean.getClient_id());
            LogUtil.logDebug(TAG, "downStatus onClick status = " + downStatus);
            switch (downStatus) {
                case 100: //待下载
                    DownloadStat.reportDownClick(context,bean);
                    if (checkStorageEnough(bean)){
                        downloadListener.onTaskStarted(mModel,isConnect ? false : isWifiTipOn,false);
                    }else {
                        LogUtil.logWarning(TAG,"initial not enough space.");
                        DownloadStat.reportDownError(bean.getGameid(), "initial not enough space");
                    }
                    break;
                case 102: //下载中
                    DownloadStat.reportPauseClick(context,bean);
                    // true sets the task's small-progress flag to 1; the resume branch sets it
                    // back to 0 before restarting.
                    pauseTaskById(mModel.getId(),true);
                    break;
                case 103: //已暂停
                    DownloadStat.reportContinueClick(context,bean);
                    // Clears the flag that pauseTaskById set, then restarts with isContinue true
                    // so the listener sees a resume.
                    mModel.setSmallProgress(0);
                    downloadListener.onTaskStarted(mModel,isConnect ? false : isWifiTipOn,true);
                    break;
                case 104: //已下载
                case 105: //已安装
                    // Downloaded and installed share one check, which opens the app only if it is
                    // really installed and otherwise installs again from the saved file.
                    openOrInstallApk(mModel, context,bean);
                    break;
                case 106: //重试
                    DownloadStat.reportRetryClick(context,bean);
                    // Retry starts the existing task without a storage check.
                    downloadListener.onTaskStarted(mModel,isConnect ? false : isWifiTipOn,false);
                    break;
                case 107: //更新
                    DownloadStat.reportUpdateClick(context,bean);
                    //删除下载的文件
                    TasksManager.getInstance().deleteLocalFile(mModel);

                    // The old file is already deleted at this point, so a failed storage check
                    // leaves the task without its file until the next click.
                    if (checkStorageEnough(bean)){
                        // The task gets the new client id, zero progress and an empty package name
                        // and is saved before the start; openOrInstallApk refills the empty name
                        // from the APK once the new file exists.
                        mModel.setClientId(bean.getClient_id());
                        mModel.setProgress(0);
                        mModel.setPackageName("");
                        TasksManager.getInstance().updateTask(mModel);
                        downloadListener.onTaskStarted(mModel,isConnect ? false : isWifiTipOn,false);
                    }else {
                        LogUtil.logWarning(TAG,"update not enough space.");
                        DownloadStat.reportDownError(bean.getGameid(), "update not enough space");
                    }

                    break;
            }
        }
    }

    /**
     * Launch needs both the system to report the package installed and the task's installed flag
     * equal to 1; any other combination installs from the task's path.
     */
    private static void openOrInstallApk(TasksManagerModel model, Context context, GameBean bean) {
        //避免老数据无包名,更新数据
        if (TextUtils.isEmpty(model.getPackageName()) && !TextUtils.isEmpty(model.getPath()) && new File(model.getPath()).exists()) {
            // A missing package name is read from the downloaded APK and saved, but only when a
            // path is set and the file exists.
            model.setPackageName(BaseAppUtil.getApkPackageName(HuoApplication.getUpgradeApplication(),model.getPath()));
            TasksManager.getInstance().updateTask(model);
        }
        if (BaseAppUtil.isAppInstalled(HuoApplication.getUpgradeApplication(), model.getPackageName()) && model.getInstalled() == 1) {
            openGameApp(model,context,bean);
        } else {
            DownloadStat.reportInstallClick(context,bean);

            Context applicationContext = HuoApplication.getUpgradeApplication();

            // Package name and version code come from the APK file itself, not from the task, so
            // the record matches the file being installed.
            String packageName = BaseAppUtil.getApkPackageName(applicationContext, model.getPath());
            int apkVersionCode = ChannelNewUtil.getVersionCodeFromApkFile(applicationContext, model.getPath());
            //记录下packageName的版本号和安装开始时间
            InstallApkRecord installApkRecord = new InstallApkRecord(apkVersionCode, System.currentTimeMillis());
            // The record of version code and start time is stored under the package name before
            // the installer is launched.
            TasksManager.getInstance().getInstallRecords().put(packageName, installApkRecord);
            LogUtils.a("devtag","记录的版本号为："+apkVersionCode);

            DownloadStat.reportInstallStart(model.getGameId());
            BaseAppUtil.installApk(HuoApplication.getUpgradeApplication(),
                    new File(model.getPath()));
        }
    }

    /**
     * The open click is reported even when the package name is empty, in which case nothing is
     * launched.
     */
    private static void openGameApp(TasksManagerModel model, Context context, GameBean bean) {
        DownloadStat.reportOpenClick(context,bean);
        if (!TextUtils.isEmpty(model.getPackageName()))
            BaseAppUtil.launchApp(HuoApplication.getUpgradeApplication(),
                    model.getPackageName());
    }


    /**
     * 下载页面下载完成后可尝试跳转游戏，打开游戏
     */
    public static boolean tryOpenGameApp(Context context, GameBean bean){

        DownloadStat.reportOpenClick(context,bean);
        // Uses the bean's package name rather than a task's, so no stored task is needed; returns
        // the launch result, or false when the name is empty.
        if (!TextUtils.isEmpty(bean.getPackagename())){
            return BaseAppUtil.launchApp(HuoApplication.getUpgradeApplication(), bean.getPackagename());
        }
        return false;
    }


    /**
     * 通过下载的taskId获得TasksManagerModel对象
     * 暂停下载
     */
    public static void pauseTaskById(long taskId, Boolean isSmallProgress) {
        // Pauses in the download library first, then saves the small-progress flag on the stored
        // task. A null isSmallProgress would throw on unboxing.
        TasksManager.getInstance().getDownLib().pause(taskId);

        TasksManagerModel model = TasksManager.getInstance().findTaskById(taskId);
        if(null != model){
            model.setSmallProgress(isSmallProgress?1:0);
            TasksManager.getInstance().updateTask(model);
        }
        // The second lookup serves only to log the status after the pause.
        TasksManagerModel taskModel = TasksManager.getInstance().findTaskById(taskId);
        if (null != taskModel) {
            LogUtils.a(TAG,"taskModelById暂停："+taskModel.getStatus());
        }

    }

    /**
     * Synchronized on the class, together with startDirectDownload. The prompt appears only when
     * the model's wifi-tip field is 1 and wifi is not connected; otherwise the download starts at
     * once.
     */
    public synchronized static void startDownloadWithWifiCheck(TasksManagerModel model, Context context, boolean isContinue){
        if(model == null)
            return;
        boolean stain = model.getWifiTip() == 1;
        if (stain && !NetworkUtils.isWifiConnected()) { //不是wifi并且打开了提示
            DownloadStat.reportSdkEvent(model.getGameId(),new AcParam("download",0,"not wifi connected"));
            // The button handlers run when the user taps, after this method has returned. Both
            // start the download: confirm also saves sp4gDown as true, so later clicks pass
            // isWifiTip false, while wait-for-wifi calls TasksManager.onWifiOff and refreshes the
            // task's notification after starting.
            CommonDialog.show(context, null, "当前未连接wifi，是否使用非wifi下载？",
                    context.getString(R.string.confirm),
                    context.getString(R.string.wait_wifi),
                    () -> {
                        SPUtils.getInstance().put("sp4gDown",true);
                        DownloadStat.reportSdkStatus(model.getGameId(),new AcParam("download",0,"not wifi connected"));
                        startDirectDownload(model);
                    }, () -> {
                        startDirectDownload(model);
                        TasksManager.getInstance().onWifiOff();
                        DownloadNotificationManager.getInstance().updateNotificationFromTask(context,model,3,0);
                    });
        } else {//wifi/非wifi下载没有打开提示
            startDirectDownload(model);
        }
    }

    public synchronized static void startDirectDownload(TasksManagerModel model){
        try {
            // The library returns a state code: 2 is reported as a continue, 1 as a fresh start,
            // and any other value reports nothing.
            int downState = TasksManager.getInstance().getDownLib().start(model);

            LogUtil.logInfo(TAG, "directStartDown task state = " + downState);

            if (downState == 2){
                DownloadStat.reportDownStartOrContinue(model.getGameId(),true);
            }else if (downState == 1){
                DownloadStat.reportDownStartOrContinue(model.getGameId(),false);
            }
        }catch (Exception e){
            // Any exception from starting is only printed, so callers get no sign of a failed
            // start.
            e.printStackTrace();
        }
    }




    /**
     * Opens the game through its stored task. With no task for the game id, nothing happens and no
     * click is reported.
     */
    public static void openSpecifiedGameApp(Context context, GameBean bean) {
        if (bean == null) {
            return;
        }
        TasksManagerModel model = TasksManager.getInstance().findTaskByGameId(bean.getGameid());

        if (null != model) {
            LogUtil.logDebug(TAG, "openSpecifyGameApp packageName = "+model.getPackageName());
            openGameApp(model,context,bean);
        }
    }


    public static boolean isDownloadingGameApp(String gameId) {
        // Client id 0 is passed for the status query. Downloading here covers active, paused,
        // retry and downloaded (102, 103, 106, 104), so installed 105 or pending 100 give false.
        int downStatus = TasksManager.getInstance().getStatus(gameId,0L);
        if (downStatus == 102
                || downStatus == 103
                || downStatus == 106
                || downStatus == 104){
            LogUtil.logDebug(TAG, " isDownloadingGameApp true");
            return true;
        }
        return false;
    }

    public static boolean isDownloadDoneGameApp(String gameId) {
        // True only for status 104, queried with client id 0.
        if (TasksManager.getInstance().getStatus(gameId,0L) == 104) {
            LogUtil.logDebug(TAG, " isDownloadDoneGameApp true");
            return true;
        }
        return false;
    }

    public static boolean isInstalledGameApp(String gameId) {
        // True only for status 105, queried with client id 0.
        if (TasksManager.getInstance().getStatus(gameId,0L) == 105) {
            LogUtil.logDebug(TAG, " isInstalledGameApp true");
            return true;
        }
        return false;
    }

    /**
     * 获得 Task 文件的保存路径
     */
    public static String getTaskSavePath(String url) {
        return TasksManager.getInstance().getDownLib().getSavePath(url);
    }

    private static boolean checkStorageEnough(GameBean bean){
        // The size comes from the bean's size text, converted to megabytes, and is checked against
        // the free space where the app's files directory lives.
        double sizeMB = DownloadUtils.parseSizeMB(bean.getSize());
        LogUtil.logDebug(TAG," actionDownload sizeMB = "+sizeMB);
        boolean isNotEnoughSpace = DownloadUtils.isNotEnoughSpace(HuoApplication.getUpgradeApplication().getFilesDir().getAbsolutePath(), sizeMB);
        LogUtil.logDebug(TAG," actionDownload isNotEnoughSpace = "+isNotEnoughSpace);
        // On shortage it shows a toast and opens the internal storage settings screen before
        // returning false, so callers only log and report the error.
        if (isNotEnoughSpace) {
            //空间不足时提示并跳转到存储设置
            T.showToast(HuoApplication.getUpgradeApplication(), "内存容量不足，请先前往清理释放空间！");
            ActivityUtils.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
            return false;
        }
        return true;
    }
}
