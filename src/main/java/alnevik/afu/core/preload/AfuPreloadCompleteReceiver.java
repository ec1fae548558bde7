/*
 * Turns a package-scoped broadcast into a one-time handover once a preload finishes.
 * sendPreloadComplete packs the new version and a main process id into the intent. onReceive acts
 * at most once per process, skips the preload process and an already-installed version, and then
 * waits off the main thread for that main process to exit before calling a metadata-named listener
 * or killing its own process.
 */
package alnevik.afu.core.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.text.TextUtils;

import alnevik.afu.core.AfuMetaDataKeys;
import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.utils.ProcessUtil;

public class AfuPreloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Set by the first broadcast and never reset, so later broadcasts in the same process are
     * ignored; volatile so isPreloadComplete can read it from any thread.
     */
    private static volatile boolean preloadComplete;

    public static boolean isPreloadComplete() {
        return preloadComplete;
    }

    public static void sendPreloadComplete(Context context, String currentVersion, int mainPid) {
        Intent intent = new Intent("afu_action_preload_complete");
        intent.putExtra("afu_key_upgrade_version", currentVersion);
        intent.putExtra("afu_key_main_pid", mainPid);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!preloadComplete) {
            // Set before the checks below, so a broadcast that returns early still marks this
            // process complete.
            preloadComplete = true;
            AfuLog.debug("PreloadCompleteReceiver onReceive.");
            if (ProcessUtil.isPreloadProcess(context)) {
                AfuLog.debug("PreloadCompleteReceiver onReceive, preload process, just return!");
                return;
            }

            try {
                String upgradeVersion = intent.getStringExtra("afu_key_upgrade_version");
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String currentVersion = packageInfo.versionName;
                AfuLog.debug("PreloadCompleteReceiver onReceive, upgradeVersion=" + upgradeVersion + ", currentVersion=" + currentVersion);
                // Stops only when a non-empty announced version equals the installed versionName;
                // a null, empty or different version, or a failed lookup, goes on to the handover.
                if (!TextUtils.isEmpty(upgradeVersion) && TextUtils.equals(upgradeVersion, currentVersion)) {
                    AfuLog.debug("PreloadCompleteReceiver onReceive, same version, just return!");
                    return;
                }
            } catch (Exception e) {
                AfuLog.warn(e);
            }
            // Falls back to -1 when the sender put no pid.
            final int mainPid = intent.getIntExtra("afu_key_main_pid", -1);
            // Wait for the main process to exit, then hand over or kill this process
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AfuLog.debug("PreloadCompleteReceiver onReceive check main process...");
                    ProcessUtil.waitForProcessExit(context, mainPid);
                    AfuLog.debug("PreloadCompleteReceiver onReceive, main process is gone, kill my self...");
                    // The listener class is read from app metadata; with one, the process is left
                    // to the listener, and without one the process kills itself.
                    AfuPreloadCompleteListener listener = (AfuPreloadCompleteListener)AfuMetaDataKeys.newInstanceFromMetaData(context, "afu_preload_complete_listener");
                    if (listener != null) {
                        listener.onPreloadCompleteWithVersion(context, ProcessUtil.getCurrentVersion(context));
                    } else {
                        Process.killProcess(Process.myPid());
                    }
                }
            }).start();
        }
    }
}
