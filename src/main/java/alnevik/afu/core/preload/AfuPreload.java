/*
 * Takes an update APK, moves or copies it into a fresh numbered version directory and validates
 * it. It then checks it against the installed host package, extracts its native libraries and
 * builds a class loader for it, and on success restarts the app's processes. One lazily created
 * instance owns a dedicated HandlerThread, and every preload request is posted to it, so requests
 * run one after another off the main thread. Progress is published as stages 1 to 5 through the
 * listener, and logMessage keeps the last 20 messages. On failure the new version directory is
 * removed and a moved APK is renamed back to its original path.
 */
package alnevik.afu.core.preload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import alnevik.afu.core.AfuMetaDataKeys;
import alnevik.afu.core.AfuPathConstants;
import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.stat.AfuStatHelper;
import alnevik.afu.core.utils.FileUtil;
import alnevik.afu.core.utils.ProcessUtil;
import alnevik.afu.core.version.AfuPackageChecker;
import alnevik.afu.core.version.AfuVersionFetcher;
import alnevik.afu.core.version.AfuVersionInfo;

public class AfuPreload {
    /**
     * Static and volatile because it is written on the preload thread and read from any thread.
     * Once true it is never reset in this class, so later preload calls report success straight
     * away.
     */
    private static volatile boolean preloadComplete = false;
    /**
     * Read outside the lock in getInstance, so only the first construction is synchronized.
     */
    private static AfuPreload instance;

    private final Context appContext;
    private final Handler mainHandler;
    /**
     * Parent of the numbered version directories, e.g. versions/1, versions/2.
     */
    private final File versionsDir;
    private final HandlerThread preloadThread;
    private final Handler preloadHandler;

    /**
     * Set when a request starts running on the preload thread and cleared to null by
     * notifyPreloadFailed.
     */
    private volatile String pendingApkPath; // 要预加载的apk
    /**
     * 0 means idle or failed, 1 started, 2 APK in place, 3 package checked, 4 native libraries
     * extracted, 5 complete.
     */
    private volatile int stage = 0;

    /**
     * Bounded to 20 entries by logMessage and cleared when a preload fails.
     */
    private final List<String> recentMessages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Each notify method copies it into a local first, so the null check and the call use the same
     * reference.
     */
    private OnMessageListener messageListener;

    /**
     * Double-checked creation; the context argument is only used by the first call, and later
     * calls return the existing instance whatever context they pass.
     */
    public static AfuPreload getInstance(Context context) {
        if (instance == null) {
            synchronized (AfuPreload.class) {
                if (instance == null) {
                    instance = new AfuPreload(context);
                }
            }
        }

        return instance;
    }

    private AfuPreload(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity or Service.
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.versionsDir = new File(AfuPathConstants.getBaseDir(context), "versions");

        // 预加载线程
        preloadThread = new HandlerThread("afu_preload_thread");
        // The thread must be started before getLooper, otherwise there is no looper to build the
        // handler on.
        preloadThread.start();
        preloadHandler = new Handler(preloadThread.getLooper());
    }

    public void setMessageListener(OnMessageListener listener) {
        this.messageListener = listener;
    }

    public boolean isPreloading() {
        // True only for stages 1 to 4; stage 5 counts as finished and 0 as idle.
        return stage > 0 && stage < 5;
    }

    public boolean isPreloadComplete() {
        return preloadComplete;
    }

    public int getStage() {
        return stage;
    }

