/*
 * Swaps the process-wide IActivityManager held in the framework's Singleton for a dynamic proxy,
 * so calls this process makes to the activity manager pass through NotificationPatchHandler first.
 * inject picks the Singleton field by API level, forces the real instance to exist, then
 * overwrites Singleton.mInstance. restore writes the saved instance back into the same Singleton.
 * The notification patching is shared with INotificationManagerInjector.
 */
package alnevik.afu.core.hook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: inject IActivityManager. A foreground service posts its notification through the
 * activity manager, so its Notification argument is patched as INotificationManagerInjector does.
 */
public class IActivityManagerInjector implements Injector {

    /**
     * Passed on to NotificationPatchHandler: the context supplies the package name, and the
     * original resources and ApplicationInfo decide whether an icon must be swapped.
     */
    private final Context context;
    private final Resources originalResources;
    private final ApplicationInfo originalApplicationInfo;
    /**
     * Null until inject completes; restore checks it, so a failed inject leaves the Singleton
     * untouched.
     */
    private Object singleton;
    private Object originalActivityManager;

    public IActivityManagerInjector(Context context, Resources originalResources,
                                    ApplicationInfo originalApplicationInfo) {
        this.context = context;
        this.originalResources = originalResources;
        this.originalApplicationInfo = originalApplicationInfo;
    }

    @Override
    public long inject(AfuVersionInfo versionInfo) throws Throwable {
        long start = SystemClock.elapsedRealtime();
        // The Singleton is ActivityManager.IActivityManagerSingleton from API 26 and
        // ActivityManagerNative.gDefault before.
        Field singletonField = Build.VERSION.SDK_INT >= 26
                ? Class.forName("android.app.ActivityManager").getDeclaredField("IActivityManagerSingleton")
                : Class.forName("android.app.ActivityManagerNative").getDeclaredField("gDefault");
        singletonField.setAccessible(true);
        // The field is static, so it is read with a null receiver.
        Object s = singletonField.get(null);
        // get() creates the instance if it is not there yet.
        Object original = s.getClass().getMethod("get").invoke(s);
        // mInstance is declared on the base class android.util.Singleton, so it is looked up there
        // and not on the concrete subclass.
        Field mInstanceField = Class.forName("android.util.Singleton").getDeclaredField("mInstance");
        mInstanceField.setAccessible(true);
        // The proxy implements only IActivityManager; every call is forwarded to the real instance
        // after its Notification arguments are patched.
        Object proxy = Proxy.newProxyInstance(this.getClass().getClassLoader(),
                new Class[]{Class.forName("android.app.IActivityManager")},
                new INotificationManagerInjector.NotificationPatchHandler(original, context,
                        originalResources, originalApplicationInfo));
        mInstanceField.set(s, proxy);
        singleton = s;
        originalActivityManager = original;
        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void restore(AfuVersionInfo versionInfo) {
        if (singleton != null) {
            try {
                Field mInstanceField = Class.forName("android.util.Singleton").getDeclaredField("mInstance");
                mInstanceField.setAccessible(true);
                mInstanceField.set(singleton, originalActivityManager);
            } catch (Throwable ignored) {
                AfuLog.warn(ignored);
            }
        }
    }

    @Override
    public String getName() {
        return "activity_manager";
    }
}
