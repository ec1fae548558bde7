package alnevik.afu.core.dex;

import android.content.pm.PackageInfo;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Creates the class loader of an upgrade package.
 */
public class AfuClassLoaderFactory {

    /**
     * The loader reads the code of apkPath, keeps its optimized dex in dexCacheDir and finds
     * native libraries in soDir. Its parent is the host's own class loader.
     */
    public static ClassLoader createClassLoader(ClassLoader originClassLoader, String apkPath,
                                                String dexCacheDir, String soDir,
                                                PackageInfo currentPackageInfo) {
        File dexCache = new File(dexCacheDir);
        if (!dexCache.exists()) {
            dexCache.mkdirs();
        }
        return new DexClassLoader(apkPath, dexCacheDir, soDir, originClassLoader);
    }
}
