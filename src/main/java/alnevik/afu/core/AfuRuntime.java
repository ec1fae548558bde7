/*
 * Tries the downloaded upgrade packages one after another and makes the first one that passes
 * every step the running code of the process. The constructor snapshots the original
 * ApplicationInfo, class loader, resources and package info. For each version, doTryLoadUpgrade
 * validates the apk, loads its package info, runs the package checker, builds its class loader and
 * applies a fixed list of injectors; if any step throws, the injectors already applied are
 * restored. Each step appends a record to statRecords, which the caller reads after tryLoadUpgrade
 * returns. getApplication gives the loaded version's Application.
 */
package alnevik.afu.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.SystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alnevik.afu.core.hook.ActivityThreadHandlerInjector;
import alnevik.afu.core.hook.ApplicationInfoInjector;
import alnevik.afu.core.hook.ApplicationInjector;
import alnevik.afu.core.hook.IActivityManagerInjector;
import alnevik.afu.core.hook.INotificationManagerInjector;
import alnevik.afu.core.hook.IPackageManagerInjector;
import alnevik.afu.core.hook.Injector;
import alnevik.afu.core.hook.LoadedApkClassLoaderInjector;
import alnevik.afu.core.hook.LoadedApkDirsInjector;
import alnevik.afu.core.hook.ResourcesInjector;
import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.stat.AfuStatHelper;
import alnevik.afu.core.utils.ProcessUtil;
import alnevik.afu.core.version.AfuPackageChecker;
import alnevik.afu.core.version.AfuVersionFetcher;
import alnevik.afu.core.version.AfuVersionInfo;
import alnevik.afu.core.version.AfuVersionUtil;

/**
 * 负责Injector调度、面向局部失败的异常捕获机制
 * <p>保存原始的PackageInfo、Resources、ClassLoader等数据项</p>
 */
class AfuRuntime {

    /**
     * The Application the runtime was built from; it is handed to ApplicationInjector.
     */
    private final Application application;
    /**
     * BaseContext
     */
    private final Context baseContext;
    /**
     * 原始ApplicationInfo拷贝
     */
    private final ApplicationInfo applicationInfo;
    /**
     * 原始ClassLoader
     */
    private final ClassLoader classLoader;
    /**
     * 原始Resources
     */
    private final Resources resources;
    /**
     * 原始PackageInfo
     */
    private final PackageInfo packageInfo;
    /**
     * 原始parent classLoader
     */
    private final ClassLoader parentClassLoader;
    /**
     * 加载的版本
     */
    private AfuVersionInfo loadedVersion;
    /**
     * 加载过程中的异常，如果出错只经一次，后续会直接抛出
     */
    private Throwable loadError;
    /**
     * 统计相关
     */
    private final List<Map<String, String>> statRecords = new ArrayList<Map<String, String>>();

    /**
     * 构造函数
     */
    AfuRuntime(Application application) {
        // Everything is read before any injector runs, so these fields hold the originals that the
        // injectors are built with and that the upgraded copy later receives.
        long t0 = SystemClock.elapsedRealtime();
        this.application = application;
        this.baseContext = application.getBaseContext();
        // Copied so that later changes to the live ApplicationInfo, which ApplicationInfoInjector
        // receives separately, do not alter this snapshot.
        this.applicationInfo = new ApplicationInfo(application.getApplicationInfo());
        this.classLoader = application.getClassLoader();
        this.resources = application.getResources();
        this.parentClassLoader = classLoader.getParent();
        PackageInfo originPackageInfo = null;
        try {
            PackageManager pm = application.getPackageManager();
            originPackageInfo = pm.getPackageInfo(application.getPackageName(),
                    PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_SERVICES
                            | PackageManager.GET_PROVIDERS
                            | PackageManager.GET_META_DATA);
            // 不保留签名信息
            originPackageInfo.signatures = null;
            AfuLog.debug("AfuRuntime init, originVersion=" + originPackageInfo.versionName);
        } catch (Throwable e) {
            AfuLog.error(e);
            // A lookup failure is kept in loadError, which makes every later tryLoadUpgrade call
            // fail immediately.
            this.loadError = e;
        }
        this.packageInfo = originPackageInfo;
        AfuLog.debug("AfuRuntime init, time=" + (SystemClock.elapsedRealtime() - t0));
    }

    /**
     * 称试加载已下载的升级apk
     */
    boolean tryLoadUpgrade() {
        // Any failure, including having no usable version, records a null current version id.
        boolean result = doTryLoadUpgrade();
        if (!result) {
            AfuVersionUtil.saveCurrentVersionId(baseContext, null);
        }
        return result;
    }

