/*
 * Builds the upgrade package's Application with the upgrade class loader, puts it into the
 * LoadedApk's mApplication field and hands it to AfuVersionInfo; restore puts the host's original
 * Application back.
 */
package alnevik.afu.core.hook;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.reflect.Field;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: create the upgrade package's Application and inject mApplication of loadedApk
 */
public class ApplicationInjector implements Injector {

    private final Object loadedApk;
    private final Application originalApplication;

    public ApplicationInjector(Object loadedApk, Application originalApplication) {
        this.loadedApk = loadedApk;
        this.originalApplication = originalApplication;
    }

    @Override
    public long inject(AfuVersionInfo versionInfo) throws Throwable {
        long start = SystemClock.elapsedRealtime();
        // The instance comes from the upgrade's class loader; AfuBaseApplication attaches it.
        String className = versionInfo.getPackageInfo().applicationInfo.className;
        // An empty or null class name means no Application subclass is named, so a plain
        // Application is created.
        if (TextUtils.isEmpty(className)) {
            className = Application.class.getName();
        }
        // newInstance needs a public no-argument constructor; any failure here propagates before
        // mApplication is touched.
        Application application = (Application) versionInfo.getClassLoader().loadClass(className).newInstance();
        Field field = loadedApk.getClass().getDeclaredField("mApplication");
        field.setAccessible(true);
        field.set(loadedApk, application);
        // Reached only after the field write succeeded, so the version info never holds an
        // application the LoadedApk lacks.
        versionInfo.setApplication(application);
        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void restore(AfuVersionInfo versionInfo) {
        // Runs even when inject never did, since originalApplication was supplied at construction.
        try {
            Field field = loadedApk.getClass().getDeclaredField("mApplication");
            field.setAccessible(true);
            field.set(loadedApk, originalApplication);
        } catch (Throwable ignored) {
            AfuLog.warn(ignored);
        }
    }

    @Override
    public String getName() {
        return "application";
    }
}
