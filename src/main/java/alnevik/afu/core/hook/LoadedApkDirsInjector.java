/*
 * Points a LoadedApk's app and resource directories at the patch apk and its native library
 * directory at the patch's so folder. restore writes back the sourceDir and nativeLibraryDir from
 * the ApplicationInfo given to the constructor. inject stops at the first missing field, leaving
 * any fields written before it changed, while restore handles each field separately.
 */
package alnevik.afu.core.hook;

import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import java.lang.reflect.Field;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: inject dir of loadedApk
 */
public class LoadedApkDirsInjector implements Injector {

    private final Object loadedApk;
    private final ApplicationInfo appInfo;

    public LoadedApkDirsInjector(Object loadedApk, ApplicationInfo appInfo) {
        this.loadedApk = loadedApk;
        this.appInfo = appInfo;
    }

    @Override
    public long inject(AfuVersionInfo versionInfo) throws Throwable {
        long start = SystemClock.elapsedRealtime();
        Class<?> loadedApkClz = loadedApk.getClass();
        // The same apk path is used for both mAppDir and mResDir, so code and resources are both
        // read from the patch file.
        String apkPath = versionInfo.apkFile.getAbsolutePath();
        String libDir = versionInfo.soDir.getAbsolutePath();
        Field mAppDirField = loadedApkClz.getDeclaredField("mAppDir");
        mAppDirField.setAccessible(true);
        mAppDirField.set(loadedApk, apkPath);

        Field mResDirField = loadedApkClz.getDeclaredField("mResDir");
        mResDirField.setAccessible(true);
        mResDirField.set(loadedApk, apkPath);

        Field mLibDirField = loadedApkClz.getDeclaredField("mLibDir");
        mLibDirField.setAccessible(true);
        mLibDirField.set(loadedApk, libDir);
        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void restore(AfuVersionInfo versionInfo) {
        Class<?> loadedApkClz = loadedApk.getClass();
        // Both code and resource directories are restored from sourceDir, mirroring inject, which
        // used one path for both.
        String dataDir = appInfo.sourceDir;
        String libDir = appInfo.nativeLibraryDir;

        // recover mAppDir
        try {
            // Each field is restored in its own try, so one missing field is logged and the others
            // are still restored.
            Field mAppDirField = loadedApkClz.getDeclaredField("mAppDir");
            mAppDirField.setAccessible(true);
            mAppDirField.set(loadedApk, dataDir);
        } catch (Throwable ignored) {
            AfuLog.warn(ignored);
        }

        // recover mResDir
        try {
            Field mResDirField = loadedApkClz.getDeclaredField("mResDir");
            mResDirField.setAccessible(true);
            mResDirField.set(loadedApk, dataDir);
        } catch (Throwable ignored) {
            AfuLog.warn(ignored);
        }

        // recover mLibDir
        try {
            Field mLibDirField = loadedApkClz.getDeclaredField("mLibDir");
            mLibDirField.setAccessible(true);
            mLibDirField.set(loadedApk, libDir);
        } catch (Throwable ignored) {
            AfuLog.warn(ignored);
        }
    }

    @Override
    public String getName() {
        return "loaded_apk_dirs";
    }
}