    // 利用子线程进行预加载
    public void preload(final String apkPath) {
        // The caller returns at once; because all work runs on the single preload thread, a second
        // call queues behind the first instead of overlapping it.
        preloadHandler.post(new Runnable() {
            @Override
            public void run() {
                // After a completed preload this reports success for the earlier pendingApkPath,
                // not for the apkPath just passed in.
                if (preloadComplete) {
                    logMessage("PreLoad request, preload already completed, return.");
                    // 已经预加载完成了，直接返回成功
                    notifyPreloadSuccess(pendingApkPath);
                    return;
                }
                pendingApkPath = apkPath;
                // call back pending state
                notifyStageChanged(apkPath, 1);
                notifyPreloadStart(apkPath);

                // These are declared outside the try so the finally block can release the lock and
                // undo partial work.
                FileLock lock = null; // 文件锁
                FileOutputStream outputStream = null; // 文件锁的文件流
                File lockFile = null; // 文件锁的文件
                File versionDir = null; // 新版本的apk目录
                // Records whether the APK was renamed rather than copied, so a failure can rename
                // it back instead of leaving the source path empty.
                boolean moved = false;
                AfuVersionInfo newVersion = null;

                Throwable exception = null;

                long startMills = SystemClock.elapsedRealtime();
                AfuStatHelper.record("afu_preload_start");

                File apkFile = null;

                List<AfuVersionInfo> versions = null;
                int newLocalVersion = 0;

                String upgradeInfoVersion = null;

                try {
                    logMessage("PreLoad request " + apkPath);
                    apkFile = new File(apkPath);
                    // minimum requirement: target file exists and can be read
                    if (!apkFile.exists() || !apkFile.isFile()) {
                        throw new FileNotFoundException(apkPath);
                    }
                    if (!apkFile.canRead()) {
                        throw new SecurityException("cannot access file: " + apkPath);
                    }

                    versions = AfuVersionFetcher.fetchVersions(versionsDir);
                    logMessage("PreLoad exist versions count=" + versions.size());

                    // With no existing versions the new one is 1; otherwise it is the first listed
                    // version plus one, e.g. a first entry of 3 gives versions/4.
                    if (versions.size() <= 0) {
                        newLocalVersion = 1;
                    } else {
                        AfuVersionInfo current = versions.get(0);
                        // Make new local version: one above the first existing version
                        newLocalVersion = current.localVersion + 1;
                    }

                    logMessage("PreLoad newLocalVersion=" + newLocalVersion);

                    versionDir = new File(versionsDir, String.valueOf(newLocalVersion));
                    // Clears any leftover directory with the same number so mkdirs starts from an
                    // empty directory; mkdirs returns false if the directory still exists.
                    FileUtil.delete(versionDir);

                    // make a fresh version dir; it holds the lock file and the apk
                    if (!versionDir.mkdirs()) {
                        throw new SecurityException("cannot make version dir: " + versionDir);
                    }

                    // make lock file
                    lockFile = new File(versionDir, "version.lock");
                    // create output stream, lock
                    outputStream = new FileOutputStream(lockFile);
                    // Takes an exclusive lock on version.lock inside the new directory for the
                    // whole preparation; the finally block releases it and deletes the file.
                    lock = outputStream.getChannel().lock();

                    newVersion = new AfuVersionInfo(newLocalVersion, versionDir);

                    logMessage("preload version = " + newVersion);

                    // copy apk, 先尝试move，不行就copy
                    long copyApkTime = SystemClock.elapsedRealtime();
                    // A rename is cheap when source and target share a filesystem; the exists
                    // check confirms it landed. Otherwise the source is copied and deleted later
                    // only on success.
                    if (apkFile.renameTo(newVersion.apkFile) && newVersion.apkFile.exists()) {
                        moved = true;
                        logMessage("Preload apk moved.");
                    } else {
                        logMessage("Preload apk fail to move, try copy.");
                        FileUtil.copy(apkFile, newVersion.apkFile);
                    }
                    newVersion.validateApkFile();
                    // call back, done copy apk
                    copyApkTime = SystemClock.elapsedRealtime() - copyApkTime;
                    logMessage("PreLoad copy apk time=" + copyApkTime);
                    AfuStatHelper.record("afu_preload_copy_apk",
                            "time", String.valueOf(copyApkTime));
                    notifyStageChanged(apkPath, 2);

                    long loadPackageTime = SystemClock.elapsedRealtime();
                    // load package info
                    newVersion.loadPackageInfo(appContext, PackageManager.GET_META_DATA
                            | PackageManager.GET_SIGNATURES);

                    // check package
                    PackageInfo upgradeInfo = newVersion.getPackageInfo();
                    PackageInfo hostInfo = appContext.getPackageManager().getPackageInfo(
                            appContext.getPackageName(),
                            PackageManager.GET_META_DATA
                                    | PackageManager.GET_SIGNATURES);

                    upgradeInfoVersion = upgradeInfo.versionName;

                    // new application class name
                    String newApplicationClassName = upgradeInfo.applicationInfo.className;

                    loadPackageTime = SystemClock.elapsedRealtime() - loadPackageTime;
                    logMessage("PreLoad loadPackageInfo time=" + loadPackageTime
                            + ", upgradeVersion=" + upgradeInfoVersion
                            + ", application_class_name=" + newApplicationClassName);
                    AfuStatHelper.record("afu_preload_package",
                            "time", String.valueOf(loadPackageTime),
                            "upgrade_version", upgradeInfoVersion);

                    // new package checker
                    AfuPackageChecker checker = (AfuPackageChecker) AfuMetaDataKeys
                            .newInstanceFromMetaData(appContext,
                                    "afu_package_checker");
                    logMessage("PreLoad check package, meta data package checker=" + checker);
                    if (checker == null) {
                        logMessage("PreLoad check package, meta data package checker is null, use default.");
                        checker = new AfuPackageChecker.DefaultAfuPackageChecker();
                    }

                    checker.checkPackage(appContext, hostInfo, upgradeInfo);
                    logMessage("PreLoad check package ok.");
                    // call back, check package done
                    notifyStageChanged(apkPath, 3);

                    long extractSoTime = SystemClock.elapsedRealtime();
                    // extract so
                    File soDir = new File(versionDir, "lib/arm");
                    if (!soDir.mkdirs()) {
                        throw new SecurityException("cannot make so dir: " + soDir);
                    }

                    logMessage("PreLoad start to extract so files...");
                    extractSoFiles(newVersion.apkFile, soDir);
                    extractSoTime = SystemClock.elapsedRealtime() - extractSoTime;
                    logMessage("PreLoad extractSoFiles time=" + extractSoTime);
                    AfuStatHelper.record("afu_preload_extract_so",
                            "time", String.valueOf(extractSoTime),
                            "upgrade_version", upgradeInfoVersion);
                    // call back, extract so done
                    notifyStageChanged(apkPath, 4);

                    // load class loader
                    logMessage("PreLoad start to load class loader...");
                    long loadClsLoaderTime = SystemClock.elapsedRealtime();
                    // The host's class loader is passed as the parent of the new version's loader.
                    newVersion.loadClassLoader(appContext.getClassLoader(), null);

                    Class<?> newApplicationClass = null;
                    // Loading the Application class here means a missing class throws now, during
                    // preload, and fails it before the old versions are deleted.
                    if (!TextUtils.isEmpty(newApplicationClassName)) {
                        newApplicationClass = newVersion.getClassLoader().loadClass(
                                newApplicationClassName);
                    } else {
                        AfuLog.warn("Application class is empty");
                    }
                    loadClsLoaderTime = SystemClock.elapsedRealtime() - loadClsLoaderTime;
                    logMessage("Preload class loader, new_application_class="
                            + newApplicationClass + ", time=" + loadClsLoaderTime);
                    AfuStatHelper.record("afu_preload_class_loader",
                            "time", String.valueOf(loadClsLoaderTime),
                            "upgrade_version", upgradeInfoVersion);

                    // delete old versions
                    logMessage("PreLoad start to delete old versions...");
                    // Index 0 is kept along with the new version; every other listed version
                    // directory is deleted.
                    if (versions.size() > 1) {
                        for (int i = 1; i < versions.size(); ++i) {
                            versions.get(i).deleteVersionDir();
                        }
                    }

                    // delete origin apk, as it is been copied
                    logMessage("PreLoad start to delete origin apk file...");
                    // When the APK was moved the source no longer exists; when copied, this
                    // removes the original.
                    FileUtil.delete(apkFile);

                    // work done, set tag
                    preloadComplete = true;
                    startMills = SystemClock.elapsedRealtime() - startMills;
                    logMessage("Preload complete, local version " + newLocalVersion
                            + ", total time=" + startMills);
                    // call back, done
                    AfuStatHelper.record("afu_preload_success", "time",
                            String.valueOf(startMills), "upgrade_version", upgradeInfoVersion);
                    notifyStageChanged(apkPath, 5);
                    notifyPreloadSuccess(apkPath);
                } catch (Throwable exp) {
                    // The innermost cause supplies the class name and message that are recorded
                    // and passed to the listener.
                    exception = getRootCause(exp);
                    logMessage(exception);
                    logMessage("Preload failed, so sadly.................");
                } finally {
                    // Runs on success and failure alike: release the lock, close its stream, then
                    // delete the lock file.
                    FileUtil.closeQuietly(lock);
                    FileUtil.closeQuietly(outputStream);
                    FileUtil.delete(lockFile);

                    if (exception != null) {
                        // work done, delete files when failed
                        AfuPreload.this.recentMessages.clear();

                        // Only a moved APK needs restoring; after a copy the original is still at
                        // apkPath.
                        if (newVersion != null && apkFile != null && moved) {
                            AfuLog.debug("Preload failed, move the apk back to " + apkFile);
                            newVersion.apkFile.renameTo(apkFile);
                        }

                        FileUtil.delete(versionDir);

                        AfuStatHelper.record("afu_preload_fail",
                                "cls", exception.getClass().getName(),
                                "msg", exception.getMessage(),
                                "upgrade_version", upgradeInfoVersion);

                        // callback, fail
                        notifyPreloadFailed(apkPath, 1, exception.toString());
                    }
                }

                // Only a successful preload continues to the restart sequence below.
                if (exception != null) {
                    return;
                }

                logMessage("Preload successfully, congratulations!!!!!!!!!!!!!!");

                // restart: kill the main process, wait for the other processes, then kill this one
                final int mainPid = ProcessUtil.getMainProcessPid(appContext);
                List<Integer> otherPids = ProcessUtil.getOtherProcessPids(appContext);
                final String upgradeVersion = upgradeInfoVersion;
                // The broadcast is posted to this process's main looper; the preload thread then
                // sleeps at least one second before killing this process, which gives the post
                // time to run.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AfuLog.debug("Preload complete, send broadcast.");
                        AfuPreloadCompleteReceiver.sendPreloadComplete(appContext,
                                upgradeVersion, mainPid);
                    }
                });
                // The main process is killed first, and the other processes are then given a
                // chance to exit on their own.
                ProcessUtil.killProcess(appContext, mainPid);
                AfuLog.debug("Preload, main process is gone, wait other processes to kill self...");
                // Waits at most 200 × 50 ms = 10 seconds for the other processes to exit, then
                // force-kills any that remain.
                for (int i = 0; i < 200 && ProcessUtil.isAnyProcessAlive(appContext, otherPids); i++) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        AfuLog.warn(e);
                    }
                }
                ProcessUtil.killProcesses(appContext, otherPids);
                AfuLog.debug("Preload, other processes are all gone...");
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    AfuLog.warn(e);
                }

                // Optional hook configured in meta-data; when present it gets a further one-second
                // pause before this process exits.
                AfuPreloadCompleteListener completeListener = (AfuPreloadCompleteListener) AfuMetaDataKeys
                        .newInstanceFromMetaData(appContext, "afu_preload_complete_listener");
                AfuLog.debug("Preload, AfuPreloadCompleteListener=" + completeListener);
                if (completeListener != null) {
                    completeListener.onPreloadComplete(appContext);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        AfuLog.warn(e);
                    }
                }
                AfuLog.debug("Preload finally, all done, kill my self.");
                // Ending this process also ends the preload thread and discards the singleton and
                // its static completion flag.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Throwables are logged as warnings and everything else as debug. Each message is kept and
     * forwarded to the listener, and once a 21st message is added the oldest at index 0 is
     * dropped.
     */
    private void logMessage(Object o) {
        if (o != null) {
            if (o instanceof Throwable) {
                AfuLog.warn(o);
            } else {
                AfuLog.debug(o);
            }

            String msg = o.toString();
            recentMessages.add(msg);
            if (recentMessages.size() > 20) {
                recentMessages.remove(0);
            }
            OnMessageListener listener = this.messageListener;
            if (listener != null) {
                listener.onMessage(msg);
            }
        }
    }

    private void notifyPreloadStart(String apkPath) {
        OnMessageListener listener = this.messageListener;
        if (listener != null) {
            listener.onPreloadStart(apkPath);
        }
    }

    /**
     * Stores the stage before notifying, so getStage and isPreloading already reflect it inside
     * the callback; total is always 5.
     */
    private void notifyStageChanged(String apkPath, int stage) {
        this.stage = stage;

        OnMessageListener listener = this.messageListener;
        if (listener != null) {
            listener.onStageChanged(apkPath, stage, 5);
        }
    }

    /**
     * Resets the pending path and stage so isPreloading returns false after a failure.
     */
    private void notifyPreloadFailed(String apkPath, int failCode, String reason) {
        this.pendingApkPath = null;
        this.stage = 0;

        OnMessageListener listener = this.messageListener;
        if (listener != null) {
            listener.onPreloadFailed(apkPath, failCode, reason);
        }
    }

    private void notifyPreloadSuccess(String apkPath) {
        OnMessageListener listener = this.messageListener;
        if (listener != null) {
            listener.onPreloadSuccess(apkPath);
        }
    }

    /**
     * Walks the device ABIs in the platform's preference order and extracts the .so entries of the
     * first ABI that has any. For example, with arm64-v8a libraries present, armeabi-v7a is never
     * looked at. Files are written flat into soBaseDir by file name.
     */
    private static void extractSoFiles(File apk, File soBaseDir) throws Exception {
        int count = 0;
        Exception exception = null;
        ZipFile zipFile = new ZipFile(apk);

        List<String> abiList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abiList.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            abiList.add(Build.CPU_ABI);
            abiList.add(Build.CPU_ABI2);
        }

        AfuLog.debug("extractSoFiles abiList=" + abiList);

        try {
            for (String abi : abiList) {
                // The count is reset per ABI, so the break below only fires for an ABI that
                // actually contributed files.
                count = 0;
                String soPath = "lib/" + abi + "/";
                Enumeration<? extends ZipEntry> zipEnt = zipFile.entries();
                while (zipEnt.hasMoreElements()) {
                    ZipEntry ent = zipEnt.nextElement();
                    if (ent.isDirectory()) {
                        continue;
                    }
                    String name = ent.getName();
                    // Matches only entries directly or deeper under lib/<abi>/ that end in .so;
                    // other entries in the APK are skipped.
                    if (!name.startsWith(soPath) || !name.endsWith(".so")) {
                        continue;
                    }
                    ++count;

                    AfuLog.debug("extractSoFiles " + ent);

                    // Zip entry names use '/', which is File.separator on Android; e.g.
                    // lib/armeabi-v7a/libfoo.so becomes libfoo.so.
                    int off = name.lastIndexOf(File.separator);
                    String soName = name.substring(off + 1, name.length());
                    InputStream is = zipFile.getInputStream(ent);
                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(new File(soBaseDir, soName)));
                        byte[] data = new byte[8 * 1024];
                        for (int r = is.read(data); r != -1; r = is.read(data)) {
                            bos.write(data, 0, r);
                        }
                        bos.flush();
                    } catch (Exception exp) {
                        // The error is kept so both streams are closed in finally before it is
                        // rethrown, which aborts the remaining extraction.
                        exception = exp;
                    } finally {
                        FileUtil.closeQuietly(is);
                        FileUtil.closeQuietly(bos);
                    }

                    if (exception != null) {
                        throw exception;
                    }
                }

                // stop at the first abi that has so files
                if (count > 0) {
                    break;
                }
            }
        } finally {
            // The zip file is closed whether extraction finished, broke early or threw.
            zipFile.close();
        }
    }

    /**
     * Follows getCause down to the innermost throwable; it returns the argument itself when there
     * is no cause, and null for null.
     */
    private static Throwable getRootCause(Throwable throwable) {
        Throwable end = throwable;
        while (end != null) {
            Throwable next = end.getCause();
            if (next == null) {
                break;
            }
            end = next;
        }
        return end;
    }

    /**
     * All of these callbacks are invoked from the preload thread, not the main thread, so
     * implementations that touch UI must switch threads themselves.
     */
    public interface OnMessageListener {

        void onMessage(String message);

        void onPreloadStart(String apkPath);

        /**
         * currentStage runs from 1 to 5 and total is always 5.
         */
        void onStageChanged(String apkPath, int currentStage, int total);

        void onPreloadFailed(String apkPath, int failCode, String reason);

        void onPreloadSuccess(String apkPath);

    }
}
