package alnevik.afu.core.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import alnevik.afu.core.log.AfuLog;

/**
 * Processes of this app: the main process is the one named by the application's process name,
 * the preload process is the one AfuPreloadService is declared to run in.
 */
public class ProcessUtil {

    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : getRunningProcesses(context)) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        // Without an entry for this process, the kernel's command line names it.
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8");
        } catch (Exception e) {
            AfuLog.warn(e);
            return null;
        } finally {
            FileUtil.closeQuietly(in);
        }
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context);
    }

    public static boolean isMainProcess(Context context, String processName) {
        return TextUtils.equals(context.getApplicationInfo().processName, processName);
    }

    public static boolean isPreloadProcess(Context context) {
        try {
            String preloadProcessName = context.getPackageManager().getServiceInfo(new ComponentName(context,
                    "alnevik.afu.core.preload.AfuPreloadService"), 0).processName;
            return TextUtils.equals(preloadProcessName, getProcessName(context));
        } catch (Exception e) {
            AfuLog.warn(e);
            return false;
        }
    }

    /**
     * -1 when the main process is not running.
     */
    public static int getMainProcessPid(Context context) {
        for (ActivityManager.RunningAppProcessInfo info : getRunningProcesses(context)) {
            if (isMainProcess(context, info.processName)) {
                return info.pid;
            }
        }
        return -1;
    }

    /**
     * The pids of this app's processes other than the main process and the calling one.
     */
    public static List<Integer> getOtherProcessPids(Context context) {
        int mainPid = getMainProcessPid(context);
        List<Integer> pids = new ArrayList<Integer>();
        for (ActivityManager.RunningAppProcessInfo info : getRunningProcesses(context)) {
            if (info.pid != mainPid && info.pid != Process.myPid()) {
                pids.add(info.pid);
            }
        }
        return pids;
    }

    public static boolean isAnyProcessAlive(Context context, List<Integer> pids) {
        for (ActivityManager.RunningAppProcessInfo info : getRunningProcesses(context)) {
            if (pids.contains(info.pid)) {
                return true;
            }
        }
        return false;
    }

    public static void killProcess(Context context, int pid) {
        // A pid of -1 or 0 would signal a whole group of processes, so only real pids are killed.
        if (pid > 0) {
            AfuLog.debug("ProcessUtil killProcess " + pid);
            Process.killProcess(pid);
        }
    }

    public static void killProcesses(Context context, List<Integer> pids) {
        for (Integer pid : pids) {
            killProcess(context, pid);
        }
    }

    /**
     * Blocks until the process is gone, polling every 50 ms.
     */
    public static void waitForProcessExit(Context context, int pid) {
        List<Integer> pids = Collections.singletonList(pid);
        while (isAnyProcessAlive(context, pids)) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                AfuLog.warn(e);
                return;
            }
        }
    }

    /**
     * The version name the package manager reports for this app, null when it cannot be read.
     */
    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AfuLog.warn(e);
            return null;
        }
    }

    private static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        return processes == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : processes;
    }
}
