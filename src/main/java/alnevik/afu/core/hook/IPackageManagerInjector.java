/*
 * Redirects this process's package-manager calls through a dynamic proxy so that queries about the
 * app's own package return data patched from an AfuVersionInfo. inject reads ActivityThread's
 * static sPackageManager and wraps it in a proxy whose handler forwards each call to the original
 * object, then rewrites matching results in place. The proxy is written into both the context
 * PackageManager's mPM and sPackageManager, and the original is kept for restore. restore writes
 * that original back into both fields, and does nothing unless inject got far enough to save it.
 */
package alnevik.afu.core.hook;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: inject IPackageManager
 */
public class IPackageManagerInjector implements Injector {


    private final Context context;
    private final Object activityThread;
    private Object originalPackageManager;

    public IPackageManagerInjector(Context context, Object activityThread) {
        this.context = context;
        this.activityThread = activityThread;
    }

    @Override
    public long inject(AfuVersionInfo versionInfo) throws Throwable {
        // elapsedRealtime is monotonic, so the difference returned at the end is the time inject
        // took in milliseconds, unaffected by wall-clock changes.
        long start = SystemClock.elapsedRealtime();

        // sPackageManager is static, so the activityThread receiver passed to get and set is
        // ignored by reflection; it only supplies the class to look the field up on.
        Field sPackageManagerField = activityThread.getClass().getDeclaredField("sPackageManager");
        sPackageManagerField.setAccessible(true);
        Object original = sPackageManagerField.get(activityThread);
        // IPackageManager is a hidden platform interface, so it is loaded by name rather than
        // referenced directly.
        Class iPackageManagerClz = Class.forName("android.content.pm.IPackageManager");

        // The handler holds the unwrapped original, so every proxied call reaches the real service
        // instead of looping back into the proxy.
        IPackageManagerProxyHandler proxyHandler = new IPackageManagerProxyHandler(original, context, versionInfo);
        Object pmProxy = Proxy.newProxyInstance(this.getClass().getClassLoader(),
                new Class[]{iPackageManagerClz},
                proxyHandler);

        // The context's PackageManager keeps its own reference in mPM; replacing only
        // sPackageManager would leave calls made through this PackageManager going straight to the
        // original.
        PackageManager pm = context.getPackageManager();
        // replace mPM of the context's PackageManager with the proxy
        Field mPmField = pm.getClass().getDeclaredField("mPM");
        mPmField.setAccessible(true);
        mPmField.set(pm, pmProxy);

        sPackageManagerField.set(activityThread, pmProxy);

        // Saved only after both fields hold the proxy; restore uses a null value here to tell that
        // injection never completed.
        originalPackageManager = original;

        // clear Huawei's API caches, if present
        try {
            // Clears a vendor API cache class, if the device has one, so results cached before the
            // proxy was installed are not served. The outer catch skips all of this when the class
            // or a field is absent.
            Class mInstanceClz = Class.forName("huawei.android.app.HwApiCacheMangerEx");
            Field sInstanceField = mInstanceClz.getDeclaredField("sInstance");
            sInstanceField.setAccessible(true);
            // sInstance is static, so passing the Class object as the receiver is ignored.
            Object sInstance = sInstanceField.get(mInstanceClz);

            // The app-info cache is cleared in its own try so that a failure there still lets the
            // package-info cache below be cleared.
            try {
                Field sAppInfoCacheField = mInstanceClz.getDeclaredField("sAppInfoCache");
                sAppInfoCacheField.setAccessible(true);
                Map sAppInfoCache = (Map) sAppInfoCacheField.get(sInstance);
                sAppInfoCache.clear();
            } catch (Throwable ignored) {
            }

            Field sPackageInfoCacheField = mInstanceClz.getDeclaredField("sPackageInfoCache");
            sPackageInfoCacheField.setAccessible(true);
            Map sPackageInfoCache = (Map) sPackageInfoCacheField.get(sInstance);
            sPackageInfoCache.clear();

        } catch (Throwable ignored) {
        }

        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void restore(AfuVersionInfo versionInfo) {
        // Null when inject was never called or threw before saving the original; in that case
        // neither field is touched.
        if (originalPackageManager != null) {

            // recover mPM
            try {
                // Each field is restored in its own try, so a failure on mPM is logged and
                // sPackageManager is still restored.
                PackageManager pm = context.getPackageManager();
                Field mPmField = pm.getClass().getDeclaredField("mPM");
                mPmField.setAccessible(true);
                mPmField.set(pm, originalPackageManager);
            } catch (Throwable ignored) {

                AfuLog.warn(ignored);
            }

            // recover sPackageManager (on cache)
            try {
                Field sPackageManagerField = activityThread.getClass().getDeclaredField("sPackageManager");
                sPackageManagerField.setAccessible(true);
                sPackageManagerField.set(activityThread, originalPackageManager);
            } catch (Throwable ignored) {
                AfuLog.warn(ignored);
            }
        }
    }

    @Override
    public String getName() {
        return "pm";
    }

    /**
     * Handles every call on the proxy: it forwards the call first, then patches only results that
     * describe the app's own package.
     */
    private static class IPackageManagerProxyHandler implements InvocationHandler {

        private final Object original;
        private final Context context;
        private final AfuVersionInfo versionInfo;


        public IPackageManagerProxyHandler(Object original, Context context, AfuVersionInfo versionInfo) {
            this.original = original;
            this.context = context;
            this.versionInfo = versionInfo;
        }


        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result;

            try {
                // InvocationTargetException is unwrapped below so the caller sees the exception
                // the real service threw, not the reflective wrapper.
                result = method.invoke(original, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            final String pkgName = context.getPackageName();
            final String methodName = method.getName();

            // For the app's own package, the application info and each activity are patched, and
            // the version fields are copied from the patch; for example, an installed versionCode
            // of 10 becomes the patch's 12 if the patch PackageInfo carries 12.
            if ("getPackageInfo".equals(methodName) && pkgName.equals(args[0])) {
                PackageInfo packageInfo = (PackageInfo) result;

                if (packageInfo != null) {

                    this.versionInfo.patchApplicationInfo(packageInfo.applicationInfo);

                    PackageInfo patchPkgInfo = this.versionInfo.getPackageInfo();
                    packageInfo.versionCode = patchPkgInfo.versionCode;
                    packageInfo.versionName = patchPkgInfo.versionName;

                    if (packageInfo.activities != null) {
                        for (ActivityInfo info : packageInfo.activities) {
                            this.versionInfo.patchComponent(info);
                        }
                    }

                }
                return packageInfo;
            } else if ("getApplicationInfo".equals(methodName) && pkgName.equals(args[0])) {
                // Matched on the first argument, the package name, like getPackageInfo above.
                ApplicationInfo applicationInfo = (ApplicationInfo) result;
                this.versionInfo.patchApplicationInfo(applicationInfo);
                return result;
            } else if ("getActivityInfo".equals(methodName) || "getReceiverInfo".equals(methodName)) {

                // Here the first argument is a component rather than a package name, so ownership
                // is checked on the returned info's packageName.
                ActivityInfo activityInfo = (ActivityInfo) result;

                if (activityInfo != null && pkgName.equals(activityInfo.packageName)) {
                    this.versionInfo.patchComponent(activityInfo);
                }

                return activityInfo;
            } else if ("getServiceInfo".equals(methodName)) {

                ServiceInfo serviceInfo = (ServiceInfo) result;

                if (serviceInfo != null && pkgName.equals(serviceInfo.packageName)) {
                    this.versionInfo.patchComponent(serviceInfo);
                }

                return serviceInfo;
            } else if ("getProviderInfo".equals(methodName) || "resolveContentProvider".equals(methodName)) {

                ProviderInfo providerInfo = (ProviderInfo) result;

                if (providerInfo != null && pkgName.equals(providerInfo.packageName)) {
                    this.versionInfo.patchComponent(providerInfo);
                }

                return providerInfo;
            } else if ("resolveIntent".equals(methodName) || "resolveService".equals(methodName)) {

                // A single resolved entry is patched through filterResolveInfo, which checks each
                // component it holds.
                ResolveInfo resolveInfo = (ResolveInfo) result;
                filterResolveInfo(resolveInfo, pkgName);
                return resolveInfo;
            } else if ("queryIntentActivities".equals(methodName) ||
                    "queryIntentActivityOptions".equals(methodName)
                    || "queryIntentReceivers".equals(methodName)
                    || "queryIntentServices".equals(methodName)
                    || "queryIntentContentProviders".equals(methodName)) {

                // From API level 24 these queries return a wrapper object whose entries are read
                // through its getList method by reflection; earlier levels return the List itself.
                // If getList fails the error is logged and the result is returned unpatched.
                if (result != null) {

                    List<ResolveInfo> resolveInfoList = null;

                    if (Build.VERSION.SDK_INT >= 24) {
                        try {
                            final Method getListMethod = result.getClass().getMethod("getList");
                            resolveInfoList = (List<ResolveInfo>) getListMethod.invoke(result);
                        } catch (Exception e) {
                            AfuLog.warn(e);
                        }
                    } else {
                        resolveInfoList = (List<ResolveInfo>) result;
                    }

                    // Entries are patched in place, so the unchanged result object returned below
                    // carries the changes.
                    if (resolveInfoList != null) {
                        for (ResolveInfo resolveInfo : resolveInfoList) {
                            filterResolveInfo(resolveInfo, pkgName);
                        }
                    }
                }

                return result;
            } else if ("queryContentProviders".equals(methodName)) {

                if (result != null) {

                    List<ProviderInfo> providerInfoList = null;

                    // Same unwrapping as the intent queries, but the wrapper applies here from API
                    // level 23.
                    if (Build.VERSION.SDK_INT >= 23) {
                        try {
                            final Method getListMethod = result.getClass().getMethod("getList");
                            providerInfoList = (List<ProviderInfo>) getListMethod.invoke(result);
                        } catch (Exception e) {
                            AfuLog.warn(e);
                        }
                    } else {
                        providerInfoList = (List<ProviderInfo>) result;
                    }


                    if (providerInfoList != null) {
                        for (ProviderInfo providerInfo : providerInfoList) {
                            // Entries can be null, and only providers belonging to the app's own
                            // package are patched.
                            if (providerInfo != null && pkgName.equals(providerInfo.packageName)) {
                                this.versionInfo.patchComponent(providerInfo);
                            }
                        }
                    }

                }

                return result;
            } else {
                return result;
            }
        }


        /**
         * Patches whichever of the activity, service and provider info in one ResolveInfo belongs
         * to the app's package; null input is ignored.
         */
        private void filterResolveInfo(ResolveInfo resolveInfo, String pkgName) {

            if (resolveInfo != null) {

                if (resolveInfo.activityInfo != null && pkgName.equals(resolveInfo.activityInfo.packageName)) {
                    this.versionInfo.patchComponent(resolveInfo.activityInfo);
                }

                if (resolveInfo.serviceInfo != null && pkgName.equals(resolveInfo.serviceInfo.packageName)) {
                    this.versionInfo.patchComponent(resolveInfo.serviceInfo);
                }

                // ResolveInfo only has a providerInfo field from API level 19, so older levels
                // skip this check.
                if (Build.VERSION.SDK_INT >= 19) {
                    if (resolveInfo.providerInfo != null && pkgName.equals(resolveInfo.providerInfo.packageName)) {
                        this.versionInfo.patchComponent(resolveInfo.providerInfo);
                    }
                }

            }

        }


    }
}
