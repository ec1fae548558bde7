/*
 * Acts as the manifest Application that, on attach, tries to load a downloaded upgrade through
 * AfuRuntime and, when that succeeds, hands the process over to the Application object the
 * upgraded package supplies. That object is a copy of this class loaded by another class loader.
 * Reflection fills its fields with this outer instance and the original resources, package info
 * and class loader, then attaches it to the same base context. Lifecycle calls are forwarded to it
 * while runtime is set. When loading fails, this instance runs itself, reports the collected load
 * statistics and registers a receiver for the preload-complete broadcast.
 */
package alnevik.afu.core;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.preload.AfuPreloadCompleteReceiver;
import alnevik.afu.core.stat.AfuReporterFactory;
import alnevik.afu.core.stat.AfuStatHelper;

/**
 * 基础application
 * <p>包含更新功能,使用此类而不是Application</p>
 */
public class AfuBaseApplication extends Application {
    /**
     * 原始Application对象
     */
    private Application originApplication = null;
    /**
     * 原始PackageInfo
     */
    private PackageInfo originPackageInfo = null;
    /**
     * 原始Resources
     */
    private Resources originResources = null;
    /**
     * 原始ClassLoader
     */
    private ClassLoader originClassLoader = null;
    /**
     * 是否已成功加载升级
     */
    private static boolean upgradeCompleted = false;
    /**
     * 升级过程中收集的统计信息
     */
    private List<Map<String, String>> upgradeStats = null;

    /**
     * Set only after an upgrade loaded successfully; onCreate and every forwarding method branch
     * on whether it is null.
     */
    private AfuRuntime runtime;

    /**
     * 重写attachBaseContext，控制接下来使用更新后的application运行
     */
    @Override
    protected final void attachBaseContext(Context base) {
        // super must run first, because AfuRuntime's constructor reads the base context,
        // application info, class loader and resources of this instance, and all of these go
        // through the base context.
        super.attachBaseContext(base);
        AfuLog.debug("attachBaseContext " + this
                + " upgradeCompleted=" + upgradeCompleted
                + " origin=" + originApplication);
        // The upgraded copy takes this branch: the outer instance sets its originApplication and
        // its own static upgradeCompleted before invoking attach, so the copy skips loading and
        // only registers the preload receiver. The static flag also stops a second load in a class
        // that has already completed one.
        if (originApplication != null || upgradeCompleted) {
            registerPreloadReceiver(base);
            return;
        }

        // AfuRuntime takes its snapshot of the original ApplicationInfo, class loader, resources
        // and package info here, before any injector swaps them.
        AfuRuntime runtime = new AfuRuntime(this);
        boolean success = runtime.tryLoadUpgrade();
        List<Map<String, String>> statRecords = runtime.getStatRecords();
        // On failure the stats are kept so onCreate can report them after AfuReporterFactory.init;
        // runtime stays null, so this instance acts as the real Application.
        if (!success) {
            AfuLog.warn("AfuBaseApplication load upgrade failed");
            upgradeStats = statRecords;
            registerPreloadReceiver(base);
            return;
        }
        AfuLog.debug("AfuBaseApplication load upgrade success");
        this.runtime = runtime;
        upgradeCompleted = true;
        Application afuBaseApplication = runtime.getApplication();
        // The originals saved by the runtime, not the swapped ones, are what the upgraded copy
        // receives below.
        Resources afuResources = runtime.getResources();
        PackageInfo afuPackageInfo = runtime.getPackageInfo2();
        ClassLoader afuClassLoader = runtime.getClassLoader();
        ApplicationInfo afuApplicationInfo = runtime.getApplicationInfo();
        try {
            Class<?> afuBaseApplicationClass = afuBaseApplication.getClass();
            // Walks up from the upgraded object's class to the class that directly extends
            // Application, so a subclass still gets the base-level fields filled. Example: for Sub
            // extends AfuBaseApplication extends Application, the loop stops at that loader's
            // AfuBaseApplication.
            while (afuBaseApplicationClass.getSuperclass() != null
                    && afuBaseApplicationClass.getSuperclass() != Application.class) {
                afuBaseApplicationClass = afuBaseApplicationClass.getSuperclass();
            }
            Field[] fields = afuBaseApplicationClass.getDeclaredFields();
            AfuLog.debug("AfuBaseApplication afuBaseApplicationClass=" + afuBaseApplicationClass
                    + ", fieldCount=" + fields.length);
            // Fields are matched by exact declared type, so each type gets one value: an
            // Application field gets this outer instance, a List field gets the load stats, and a
            // boolean field gets true. Fields of any other type, such as runtime, are left
            // untouched.
            for (Field field : fields) {
                Class<?> fieldType = field.getType();
                if (fieldType == Application.class) {
                    field.setAccessible(true);
                    field.set(afuBaseApplication, this);
                } else if (fieldType == Resources.class) {
                    field.setAccessible(true);
                    field.set(afuBaseApplication, afuResources);
                } else if (fieldType == PackageInfo.class) {
                    field.setAccessible(true);
                    field.set(afuBaseApplication, afuPackageInfo);
                } else if (fieldType == ClassLoader.class) {
                    field.setAccessible(true);
                    field.set(afuBaseApplication, afuClassLoader);
                } else if (fieldType == ApplicationInfo.class) {
                    field.setAccessible(true);
                    field.set(afuBaseApplication, afuApplicationInfo);
                } else if (fieldType == List.class) {
                    field.setAccessible(true);
                    field.set(afuBaseApplication, statRecords);
                } else if (fieldType == boolean.class) {
                    field.setAccessible(true);
                    // The receiver argument is ignored for a static field, so this sets the copy's
                    // class-level upgradeCompleted. That flag is separate from this class's flag
                    // because the copy's class comes from another loader.
                    field.set(afuBaseApplicationClass, true);
                }
            }
        } catch (Throwable e) {
            // A reflection failure stops the field filling but does not prevent the attach call
            // below.
            AfuLog.error(e);
        }
        // Fields must be set before this call, because attach runs the upgraded copy's
        // attachBaseContext, which reads them. attach(Context) is a hidden Application method and
        // is reached by reflection; failures are logged and the upgraded copy is then not used.
        try {
            Method attachMethod = Application.class.getDeclaredMethod("attach", Context.class);
            attachMethod.setAccessible(true);
            attachMethod.invoke(afuBaseApplication, base);
        } catch (Throwable e) {
            AfuLog.error(e);
            this.runtime = null;
        }
    }

