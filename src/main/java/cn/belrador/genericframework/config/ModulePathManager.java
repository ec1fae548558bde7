/*
 * Builds the file paths for dynamically loaded modules, rooted in the app's data directory except
 * for the native library, lock file and armeabi paths. For each module it lays out
 * <dataDir>/modules/<name>/, with a data folder shared by all slots and one subfolder per slot
 * holding the APK, manifest, dex cache, so folder and property file. It is a lazily created,
 * process-wide singleton, and setContext must be called before any method that reads the context
 * field. The methods only compute paths and create nothing on disk.
 */
package cn.belrador.genericframework.config;

import android.content.Context;

import cn.belrador.genericframework.tools.endecode.Md5Utils;

import java.io.File;

/** manage module paths, includes modules dir, so dir, data dir, dex file cache, so file cache */
public class ModulePathManager {

    private static ModulePathManager instance;

    Context context;

    /**
     * Creates the instance lazily with a double check under the class lock. The returned instance
     * has no context until setContext is called.
     */
    public static ModulePathManager getInstance(){
        if(instance == null){
            synchronized(ModulePathManager.class){
                if(instance == null)
                    instance = new ModulePathManager();
            }
        }

        return instance;
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Example: module "foo" gives <dataDir>/modules/foo, and every other per-module path builds on
     * this.
     */
    public String getModuleDir(String moduleName){
        return context.getApplicationInfo().dataDir
                + File.separator
                + "modules"
                + File.separator
                + moduleName;
    }

    public File getModuleDirFile(String moduleName){
        String moduleDir = getModuleDir(moduleName);
        return new File(moduleDir);
    }

    public File getModuleFile(String moduleName, String fileName){
        String moduleDir = getModuleDir(moduleName);
        return new File(moduleDir, fileName);
    }

    /**
     * A slot is a subfolder of the module, so module "foo" with slot "a" gives
     * <dataDir>/modules/foo/a.
     */
    public String getModuleSubPath(String moduleName, String slot){
        return getModuleDir(moduleName) + File.separator + slot;
    }

    public File getModuleApkFile(String moduleName, String slot){
        String apkPath = getModuleApkPath(moduleName, slot);
        return new File(apkPath);
    }

    /**
     * Example: "foo" in slot "a" gives <dataDir>/modules/foo/a/libfoo.apk.
     */
    public String getModuleApkPath(String moduleName, String slot){
        return new StringBuffer()
                .append(getModuleSubPath(moduleName, slot))
                .append(File.separator)
                .append("lib")
                .append(moduleName)
                .append(".apk")
                .toString();
    }

    /**
     * Unlike the other paths, this points into the app's native library directory, not the module
     * tree, as lib<name>.so.
     */
    public File getNativeLibraryFile(String moduleName){
        return new File(context.getApplicationInfo().nativeLibraryDir
                , new StringBuffer()
                .append("lib")
                .append(moduleName)
                .append(".so")
                .toString()
        );
    }

    /**
     * Returns the relative path lib/armeabi/lib<name>.so, with fixed forward slashes instead of
     * File.separator, rooted in no directory.
     */
    public String getArmeabiLibPath(String moduleName){
        return new StringBuffer()
                .append("lib/armeabi/")
                .append("lib")
                .append(moduleName)
                .append(".so").toString();
    }

    public File getModuleManifestFile(String moduleName, String slot){
        String modulePath = getModuleSubPath(moduleName, slot);
        return new File(modulePath, "ModuleManifest.json");
    }

    public File getCodeCacheDir(String moduleName, String slot){
        String modulePath = getModuleSubPath(moduleName, slot);
        return new File(modulePath, "code_cache");
    }

    /**
     * The dex file sits in the folder that getCodeCacheDir returns, for example
     * .../foo/a/code_cache/libfoo.dex.
     */
    public File getDexFile(String moduleName, String slot){
        String modulePath = getModuleSubPath(moduleName, slot);
        String target = new StringBuffer()
                .append("code_cache")
                .append(File.separator)
                .append("lib")
                .append(moduleName)
                .append(".dex")
                .toString();
        return new File(modulePath, target);
    }

    // data
    public File getDataDir(String moduleName){
        // The data folder sits beside the slot folders, not inside one, so all slots of a module
        // share it.
        return new File(getModuleDir(moduleName), "data");
    }
    public String getDataDirPath(String moduleName) {
        return getModuleDir(moduleName) + File.separator + "data";
    }

    // so file path
    public File getSoDir(String moduleName, String slot){
        // A slot's native libraries go under its so folder, apart from the app's native library
        // directory that getNativeLibraryFile uses.
        String modulePath = getModuleSubPath(moduleName, slot);
        return new File(modulePath, "so");
    }

    public String getSoDirPath(String moduleName, String slot){
        return getModuleSubPath(moduleName, slot) + File.separator + "so";
    }

    // signature
    public String getSignaturePath(String moduleName){
        // Kept in the shared data folder, so there is one signature per module and not one per
        // slot.
        return getDataDirPath(moduleName) + File.separator + "signature";
    }

    public File getSignatureFile(String moduleName){
        return new File(getSignaturePath(moduleName));
    }

    // get lock file path
    public String getLockFilePath(Context context, String fileName){
        // Uses the passed context and not the field, so it works before setContext. The lock file
        // sits in getFilesDir() and is named from Md5Utils.encryptMd5(fileName) plus ".lock".
        return context.getFilesDir() + File.separator + Md5Utils.encryptMd5(fileName) + ".lock";
    }

    /**
     * A plain file named property directly inside the slot folder.
     */
    public File getPropertyFile(String moduleName, String slot) {
        return new File(new StringBuffer()
                .append(getModuleSubPath(moduleName, slot))
                .append(File.separator)
                .append("property")
                .toString());
    }
}
