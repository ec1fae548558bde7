/*
 * Entry for a module loaded at runtime. loadInternal reports the start, builds the module context
 * through ModuleLoader and ModuleContextLoader, creates the module's application object once from
 * the entry path, and reports success. An exception at any step is logged and reported as a
 * failure, which returns the state to 0. It is then passed to the exception manager, and the
 * method returns false. Controllers and fragments are created reflectively by class name and bound
 * back to this entry.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.util.Log;

import cn.belrador.genericframework.basic.ExceptionManager;
import cn.belrador.genericframework.basic.FrameworkFacade;
import cn.belrador.genericframework.basic.FrameworkService;
import cn.belrador.genericframework.basic.IController;
import cn.belrador.genericframework.tools.ReflectHelper;
import cn.belrador.genericframework.ui.BaseDialogFragment;
import cn.belrador.genericframework.ui.BaseFragment;

public class ModuleEntryDynamic extends AbsModuleEntry {

    private Context moduleContext;


    @Override
    public IController createController(String className) {
        IController controller = ReflectHelper.newInstance2(className);
        if (controller != null) {
            controller.setModuleEntry(this);
        }
        return controller;
    }

    @Override
    public BaseFragment createFragment(String fragmentName) {
        BaseFragment baseFragment = ReflectHelper.newInstance2(fragmentName);
        if (baseFragment != null) {
            baseFragment.setModuleEntry(this);
        }
        return baseFragment;
    }

    @Override
    public BaseDialogFragment createDialogFragment(String fragmentName) {
        BaseDialogFragment baseFragment = ReflectHelper.newInstance2(fragmentName);
        if (baseFragment != null) {
            baseFragment.setModuleEntry(this);
        }
        return baseFragment;
    }

    @Override
    protected synchronized boolean loadInternal() {

        boolean success = true;

        try {

            notifyLoadStarted();

            moduleContext = loadModuleContext();

            // The application object is created at most once per entry and kept across later load
            // attempts; a null entry path skips this step.
            if (entryPath != null && application == null) {
                // If the class is not a ModuleApplication, the cast throws, and the catch below
                // treats this as a load failure.
                application = (ModuleApplication)ReflectHelper.newInstance2(entryPath);
                if (application != null) {
                    application.setModuleEntry(this);
                    application.setEnvironment(FrameworkFacade.getInstance().getEnvironment());
                    application.onModuleCreate();
                }
            }

            notifyLoadSucceeded();

        } catch (Exception e) {
            Log.e("ModuleEntryDynamic", "", e);
            notifyLoadFailed();
            FrameworkService.getInstance().getService(ExceptionManager.class).handleException(e);
            success = false;
        }

        return success;
    }

    private Context loadModuleContext() throws Exception {

        ModuleInfo moduleInfo = getModuleInfo();
        ModuleLoader moduleLoader = new ModuleLoader();
        // The module is loaded first, and the type then returned by the same loader decides which
        // file supplies the resources.
        moduleLoader.loadModule(context, moduleInfo);
        return ModuleContextLoader.createModuleContext(context,
                moduleInfo, moduleLoader.getModuleType(moduleInfo.getName(), moduleInfo.getVersion()));
    }

    @Override
    public boolean canLoad() {
        return state == 0;
    }

    @Override
    public int getEntryType() {
        return 2;
    }
}
