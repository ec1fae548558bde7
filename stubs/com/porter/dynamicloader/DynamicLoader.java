// Stand-in for the dynamic plugin loader: installs plugin files per version under the app's files dir and loads the newest with a DexClassLoader.
package com.porter.dynamicloader;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DynamicLoader {

    private static boolean debug;

    public interface DynamicLoadAdapter {
        String getName();

        String getVersion();

        String getClassName();

        boolean isDebuggable();

        VersionPath getVersionPath();

        Class[] getConstructorParameterTypes();

        Object[] getConstructorArguments(Context context, VersionInfo versionInfo);
    }

    public interface OnDynamicLoadListener {
        void onStart();

        void onSuccess(VersionInfo versionInfo, Object object);

        void onFailure(Throwable throwable);
    }

    public static void setDebug(boolean debug) {
        DynamicLoader.debug = debug;
    }

    /** Loads the newest installed version; fails when none is installed. */
    public static void load(Context context, DynamicLoadAdapter adapter, OnDynamicLoadListener listener) {
        listener.onStart();
        File root = getRootDir(context, adapter.getVersionPath());
        String newest = null;
        String[] versions = root.list();
        if (versions != null) {
            for (String version : versions) {
                if (new File(new File(root, version), adapter.getVersionPath().getFileName()).isFile()
                        && (newest == null || VersionInfo.compareVersion(version, newest) > 0)) {
                    newest = version;
                }
            }
        }
        if (newest == null) {
            fail(listener, new FileNotFoundException("no installed version of " + adapter.getName()));
            return;
        }
        loadVersion(context, adapter, new VersionInfo(newest), listener);
    }

    /** Installs the given file as newVersion, removes oldVersion and loads the new one. */
    public static void update(boolean hasOldVersion, Context context, String oldVersion, String newVersion, File file,
                              DynamicLoadAdapter adapter, OnDynamicLoadListener listener) {
        listener.onStart();
        File root = getRootDir(context, adapter.getVersionPath());
        File versionDir = new File(root, newVersion);
        try {
            versionDir.mkdirs();
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(new File(versionDir, adapter.getVersionPath().getFileName()));
            try {
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            fail(listener, e);
            return;
        }
        if (hasOldVersion && oldVersion != null && !oldVersion.equals(newVersion)) {
            delete(new File(root, oldVersion));
        }
        loadVersion(context, adapter, new VersionInfo(newVersion), listener);
    }

    private static void loadVersion(Context context, DynamicLoadAdapter adapter, VersionInfo versionInfo,
                                    OnDynamicLoadListener listener) {
        VersionPath path = adapter.getVersionPath();
        File versionDir = new File(getRootDir(context, path), versionInfo.version);
        File dexCacheDir = new File(versionDir, path.getDexCacheDir());
        dexCacheDir.mkdirs();
        Object object;
        try {
            DexClassLoader classLoader = new DexClassLoader(new File(versionDir, path.getFileName()).getAbsolutePath(),
                    dexCacheDir.getAbsolutePath(), new File(versionDir, path.getLibDir()).getAbsolutePath(),
                    context.getClassLoader());
            object = classLoader.loadClass(adapter.getClassName())
                    .getConstructor(adapter.getConstructorParameterTypes())
                    .newInstance(adapter.getConstructorArguments(context, versionInfo));
        } catch (Throwable e) {
            fail(listener, e);
            return;
        }
        listener.onSuccess(versionInfo, object);
    }

    private static File getRootDir(Context context, VersionPath path) {
        File root = new File(context.getFilesDir(), path.getDirName());
        return path.getSubDirName() == null ? root : new File(root, path.getSubDirName());
    }

    private static void fail(OnDynamicLoadListener listener, Throwable throwable) {
        if (debug) {
            Log.d("DynamicLoader", "load failed", throwable);
        }
        listener.onFailure(throwable);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