    private boolean doTryLoadUpgrade() {
        // Repeated calls after a success return true without loading again.
        if (loadedVersion != null) {
            AfuLog.warn("AfuRuntime tryLoadUpgrade already loaded");
            return true;
        }
        long t0 = SystemClock.elapsedRealtime();
        try {
            if (loadError != null) {
                AfuLog.warn("AfuRuntime tryLoadUpgrade already error: " + loadError);
                // Thrown into the outer catch, which records a fail stat and returns false.
                throw loadError;
            }
            // 获取已下载列表
            List<AfuVersionInfo> afuVersions = AfuVersionFetcher.fetchVersions(
                    new File(AfuPathConstants.getBaseDir(baseContext),
                            "versions"));
            // An empty list returns false before any stat is recorded, so statRecords stays empty.
            if (afuVersions.isEmpty()) {
                AfuLog.warn("AfuRuntime tryLoadUpgrade local version list is empty");
                return false;
            }
            AfuLog.debug("AfuRuntime tryLoadUpgrade start, local version count=" + afuVersions.size());
            addStatRecord("afu_load_start");

            // The injectors are created once and shared by all versions. createInjectors throws if
            // the base context lacks the hidden fields it reads, which ends the whole attempt in
            // the outer catch.
            List<Injector> injectors = createInjectors();
            List<Injector> injectorStack = new ArrayList<Injector>();
            // A class named by the afu_package_checker meta-data key replaces the default checker;
            // a missing name or a failed construction gives null, and the default is used.
            AfuPackageChecker packageChecker = AfuMetaDataKeys.newInstanceFromMetaData(baseContext,
                    "afu_package_checker");
            AfuLog.debug("PreLoad check package, meta data package checker=" + packageChecker);
            if (packageChecker == null) {
                AfuLog.debug("PreLoad check package, meta data package checker is null, use default.");
                packageChecker = new AfuPackageChecker.DefaultAfuPackageChecker();
            }
            // Versions are tried in the order AfuVersionFetcher returns them, and the loop stops
            // at the first success.
            for (AfuVersionInfo afuVersionInfo : afuVersions) {
                Injector failedInjector = null;
                String versionName = null;
                try {
                    afuVersionInfo.validateApkFile();
                    long time = afuVersionInfo.loadPackageInfo(baseContext,
                            PackageManager.GET_ACTIVITIES
                                    | PackageManager.GET_RECEIVERS
                                    | PackageManager.GET_SERVICES
                                    | PackageManager.GET_PROVIDERS
                                    | PackageManager.GET_META_DATA);
                    versionName = afuVersionInfo.getVersionName();
                    AfuLog.debug("AfuRuntime loadPackage, time=" + time + ", upgradeVersion=" + versionName);
                    addStatRecord("afu_load_package",
                            "time", String.valueOf(time),
                            "upgrade_version", versionName);
                    PackageInfo afuPackageInfo = afuVersionInfo.getPackageInfo();
                    // 不保留签名信息
                    afuPackageInfo.signatures = null;
                    // A rejected package is skipped without any restore, because no injector has
                    // run for it yet. loadError is not set, so if every version is skipped this
                    // way, the attempt ends in afu_load_no_match_version.
                    boolean checkOk = true;
                    try {
                        packageChecker.checkPackage(baseContext, packageInfo, afuPackageInfo);
                    } catch (Exception e) {
                        AfuLog.warn("AfuRuntime tryLoadUpgrade invalid package, just continue, upgradeVersion="
                                + afuVersionInfo.getVersionName() + ", " + e);
                        checkOk = false;
                    }
                    if (!checkOk) {
                        continue;
                    }
                    AfuLog.debug("AfuRuntime check package ok.");

                    // The upgrade class loader is built from the original loader and the original
                    // package info.
                    time = afuVersionInfo.loadClassLoader(classLoader, packageInfo);
                    AfuLog.debug("AfuRuntime load classLoader, upgradeVersion=" + versionName + ", time=" + time);
                    addStatRecord("afu_load_class_loader", "time", String.valueOf(time),
                            "upgrade_version", versionName);
                    // Each injector is pushed onto injectorStack and stored in failedInjector
                    // before inject runs, so an injector that throws is both reported and
                    // restored. Injection follows the list order from createInjectors.
                    for (Injector injector : injectors) {
                        failedInjector = injector;
                        injectorStack.add(injector);
                        time = injector.inject(afuVersionInfo);
                        AfuLog.debug("AfuRuntime inject, upgradeVersion=" + versionName
                                + ", injector=" + injector.getName() + ", time=" + time);
                        addStatRecord("afu_load_inject",
                                "time", String.valueOf(time),
                                "upgrade_version", versionName,
                                "injector", injector.getName());
                    }

                    failedInjector = null;
                    this.loadedVersion = afuVersionInfo;
                    // never put any code here!!! the next step depends on loadedVersion var
                } catch (Throwable e) {
                    // A failure ends only this version: loadError is set, a stat is recorded, the
                    // applied injectors are restored and the loop moves on. Example: if the 3rd
                    // injector throws, injectors 1 to 3 are restored and the record names the 3rd.
                    // If validateApkFile throws, injectorStack is empty and the injector value is
                    // null.
                    AfuLog.error(e);
                    loadError = e;
                    // Errors raised through reflective calls arrive wrapped; unwrapping them makes
                    // cls and msg describe the underlying exception.
                    if (loadError instanceof InvocationTargetException) {
                        InvocationTargetException ex = (InvocationTargetException) loadError;
                        Throwable target = ex.getTargetException();
                        if (target != null) {
                            loadError = target;
                        }
                    }
                    if (loadError != null) {
                        addStatRecord("afu_load_fail",
                                "load_version", "true",
                                "cls", loadError.getClass().getName(),
                                "msg", loadError.getMessage(),
                                "upgrade_version", versionName,
                                "injector",
                                (failedInjector == null ? null : failedInjector.getName()));
                    }
                    // Restored in the same order in which they were applied.
                    for (Injector restoredInjector : injectorStack) {
                        AfuLog.warn("AfuRuntime revert " + restoredInjector);
                        restoredInjector.restore(afuVersionInfo);
                    }
                }
                // loadedVersion is non-null only if the try block reached its last statement, so
                // this separates a full success from a caught failure.
                if (loadedVersion != null) {
                    long time = SystemClock.elapsedRealtime() - t0;
                    AfuLog.debug("AfuRuntime tryLoadUpgrade success, time=" + time
                            + ", version=" + afuVersionInfo);
                    addStatRecord("afu_load_success",
                            "time", String.valueOf(time),
                            "upgrade_version", versionName);
                    return true;
                }
                // Cleared so the next version starts with no applied injectors; after a failure
                // the list still holds the entries that were just restored.
                injectorStack.clear();
            }
        } catch (Throwable e) {
            AfuLog.error(e);
            loadError = e;
            if (loadError instanceof InvocationTargetException) {
                InvocationTargetException ex = (InvocationTargetException) loadError;
                Throwable target = ex.getTargetException();
                if (target != null) {
                    loadError = target;
                }
            }
            if (loadError != null) {
                addStatRecord("afu_load_fail",
                        "cls", loadError.getClass().getName(),
                        "msg", loadError.getMessage());
            }
        }

        // loadError stays null only when nothing threw, in this call or in the constructor. A
        // caught failure for any version suppresses this record, even if later versions were only
        // rejected by the checker.
        if (loadError == null) {
            AfuLog.debug("AfuRuntime tryLoadUpgrade, no match version");
            addStatRecord("afu_load_no_match_version");
        }
        return false;
    }

