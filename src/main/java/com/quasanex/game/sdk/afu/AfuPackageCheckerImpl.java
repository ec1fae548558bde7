/*
 * Logs the version codes of the installed APK and the patch package after the default AFU package
 * check has run. The parent check runs first, so if it throws, nothing is logged and the exception
 * reaches the caller.
 */
package com.quasanex.game.sdk.afu;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.quasanex.game.util.LogUtil;

import alnevik.afu.core.version.AfuPackageChecker;

/**
 * AFU 包校验回调
 */

public class AfuPackageCheckerImpl extends AfuPackageChecker.DefaultAfuPackageChecker {

    @Override
    public void checkPackage(Context context, PackageInfo apkInfo, PackageInfo patchInfo) throws Exception {
        super.checkPackage(context, apkInfo, patchInfo);
        LogUtil.logDebug("AFU", "Afu PackageCheckerImpl " + "Callback " );
        // Either package info may be null, and each version is logged only when present.
        if (apkInfo != null) {
            LogUtil.logDebug("AFU", "Afu PackageCheckerImpl " + "Callback package " + "version" + apkInfo.versionCode);
        }
        if (patchInfo != null) {
            LogUtil.logDebug("AFU", "Afu PackageCheckerImpl " + "Callback package 1 " + "version" + patchInfo.versionCode);
        }
    }
}
