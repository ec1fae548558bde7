/*
 * Replaces NotificationManager's cached static INotificationManager with a dynamic proxy whose
 * handler rewrites unknown small icons in Notification arguments before forwarding the call.
 * inject fetches the real service, wraps it and writes the proxy into sService, and restore writes
 * the saved service back. IActivityManagerInjector reuses NotificationPatchHandler, so the same
 * check runs on notifications sent through either service. The check resolves the icon id against
 * the installed package's resources and, when that fails, falls back to the installed application
 * icon.
 */
package alnevik.afu.core.hook;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: inject INotificationManager. The system draws a notification's small icon from the
 * installed package, so an icon that exists only in the upgrade package is replaced by the app
 * icon.
 */
public class INotificationManagerInjector implements Injector {

    private final Context context;
    private final Resources originalResources;
    private final ApplicationInfo originalApplicationInfo;
    /**
     * Null until inject completes; a null value makes restore a no-op.
     */
    private Object originalService;

    public INotificationManagerInjector(Context context, Resources originalResources,
                                        ApplicationInfo originalApplicationInfo) {
        this.context = context;
        this.originalResources = originalResources;
        this.originalApplicationInfo = originalApplicationInfo;
    }

    @Override
    public long inject(AfuVersionInfo versionInfo) throws Throwable {
        long start = SystemClock.elapsedRealtime();
        // getService creates and caches sService, which the proxy then replaces.
        Method getServiceMethod = NotificationManager.class.getDeclaredMethod("getService");
        getServiceMethod.setAccessible(true);
        // getService is static, so it is invoked with a null receiver.
        Object original = getServiceMethod.invoke(null);
        Class<?> iNotificationManagerClz = Class.forName("android.app.INotificationManager");
        Object proxy = Proxy.newProxyInstance(this.getClass().getClassLoader(),
                new Class[]{iNotificationManagerClz},
                new NotificationPatchHandler(original, context, originalResources, originalApplicationInfo));
        Field sServiceField = NotificationManager.class.getDeclaredField("sService");
        sServiceField.setAccessible(true);
        // Later NotificationManager calls in this process get the proxy from this static field.
        sServiceField.set(null, proxy);
        originalService = original;
        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void restore(AfuVersionInfo versionInfo) {
        if (originalService != null) {
            try {
                Field sServiceField = NotificationManager.class.getDeclaredField("sService");
                sServiceField.setAccessible(true);
                sServiceField.set(null, originalService);
            } catch (Throwable ignored) {
                AfuLog.warn(ignored);
            }
        }
    }

    @Override
    public String getName() {
        return "notification_manager";
    }

    /**
     * Forwards every call to the original service after patching its Notification arguments.
     */
    static class NotificationPatchHandler implements InvocationHandler {

        /**
         * The real binder interface every call is forwarded to; the proxy never answers a call
         * itself.
         */
        private final Object original;
        private final Context context;
        private final Resources originalResources;
        private final ApplicationInfo originalApplicationInfo;

        NotificationPatchHandler(Object original, Context context, Resources originalResources,
                                 ApplicationInfo originalApplicationInfo) {
            this.original = original;
            this.context = context;
            this.originalResources = originalResources;
            this.originalApplicationInfo = originalApplicationInfo;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // args is null for methods with no parameters.
            if (args != null) {
                for (Object arg : args) {
                    if (arg instanceof Notification) {
                        // The Notification is changed in place, so the caller's object keeps the
                        // new icon after the call.
                        patchNotification((Notification) arg);
                    }
                }
            }
            try {
                return method.invoke(original, args);
            } catch (InvocationTargetException e) {
                // Reflection wraps whatever the real method throws; unwrapping lets callers see
                // the original exception, such as a RemoteException, instead of an
                // InvocationTargetException.
                throw e.getTargetException();
            }
        }

        private void patchNotification(Notification notification) {
            // Zero means no icon id is set, so there is nothing to check.
            if (notification.icon == 0) {
                return;
            }
            try {
                // Used only as a lookup: getResourceName returns normally when the id exists in
                // the installed package's resources, and the icon stays; it throws
                // NotFoundException when the id is absent. For example, an id added only in the
                // upgrade package misses here and is replaced below.
                originalResources.getResourceName(notification.icon);
                return;
            } catch (Resources.NotFoundException e) {
                AfuLog.debug("notification icon not in the installed package: " + notification.icon);
            }
            // The fallback comes from the untouched ApplicationInfo, so it refers to a resource of
            // the installed package.
            notification.icon = originalApplicationInfo.icon;
            // From API 23 Notification also keeps its small icon as an Icon in mSmallIcon, so that
            // copy is replaced too; a failure there is logged and leaves only the int field
            // changed.
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    Field mSmallIconField = Notification.class.getDeclaredField("mSmallIcon");
                    mSmallIconField.setAccessible(true);
                    mSmallIconField.set(notification,
                            Icon.createWithResource(context.getPackageName(), originalApplicationInfo.icon));
                } catch (Throwable e) {
                    AfuLog.warn(e);
                }
            }
        }
    }
}