    /**
     * params are passed to AfuStatHelper.createRecord as alternating keys and values, e.g.
     * ("time", "12", "upgrade_version", "2.1"). Every record also gets the process name and the
     * original versionName, which is null if the package lookup failed.
     */
    private void addStatRecord(String event, String... params) {
        Map<String, String> record = AfuStatHelper.createRecord(event, params);
        record.put("process_name",
                ProcessUtil.getProcessName(baseContext));
        record.put("origin_version", packageInfo == null ? null : packageInfo.versionName);
        statRecords.add(record);
    }

    /**
     * Reads the base context's private mPackageInfo and mMainThread fields by reflection.
     * getDeclaredField searches only the exact runtime class, so a context of any other class
     * throws NoSuchFieldException.
     */
    private List<Injector> createInjectors() throws Throwable {
        Class<?> contextImplClass = baseContext.getClass();
        Field f = contextImplClass.getDeclaredField("mPackageInfo");
        f.setAccessible(true);
        Object mPackageInfo = f.get(baseContext);
        f = contextImplClass.getDeclaredField("mMainThread");
        f.setAccessible(true);
        Object mMainThread = f.get(baseContext);
        List<Injector> injectors = new ArrayList<Injector>();
        // ApplicationInfoInjector receives both the saved snapshot and the base context's live
        // ApplicationInfo.
        injectors.add(new ApplicationInfoInjector(applicationInfo,
                baseContext.getApplicationInfo()));
        injectors.add(new LoadedApkClassLoaderInjector(mPackageInfo, classLoader));
        injectors.add(new LoadedApkDirsInjector(mPackageInfo, this.applicationInfo));
        injectors.add(new ResourcesInjector(mPackageInfo, mMainThread,
                baseContext, resources));
        injectors.add(new IPackageManagerInjector(baseContext, mMainThread));
        injectors.add(new IActivityManagerInjector(baseContext, resources,
                applicationInfo));
        injectors.add(new INotificationManagerInjector(baseContext, resources,
                applicationInfo));
        injectors.add(new ActivityThreadHandlerInjector(mMainThread));
        injectors.add(new ApplicationInjector(mPackageInfo, this.application));
        return injectors;
    }

    public Application getApplication() {
        // Null until a version has loaded.
        return loadedVersion == null ? null : loadedVersion.getApplication();
    }

    /**
     * The original package info with its signatures cleared, or null if the constructor's lookup
     * failed.
     */
    public PackageInfo getPackageInfo2() {
        return packageInfo;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Resources getResources() {
        return resources;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    /**
     * Returns the live list, not a copy; AfuBaseApplication keeps it for reporting, or passes it
     * to the upgraded copy through reflection.
     */
    public List<Map<String, String>> getStatRecords() {
        return statRecords;
    }
}
