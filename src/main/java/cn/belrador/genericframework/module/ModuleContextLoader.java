/*
 * Builds the Context through which a module's resources are reached. createModuleContext picks the
 * module file: the native library file when the type is 0, otherwise the versioned module APK. It
 * then creates Resources whose AssetManager includes that path, wraps them in a ModuleContext, and
 * records the elapsed time as a stat event. Asset paths are added through the reflected
 * addAssetPath. A non-positive result becomes DiskFullException when storage is low and
 * LoadContextException otherwise. Every layer rethrows DiskFullException unchanged and wraps other
 * failures in LoadContextException.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import cn.belrador.genericframework.basic.ExceptionManager;
import cn.belrador.genericframework.basic.FrameworkService;
import cn.belrador.genericframework.basic.StatManager;
import cn.belrador.genericframework.config.ModulePathManager;
import cn.belrador.genericframework.exception.DiskFullException;
import cn.belrador.genericframework.exception.LoadContextException;
import cn.belrador.genericframework.tools.ReflectHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ModuleContextLoader {

    private static AssetManager createAssetManager(Context context) throws LoadContextException, DiskFullException {
        AssetManager assetManager;
        // From LOLLIPOP on, the host context's own AssetManager is reused and the module path is
        // added to it; earlier versions build a fresh one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            assetManager = context.getAssets();
        }else{
            try{
                assetManager = AssetManager.class.newInstance();
                // 增加主APK的资源路径，方便未经修改过的string资源和layout的使用
                addAssetPath(assetManager, context.getPackageResourcePath());
            }catch(DiskFullException e){
                throw e;
            }catch(Exception e){
                throw new LoadContextException(e);
            }
        }
        return assetManager;
    }

    private static Resources createResources(Context context, String path) throws LoadContextException, DiskFullException {
        Resources mainRes = context.getResources();
        try{
            AssetManager assetManager = createAssetManager(context);
            addAssetPath(assetManager, path);
            // Display metrics and configuration come from the host resources, so module resources
            // resolve for the current screen and configuration.
            return new Resources(assetManager, mainRes.getDisplayMetrics(), mainRes.getConfiguration());
        }catch(DiskFullException e){
            throw e;
        }catch(Exception e){
            throw new LoadContextException(e);
        }
    }

    private static void addAssetPath(AssetManager assetManager, String path) throws Exception {
        Method addAssets = ReflectHelper.findMethodInClass(AssetManager.class, "addAssetPath", new Class[]{String.class});
        addAssets.setAccessible(true);
        int result = ((Integer)addAssets.invoke(assetManager, path));
        // addAssetPath returns a cookie, and zero or below means the path was not added.
        if (result <= 0) {
            if (ExceptionManager.isStorageLow()){
                throw new DiskFullException("Failed to add asset path:" + path + ", result:" + result + ", disk is full!");
            }else{
                throw new LoadContextException("Failed to add asset path:" + path + ", result:" + result);
            }

        }
    }

    public static Context createModuleContext(Context base, ModuleInfo moduleInfo, int moduleType) throws LoadContextException, DiskFullException {

        long start = System.currentTimeMillis();

        Context context;
        String moduleName = moduleInfo.getName();
        String moduleVersion = moduleInfo.getVersion();
        File moduleFile;

        // Type 0 selects the native library file by name alone; any other type selects the APK by
        // both name and version.
        if (moduleType == 0) {
            moduleFile = ModulePathManager.getInstance().getNativeLibraryFile(moduleName);
        } else {
            moduleFile = ModulePathManager.getInstance().getModuleApkFile(moduleName, moduleVersion);
        }

        Resources resources = createResources(base, moduleFile.getAbsolutePath());
        if (resources == null) {
            throw new LoadContextException("Could not generate Resources from " + moduleFile);
        }

        context = new ModuleContext(base, resources);

        // Milliseconds from entry until the ModuleContext is built; for example, 120 is sent as
        // the string "120" under key_jank_interval.
        long costTime = System.currentTimeMillis() - start;

        HashMap<String, String> content = new HashMap<String,String>();
        content.put("key_jank_type", "key_mdl_res_jank");
        content.put("key_mdl_id", moduleName);
        content.put("key_jank_interval", String.valueOf(costTime));
        // Recorded under the event name ctPerf, with the module name as key_mdl_id.
        FrameworkService.getInstance().getService(StatManager.class).recordEvent("ctPerf", content);

        return context;
    }

}
