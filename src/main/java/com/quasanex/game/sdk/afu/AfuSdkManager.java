/*
 * Entry point for AFU preloading of an updated APK, held as one shared instance. startPreload
 * records the caller's context, version name and module info, registers a status listener once,
 * and asks AfuPreloadHelper to download the APK. The listener reports failure and completion
 * through MineFunTags and stores the finished version name in SharedPreferences. killIfPreloaded
 * ends the main process once a preload is present. The three fields are shared between
 * startPreload and the listener, which reads them only when a callback arrives.
 */
package com.quasanex.game.sdk.afu;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.mine.MineFunTags;
import com.quasanex.game.util.LogUtil;

import alnevik.afu.core.preload.AfuPreloadHelper;

/**
 * AFU SDK 入口类
 */

public class AfuSdkManager {

    private static final String TAG = AfuSdkManager.class.getSimpleName();

    private AfuPreloadHelper.OnAfuPreloadStatusListener mStatusListener;
    private Context mContext;
    private String mVersionName;
    private BaseModuleBean mModuleBean;

    /**
     * The instance is created once, when getInstance first touches this holder class.
     */
    private static class SingletonInner {
        private static final AfuSdkManager INSTANCE = new AfuSdkManager();
    }

    private AfuSdkManager() {

    }

    public static AfuSdkManager getInstance() {
        return AfuSdkManager.SingletonInner.INSTANCE;
    }

    /**
     * 如果已预下载，则干掉进程
     *
     * @param context context
     * @return boolean true 进程已干掉，false 进程未干掉
     */
    public boolean killIfPreloaded(Context context) {
        // The process is killed only when both checks pass: the code runs in the main process and
        // a preload is already present. Otherwise the method returns false and nothing else
        // happens.
        if(AfuPreloadHelper.getInstance(context).isRunningInMainProcess() &&
                AfuPreloadHelper.getInstance(context).isPreloaded()) {
            //之前已预下载
            LogUtil.logDebug(TAG, "afu preloaded exitApp kill process");
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        }
        return false;
    }

    /**
     * 预下载
     * @param context   上下文
     * @param versionName  版本名称
     * @param apkUrl    apk下载地址
     * @param moduleBean    模块信息
     */
    public void startPreload(final Context context, final String versionName, String apkUrl, final BaseModuleBean moduleBean) {
        // A preload that is already ready returns early, before any field is overwritten or the
        // listener is registered.
        if(AfuPreloadHelper.getInstance(context).isPreloadReady()) {
            return;
        }

        // The application context is stored, so the long-lived singleton keeps no reference to a
        // shorter-lived context passed in.
        mContext = context.getApplicationContext();
        mVersionName = versionName;
        mModuleBean = moduleBean;
        // The listener is registered once, before the download starts, and reports with the
        // values of the latest call.
        if (mStatusListener == null) {
            mStatusListener = new AfuPreloadHelper.OnAfuPreloadStatusListener() {
                @Override
                public void onServiceConnected() {
                    LogUtil.logDebug(TAG, "AFU preload service connected ");
                }

                @Override
                public void onMessage(String message) {
                    LogUtil.logDebug(TAG, "AFU preload message " + message);
                }

                @Override
                public void onPreloadStart(String version) {
                    LogUtil.logDebug(TAG, "AFU preload service start " + version);
                }

                @Override
                public void onPreloadError(String s, int i, int i1) {
                    // Only the two numbers are logged, and the string argument is ignored.
                    LogUtil.logDebug(TAG, "AFU preload step  " + i + "/" + i1);
                }

                @Override
                public void onPreloadErrorMessage(String s, int i, String s1) {
                    LogUtil.logDebug(TAG, "AFU preload failed  " + s1);
                    MineFunTags.tagBlockShow(mContext,mModuleBean, "AFU_upgrade_preload_failed "+s1);
                }

                @Override
                public void onPreloadFinish(String s) {
                    LogUtil.logDebug(TAG, "AFU preload complete  " + s);
                    MineFunTags.tagBlockShow(mContext,mModuleBean, "AFU_upgrade_preload_complete");
                    // Saves the finished version name in the default SPUtils store under the key
                    // spAFUUpgradeVersionName.
                    SPUtils.getInstance().put("spAFUUpgradeVersionName", mVersionName);
                }
            };
            AfuPreloadHelper.getInstance(context).addStatusListener(mStatusListener);
        }

        //开始预下载apk
        AfuPreloadHelper.getInstance(context).startPreload(apkUrl);
    }
}
