/*
 * Handles the two AFU preload-complete callbacks. The versioned callback starts a service inside
 * this app's own package, and the plain callback ends the current process at once. Neither
 * callback does any other work.
 */
package com.quasanex.game.sdk.afu;

import android.content.Context;
import android.content.Intent;

import com.quasanex.game.util.LogUtil;

import alnevik.afu.core.preload.AfuPreloadCompleteListener;

/**
 * 预下载更新资源完成回调
 */

public class AfuPreloadCompleteListenerImpl implements AfuPreloadCompleteListener {

    /**
     * 预下载完成回调，启动本应用内的服务
     * @param context   上下文
     * @param version   版本号
     */
    @Override
    public void onPreloadCompleteWithVersion(Context context, String version) {
        LogUtil.logDebug("AFU", "Afu preload complete callback " + " Kill MyProcess");
        Intent killMyProcess = new Intent("xxxxxxx.fake.service");
        // Setting the package makes the intent explicit, which Android requires for startService
        // on newer versions, and only a service of this app can receive it.
        killMyProcess.setPackage(context.getPackageName());
        context.startService(killMyProcess);
    }

    // 不要做任何逻辑，只能杀主进程
    @Override
    public void onPreloadComplete(Context context) {
        LogUtil.logDebug("AFU", "Afu preload complete callback " + "All ProcessesKilled ");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
