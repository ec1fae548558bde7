/*
 * Installs one module's dex into the host app's class loader, holding a per-module lock file while
 * it prepares files. loadModule takes the lock and sets state 7. runStateMachine then calls the
 * step for the current state until the state is zero or negative, and each step picks the next
 * state: 7 clears old data after a signature change, 1 creates folders, 2 locates and checks the
 * module archive, 3 extracts the manifest and libraries, and 5 installs the dex. Steps share
 * state, retrying, apkType and moduleLock. setStateWithRetry repeats a failing step once before
 * storing its negative code, which handleFailure turns into an exception.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.belrador.genericframework.basic.CacheManager;
import cn.belrador.genericframework.basic.ExceptionManager;
import cn.belrador.genericframework.basic.FrameworkService;
import cn.belrador.genericframework.basic.OnCacheCleanListener;
import cn.belrador.genericframework.basic.StatManager;
import cn.belrador.genericframework.config.ModulePathManager;
import cn.belrador.genericframework.exception.DeleteFileException;
import cn.belrador.genericframework.exception.DiskFullException;
import cn.belrador.genericframework.tools.FileLocker;
import cn.belrador.genericframework.tools.FileUtil;
import cn.belrador.genericframework.tools.IOUtils;
import cn.belrador.genericframework.tools.LOG;
import cn.belrador.genericframework.tools.ZipUtil;
import cn.belrador.genericframework.tools.dynamicload.DexLoader;

import com.uc.webview.export.cyclone.UCDex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Module loader.
 * 
 * Loads and installs a single module.
 */
public class ModuleLoader {
    private final static Integer[] retryErrorCodes = {15, 16, 17, 18, 22};

    /**
     * Decides whether archive verification runs, and registers apks extracted from the host app.
     */
    private cn.belrador.genericframework.basic.SecurityManager securityManager;
    /**
     * May be null if the framework has no CacheManager service; initCacheCleaner checks for that.
     */
    private CacheManager cacheManager;
    private ModulePathManager pathManager;

    // 7 delete old version, 1 prepare folders, 2 check module apk,
    // 3 extract data files, 5 load dex, 0 success, negative values are errors
    private int state;
    /**
     * True when this version's manifest file did not exist before this load. It is sent with
     * timing events to separate first installs from reloads.
     */
    private boolean firstVersion;
    /**
     * Set by a step's first failure so that the step runs once more. setState clears it, and a
     * second failure turns into a negative state instead.
     */
    private boolean retrying;
    // apkType: 0 means the module file is the native library file, 1 means the extracted apk
    private int apkType = -1;
    /**
     * Taken in loadModule and released by loadDex before installing. loadDex takes a new one if it
     * falls back to extracting the apk, and runStateMachine closes it at the end.
     */
    private FileLocker moduleLock;
    /**
     * Static, so once one loader has started the cache cleaner, later loaders in the same process
     * skip it.
     */
    private static boolean cacheCleanerRegistered;

    public interface State {
    }

    /**
     * Looks up the services once. apkType is cached per instance and never reset to -1, so a
     * reused instance keeps the first module's type.
     */
    public ModuleLoader() {
        retrying = false;
        securityManager = FrameworkService.getInstance()
                .getService(cn.belrador.genericframework.basic.SecurityManager.class);
        cacheManager = FrameworkService.getInstance().getService(CacheManager.class);
        pathManager = ModulePathManager.getInstance();
    }

    /**
     * Takes the module's lock file before any step runs, then runs the whole state machine on the
     * calling thread. It returns normally only when state reaches 0; otherwise it throws from
     * handleFailure.
     */
    public void loadModule(Context context, ModuleInfo module) throws Exception {
        // 1. acquire the lock first 
        String lockFile = pathManager.getLockFilePath(context, module.getName());
        moduleLock = new FileLocker(lockFile);
        moduleLock.lock2(true);
        Log.d("ModuleLoader", module.getName() + " get the module lock");

        // 2. then load module process
        state = 7;
        runStateMachine(context, module);
    }

    /**
     * Starts cache cleaning with an empty listener, and does so only when storage was found low
     * during a failure.
     */
    private void initCacheCleaner() {
        if (cacheManager != null && !cacheCleanerRegistered) {
            cacheCleanerRegistered = true;
            cacheManager.cleanCache(new OnCacheCleanListener() {});
        }
    }