    // 如果成功升级，调用升级后Application的onCreate
    // 否则等待预加载及自升级的流程
    @Override
    public final void onCreate() {
        super.onCreate();
        AfuLog.debug("onCreate " + this);
        // runtime is null when loading failed or when the upgraded copy could not be attached.
        // upgradeStats is filled only when tryLoadUpgrade returned false, so after a failed attach
        // there is nothing to report here.
        if (runtime == null) {
            // The subclass hook runs before the reporter factory is initialised.
            onUpgradeLoaded();
            AfuReporterFactory.init(this);
            if (upgradeStats != null && upgradeStats.size() > 0) {
                for (Map<String, String> stat : upgradeStats) {
                    reportStat(stat);
                }
            }
            return;
        }
        Application upgradeApplication = runtime.getApplication();
        // In this branch this instance does no startup of its own; the upgraded copy's onCreate is
        // called directly.
        upgradeApplication.onCreate();
        AfuStatHelper.onApplicationCreated(upgradeApplication);
    }

    /**
     * Hook for subclasses, run only on the path where no upgrade took over; the base version is
     * empty.
     */
    public void onUpgradeLoaded() {
    }

    private static void reportStat(Map<String, String> stat) {
        AfuStatHelper.report(stat);
    }

    /**
     * Returns null whenever runtime is null. That makes the forwarding overrides below do nothing
     * on the failure path and on the upgraded copy itself, whose runtime is never assigned.
     */
    private Application getUpgradeApplication() {
        return runtime == null ? null : runtime.getApplication();
    }

    /**
     * Not called on the outer instance after a successful load, because the upgraded copy
     * registers the receiver with the same base context during attach.
     */
    protected void registerPreloadReceiver(Context base) {
        IntentFilter preloadCompleteFilter = new IntentFilter();
        preloadCompleteFilter.addAction("afu_action_preload_complete");
        // From API 33 a runtime-registered receiver must say whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            base.registerReceiver(new AfuPreloadCompleteReceiver(), preloadCompleteFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            base.registerReceiver(new AfuPreloadCompleteReceiver(), preloadCompleteFilter);
        }
    }

    @Override
    public void onTerminate() {
        // Each lifecycle override runs the framework handling on this instance first, then
        // forwards the same call to the upgraded copy if one is attached.
        super.onTerminate();
        Application upgradeApplication = getUpgradeApplication();
        if (upgradeApplication != null) {
            upgradeApplication.onTerminate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Application upgradeApplication = getUpgradeApplication();
        if (upgradeApplication != null) {
            upgradeApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Application upgradeApplication = getUpgradeApplication();
        if (upgradeApplication != null) {
            upgradeApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Application upgradeApplication = getUpgradeApplication();
        if (upgradeApplication != null) {
            // The trim level is passed through unchanged.
            upgradeApplication.onTrimMemory(level);
        }
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        // On the upgraded copy, originApplication is the outer instance, so callbacks registered
        // there are kept only on the instance the framework dispatches to. On the outer instance it
        // stays null.
        if (originApplication != null) {
            originApplication.registerComponentCallbacks(callback);
        } else {
            super.registerComponentCallbacks(callback);
        }
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        // On the upgraded copy a listener is removed from both instances. Activity and assist
        // listeners are also added to both, whereas component callbacks are added only to the
        // outer instance.
        super.unregisterComponentCallbacks(callback);
        if (originApplication != null) {
            originApplication.unregisterComponentCallbacks(callback);
        }
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        // On the upgraded copy originApplication holds the outer instance, so the callback is
        // registered on both the copy and the outer instance.
        super.registerActivityLifecycleCallbacks(callback);
        if (originApplication != null) {
            originApplication.registerActivityLifecycleCallbacks(callback);
        }
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.unregisterActivityLifecycleCallbacks(callback);
        if (originApplication != null) {
            originApplication.unregisterActivityLifecycleCallbacks(callback);
        }
    }

    @TargetApi(18)
    @Override
    public void registerOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        // Assist-data listeners use the same two-instance registration; @TargetApi(18) marks these
        // as API 18 methods.
        super.registerOnProvideAssistDataListener(callback);
        if (originApplication != null) {
            originApplication.registerOnProvideAssistDataListener(callback);
        }
    }

    @TargetApi(18)
    @Override
    public void unregisterOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        super.unregisterOnProvideAssistDataListener(callback);
        if (originApplication != null) {
            originApplication.unregisterOnProvideAssistDataListener(callback);
        }
    }


}
