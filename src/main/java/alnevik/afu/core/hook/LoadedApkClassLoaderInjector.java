/*
 * Swaps a LoadedApk's mClassLoader for the class loader that AfuVersionInfo provides, so loads
 * going through that LoadedApk use it. restore writes back the loader passed to the constructor,
 * whether or not inject ran, and logs rather than throws on failure.
 */
package alnevik.afu.core.hook;

import android.os.SystemClock;

import java.lang.reflect.Field;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: inject mClassLoader of loadedApk
 */
public class LoadedApkClassLoaderInjector implements Injector {

    private final Object loadedApk;
    private final ClassLoader originalClassLoader;

    public LoadedApkClassLoaderInjector(Object loadedApk, ClassLoader originalClassLoader) {
        this.loadedApk = loadedApk;
        this.originalClassLoader = originalClassLoader;
    }

    @Override
    public long inject(AfuVersionInfo versionInfo) throws Throwable {
        long start = SystemClock.elapsedRealtime();

        Class<?> clz = loadedApk.getClass();
        {
            Field field = clz.getDeclaredField("mClassLoader");
            field.setAccessible(true);
            ClassLoader classLoader = versionInfo.getClassLoader();
            // If mClassLoader is missing, getDeclaredField throws before any write, and the
            // exception propagates to the caller of inject.
            field.set(loadedApk, classLoader);
        }

        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void restore(AfuVersionInfo versionInfo) {
        // recover mClassLoader (on cache)
        try {
            Field field = loadedApk.getClass().getDeclaredField("mClassLoader");
            field.setAccessible(true);
            field.set(loadedApk, originalClassLoader);
        } catch (Throwable ignored) {
            AfuLog.warn(ignored);
        }
    }

    @Override
    public String getName() {
        return "loaded_apk_class_loader";
    }
}