    /**
     * Each pass runs one step, which does one of three things: moves state on, leaves state as it
     * is with retrying set so the same step repeats, or stores a negative code that ends the loop.
     */
    private void runStateMachine(Context context, ModuleInfo module) throws Exception {
        LOG.info("ModuleLoader", module.getName() + ":load module start,pid:"
                + android.os.Process.myPid());

        long begin = System.currentTimeMillis();

        File manifestFile = pathManager.getModuleManifestFile(module.getName(),
                module.getVersion());
        // Checked before any step runs, because extractFiles creates the manifest later in this
        // same run.
        firstVersion = !(manifestFile.exists());

        while (state > 0) {
            switch (state) {
                case 1:
                    prepareFolders(module);
                    break;
                case 2:
                    checkModuleApk(context, module);
                    break;
                case 3:
                    extractFiles(module);
                    break;
                case 5:
                    loadDex(context, module);
                    break;
                case 7:
                    deleteOldVersions(module);
                    break;
                default:
                    break;
            }
        }

        // Closes the lock whether or not loading succeeded, including a lock reacquired by
        // loadDex's fallback.
        moduleLock.close();

        long end = System.currentTimeMillis();
        long through = end - begin;
        LOG.info("ModuleLoader", module.getName() + ":load dex end, consume:" + through);

        // Only state 0 counts as success. Example: a first install taking 120 ms records
        // key_jank_interval 120 and key_mdl_version_first true.
        if (state == 0) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("key_jank_type", "key_mdl_dex_jank");
            map.put("key_mdl_id", module.getName());
            map.put("key_jank_interval", String.valueOf(through));
            map.put("key_mdl_version_first", String.valueOf(firstVersion));
            FrameworkService.getInstance().getService(StatManager.class).recordEvent("ctPerf", map);
        } else {
            handleFailure(state, module);
        }
    }

    /**
     * Codes -2, -3 and -4 throw DiskFullException when storage is low, after starting the cache
     * cleaner; otherwise they are reported and throw like -6 and any other code. -1 throws
     * DeleteFileException. Every code throws, so the caller's load fails.
     */
    private void handleFailure(int errorCode, ModuleInfo module) throws Exception {
        switch (errorCode) {
            case -4:
            case -3:
            case -2:
                if (ExceptionManager.isStorageLow()) {
                    reportStat("key_full_disk_error", module.getName());
                    this.initCacheCleaner();
                    throw new DiskFullException(module, "load module fail because of disk is full");
                } else {
                    reportStat("key_unknow_error", module.getName());
                }
                break;
            case -1:
                throw new DeleteFileException("can not delete file which has bean modified!");
            default:
            	break;
        }
        throw new Exception("load module fail, state = " + errorCode);
    }

    /**
     * Opens the archive chosen by getModuleType and extracts only when the manifest or the library
     * directory is missing, so a run with both in place goes straight to state 5. Any exception
     * sets -4 directly, with no retry.
     */
    private void extractFiles(ModuleInfo module) {
        String moduleName = module.getName();
        String version = module.getVersion();

        int type = getModuleType(moduleName, version);
        File moduleFile = getModuleFile(type, moduleName, version);

        File manifestFile = pathManager.getModuleManifestFile(moduleName, version);
        boolean hasManifest = manifestFile.exists();
        boolean hasSoDir = pathManager.getSoDir(moduleName, version).exists();

        if (!hasManifest || !hasSoDir) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(moduleFile);
                extractManifest(zipFile, moduleName, version);
                extractLibs(zipFile, moduleName, version);

                zipFile.close();
            } catch (Exception e) {
                e.printStackTrace();
                reportStat("key_extract_file_fail", moduleName);
                state = -4;
                return;
            } finally {
                IOUtils.closeQuietly(zipFile);
            }
        }
        setState(5);

    }

    /**
     * Compares the signature stored by ModuleSignature with the module's current one. If they
     * differ or none is stored, it deletes every child of the module directory except the
     * getDataDirPath path. A missing module directory only records the signature. It always moves
     * on to state 1, and delete failures are only logged.
     */
    private void deleteOldVersions(ModuleInfo module) {
        ModulePathManager pathManager = this.pathManager;

        String moduleName = module.getName();
        File dataDir = pathManager.getModuleDirFile(moduleName);

        // handle if need to delete module old version.
        String codeCacheDirStr = pathManager.getDataDirPath(moduleName);
        ModuleSignature moduleSignature = new ModuleSignature(module.getName());
        if (dataDir.exists()) {
            String oldSignature = moduleSignature.readSignature();

            // and if shared config's signature not exists or old config's
            // signature don't
            // equal current config's signature, delete old module version
            if (oldSignature == null || !module.getSignature().equals(oldSignature)) {
                Log.i("ModuleLoader", "deleteOldVersion, deleting old version data");
                // Written before deleting, so the next load sees a matching signature whether or
                // not every delete succeeded.
                moduleSignature.writeSignature(module.getSignature());

                File[] dirs = dataDir.listFiles();
                if (dirs != null) {
                    for (File dir : dirs) {
                        // skip delete code cache dir
                        if (dir.getPath().equals(codeCacheDirStr))
                            continue;
                        boolean deleteRet = FileUtil.deleteRecursively(dir);
                        Log.d("ModuleLoader", "deleteOldVersion, path = " + dir.getPath() + ",  ret = "
                                + deleteRet);
                    }
                }
            }
        } else {
            // save moduleSignature firstly if the file not exist
            moduleSignature.writeSignature(module.getSignature());
        }

        setState(1);
    }

    /**
     * Does nothing if the manifest already exists or the archive has no ModuleManifest.json. A
     * failed extraction deletes the partial file, so later existence checks on the manifest stay
     * meaningful.
     */
    private void extractManifest(ZipFile file, String moduleName, String version)
            throws IOException {

        File manifestFile = pathManager.getModuleManifestFile(moduleName, version);
        if (!manifestFile.exists()) {
            ZipEntry entry = file.getEntry("ModuleManifest.json");
            if (entry != null && !ZipUtil.extractEntry(file, entry, manifestFile)) {
                FileUtil.deleteFileOrDir(manifestFile);
            }
        }
    }

    private void extractLibs(ZipFile file, String moduleName, String version) throws IOException {

        File soDir = pathManager.getSoDir(moduleName, version);
        // The directory's existence is the only marker that libraries were extracted, and it is
        // put in place only after extraction into a temporary directory completes.
        if (!soDir.exists()) {
            File tmpDir = new File(soDir.getPath() + ".tmp");
            // Clears a temporary directory left by an interrupted earlier extraction before
            // extracting again.
            FileUtil.deleteRecursively(tmpDir);
            tmpDir.mkdirs();
            ZipUtil.extractWithPrefix(file, "lib", tmpDir.getPath());
            if (!tmpDir.renameTo(soDir)) {
                FileUtil.deleteRecursively(tmpDir);
                throw new IOException("can not move extracted libraries into place");
            }
        }
    }

    /**
     * Each mkdirs result is combined with a non-short-circuit &, so every missing directory is
     * still attempted after one fails. A failure repeats this step once and gives -3 the second
     * time. Only the first failure is reported.
     */
    private void prepareFolders(ModuleInfo module) {
        boolean result = true;

        String moduleName = module.getName();
        String version = module.getVersion();

        String moduleDirStr = pathManager.getModuleDir(moduleName);
        File dataDir = new File(moduleDirStr);
        if (!dataDir.exists()) {
            result = result & dataDir.mkdirs();
        }

        File moduleFile = pathManager.getModuleFile(moduleName, version);
        if (!moduleFile.exists()) {
            result = result & moduleFile.mkdirs();
        }

        File codeCacheDir = pathManager.getCodeCacheDir(moduleName, version);
        if (!codeCacheDir.exists()) {
            result = result & codeCacheDir.mkdirs();
        }

        File dataDirFile = pathManager.getDataDir(moduleName);
        if (!dataDirFile.exists()) {
            result = result & dataDirFile.mkdirs();
        }

        if (result) {
            if (retrying) {
                reportStat("key_prepare_folder_retry_success", moduleName);
            }
            setState(2);
        } else {
            if (!retrying) {
                reportStat("key_prepare_folder_fail", moduleName);
            }
            setStateWithRetry(-3);
        }
    }

    /**
     * <pre>
     * 目的：如果module apk存在，verify签名，以决定是否删除掉。
     * 
     * 1.如果module apk不存在，直接从so中提取module apk；
     * 
     * 2.如果module apk存在，那需要校验签名：校验成功，代表模块ok；校验失败，尝试重新提取。
     * </pre>
     */
    private void checkModuleApk(Context context, ModuleInfo module) {
        String moduleName = module.getName();
        String version = module.getVersion();

        // Type 0 checks the native library file itself; type 1 checks the apk extracted for this
        // version.
        int type = getModuleType(moduleName, version);
        File moduleFile = getModuleFile(type, moduleName, version);

        if (moduleFile.exists()) {
            // check the signature
            if (securityManager.isVerifyEnabled() && !verifySignature(moduleFile, module.getSignature())) {
                if (1 == type) {
                    reportStat("key_module_apk_no_available", moduleName);
                    if (!moduleFile.delete()) {
                        // -1 stays set even though prepareApk below finds the undeleted file and
                        // reports success. The loop therefore ends, and handleFailure throws
                        // DeleteFileException.
                        state = -1;
                        reportStat("key_module_apk_delete_fail", moduleName);
                    }
                } else {
                    // Library 类型的，只是异常上报，不删除。
                    reportStat("lib_apk_no_available", moduleName);
                }
                // On success prepareApk changes only apkType, not state, so this step runs again
                // against the apk that getModuleType now selects.
                prepareApk(context, moduleName, version);
            } else {
                // On hardware whose name contains mt65, the native library file is not used
                // directly. It is replaced by the extracted apk even when it verifies.
                if (type == 0 && isMediaTekDevice()) {
                    prepareApk(context, moduleName, version);
                } else {
                    if (retrying) {
                        reportStat("key_extract_module_apk_retry_success", moduleName);
                    }
                    setState(3);
                }
            }
        } else {
            if (1 == type) {
                reportStat("module_apk_miss", moduleName);
            }
            prepareApk(context, moduleName, version);
        }

    }

    /**
     * On success, type 1 is recorded in the property file so later runs use the extracted apk. On
     * failure, any partial apk is removed and the calling step repeats once, and a second failure
     * gives -6. loadDex sets state 3 after a successful call.
     */
    private void prepareApk(Context context, String moduleName, String version) {
        if (extractApkFromLib(context, moduleName, version)) {
            apkType = 1;
            FileUtil.updateProperty(pathManager.getPropertyFile(moduleName, version),
                    "module_apk_dir", String.valueOf(1));
        } else {
            reportStat("unzip_apk_from_lib_fail", moduleName);

            File moduleFile = pathManager.getModuleApkFile(moduleName, version);
            if (moduleFile.exists()) {
                // Removes a partial apk so that extractApkFromLib's existence check does not treat
                // it as complete on the retry.
                moduleFile.delete();
            }

            setStateWithRetry(-6);
        }
    }

    /**
     * Example: a file whose CRC32 is 305419896 matches only the exact string "305419896"; hex or
     * zero-padded forms fail.
     */
    private boolean verifySignature(File file, String signature) {
        String result = "";
        try {
            result = String.valueOf(ZipUtil.computeCrc32(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.equals(signature);
    }

    /**
     * Releases the lock before installing, so dex installation runs unlocked. A failure with type
     * 0 and enough storage falls back to an extracted apk under a fresh lock. Any other failure
     * retries this step once and then stores -2.
     */
    private void loadDex(Context context, ModuleInfo module) {
        Log.i("ModuleLoader", "load dex implement");

        // release the lock
        moduleLock.close();
        Log.d("ModuleLoader", module.getName() + " release the module lock");
        
        String moduleName = module.getName();
        String version = module.getVersion();

        int type = getModuleType(moduleName, version);
        File source = getModuleFile(type, moduleName, version);
        File codeCacheDir = pathManager.getCodeCacheDir(moduleName, version);
        try {
            ClassLoader classLoader = context.getClassLoader();

            ArrayList<File> extraDexList = new ArrayList<File>();
            extraDexList.add(source);

            // Wraps the install in the thread hook. If opening the hook worked, the same install
            // is queued to ModuleOdexMaker with the target dex file. The install time is reported
            // in both cases.
            if (isHookEnabled(moduleName, version)) { // hook mode (Cyclone)
                Log.d("ModuleLoader", moduleName + " install dex with hook");
                long start = System.currentTimeMillis();
                boolean hookSuccess = openThreadHook(context, moduleName);
                // cyclone invoke, begin dex install
                DexLoader.install(classLoader, codeCacheDir, extraDexList);
                // cyclone invoke, end dex install
                UCDex.closeThreadHook();

                long consume = System.currentTimeMillis() - start;
                Log.d("ModuleLoader", moduleName + " install dex consume = " + consume);

                if (hookSuccess) {
                    ModuleOdexMaker.getInstance().enqueueOdex(classLoader, codeCacheDir,
                            extraDexList, pathManager.getDexFile(moduleName, version));
                }

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("key_load_module_type", "ins_dex_w_hook");
                map.put("key_mdl_id", moduleName);
                map.put("key_jank_interval", String.valueOf(consume));
                map.put("load_dex_type", hookSuccess ? "load_dex_cyclone" : "load_dex_normal");
                map.put("key_mdl_version_first", String.valueOf(firstVersion));
                FrameworkService.getInstance().getService(StatManager.class).recordEvent("ctPerf", map);
            } else {
                DexLoader.install(classLoader, codeCacheDir, extraDexList);
            }

            if (retrying) {
                reportStat("key_load_module_retry_success", moduleName);
            }
            setState(0);
        } catch (Exception e) {
            e.printStackTrace();

            // When prepareApk succeeds, setState(3) clears retrying. Extraction
            // and loading then run again against the file getModuleType now reports.
            if (0 == type && !ExceptionManager.isStorageLow()) {
                // The lock was released above, so it is taken again before prepareApk writes
                // files; runStateMachine closes it later.
                moduleLock = new FileLocker(pathManager.getLockFilePath(context, moduleName));
                moduleLock.lock2(true);
                prepareApk(context, moduleName, version);
                // apkType stays 0 when extraction failed. In that case prepareApk has already set
                // up a retry or -6, and state stays 5 for the retry.
                if (apkType == 1) {
                    setState(3);
                }
            } else {
                // Reached for type 1 or low storage. A second failure gives -2, which
                // handleFailure may report as a full disk.
                setStateWithRetry(-2);
            }
        }
    }

    /**
     * Reports a hook failure but still returns the result; the caller installs the dex either way.
     */
    private boolean openThreadHook(Context context, String moduleName) {
        boolean hookSuccess = UCDex.openThreadHook(context);
        Log.d("ModuleLoader", moduleName + " openThreadHook success = " + hookSuccess);
        if (!hookSuccess) {
            reportStat("open_hook_fail", moduleName); // hook failed, statistics
        }
        return hookSuccess;
    }

    /**
     * The first call only sets retrying and leaves state unchanged, so runStateMachine repeats the
     * current step; the next call stores errorCode. Example: prepareFolders failing twice gives
     * retrying true, then state -3.
     */
    private void setStateWithRetry(int errorCode) {
        if (retrying) {
            state = errorCode;
            retrying = false;
        } else {
            retrying = true;
        }
    }

    /**
     * Clearing retrying gives each later step its own single retry.
     */
    private void setState(int state) {
        this.state = state;
        retrying = false;
    }

    /**
     * Sends one ctPerf event whose key_load_module_type holds the outcome name.
     */
    private void reportStat(String errorType, String module) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key_load_module_type", errorType);
        map.put("key_mdl_id", module);
        FrameworkService.getInstance().getService(StatManager.class).recordEvent("ctPerf", map);
    }

    /**
     * Reads module_apk_dir from this version's property file once and caches it in apkType; later
     * calls ignore their arguments. A missing file is created, and a missing or empty value is
     * written as 0, so a first run uses the native library file. A non-numeric value makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int getModuleType(String moduleName, String version) {
        if (apkType == -1) {
            File propFile = pathManager.getPropertyFile(moduleName, version);

            if (!propFile.exists()) {
                try {
                    propFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String apkDir = FileUtil.readProperty(propFile, "module_apk_dir");

            if (apkDir == null || "".equals(apkDir)) {
                // first run
                apkType = 0;
                FileUtil.updateProperty(propFile, "module_apk_dir",
                        String.valueOf(apkType));
            } else {
                apkType = Integer.valueOf(apkDir);
            }
        }
        return apkType;
    }

    /**
     * Type 0 names the native library file, looked up by module name only. Any other type names
     * the versioned apk.
     */
    private File getModuleFile(int type, String moduleName, String version) {
        File moduleFile;
        if (type == 0) {
            moduleFile = pathManager.getNativeLibraryFile(moduleName);
        } else {
            moduleFile = pathManager.getModuleApkFile(moduleName, version);
        }
        return moduleFile;
    }

    /**
     * Extracts the entry at getArmeabiLibPath from the host app's installed apk (sourceDir) into
     * the module apk path, and registers it on success. An existing target counts as success
     * without its content being checked.
     */
    private boolean extractApkFromLib(Context context, String moduleName, String version) {
        File target = pathManager.getModuleApkFile(moduleName, version);

        // if not exists, unzip
        if (!target.exists()) {
            String soAbsPath = pathManager.getArmeabiLibPath(moduleName);
            boolean ret = ZipUtil.extractEntryByName(context.getApplicationInfo().sourceDir,
                    soAbsPath, target);
            if (ret) {
                securityManager.registerFile(target.getPath());
            }
            return ret;
        } else {
            // exists.
            return true;
        }
    }

    /**
     * Case-insensitive: a Build.HARDWARE value of MT6582 becomes mt6582 and matches.
     */
    private boolean isMediaTekDevice() {
        return Build.HARDWARE.toLowerCase().contains("mt65");
    }

    private boolean isHookEnabled(String moduleName, String version) {
        return false;
    }
}
