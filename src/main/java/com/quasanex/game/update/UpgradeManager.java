/*
 * Chooses how to upgrade from the startup update info: a hot-upgrade package is fetched at once,
 * and otherwise the user is asked before the full package is fetched. Both paths start
 * DownloadApkService through AppManager.startDownloadService. The IntentArgsBean's type name tells
 * the service what to do with the downloaded file.
 */
package com.quasanex.game.update;

import android.app.Activity;
import android.text.TextUtils;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.StartupResultBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.dialog.DialogFactory;

/**
 * 版本升级：有热升级包时用 DownloadApkService 下载后交给 AFU 预加载，否则提示并用 DownloadApkService 下载完整安装包
 */
public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return true 有新版本
     */
    public boolean checkUpdate(final Activity activity, final StartupResultBean.UpdateInfo updateInfo) {
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getUrl())) {
            return false;
        }
        // This branch comes before the upStatus check, so AFU info always starts a download
        // without asking the user.
        if (updateInfo.getAfuUpgradeInfo() != null) {
            // AFU preloads a local file: DownloadApkService downloads the package, then hands it to AfuSdkManager.startPreload.
            IntentArgsBean argsBean = new IntentArgsBean();
            argsBean.setDownloadUrl(updateInfo.getUrl());
            argsBean.setTypeName("AfuUpgrade");
            argsBean.setTitle(updateInfo.getVersion());
            AppManager.startDownloadService(activity, argsBean);
            return true;
        }
        // An upStatus of "0" returns false with no prompt and no download.
        if ("0".equals(updateInfo.getUpStatus())) {
            return false;
        }
        DialogFactory.showYesNoDialogByBtnText(activity, "发现新版本 " + updateInfo.getVersion(), "立即更新", "以后再说",
                (layer, view) -> {
                    layer.dismiss();
                    IntentArgsBean argsBean = new IntentArgsBean();
                    argsBean.setDownloadUrl(updateInfo.getUrl());
                    argsBean.setTypeName("UpgradeApk");
                    AppManager.startDownloadService(activity, argsBean);
                }, null);
        // True is returned as soon as the dialog is shown, whether or not the user later accepts.
        return true;
    }
}
