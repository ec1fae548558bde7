/*
 * Starts the generic framework for this app with exactly one module manifest: a local main
 * manifest whose module name is the app's package name. The config passed along turns both debug
 * mode and release mode off.
 */
package com.quasanex.game.sdk.gdlauncher;

import android.content.Context;

import cn.belrador.genericframework.basic.FrameworkFacade;
import cn.belrador.genericframework.config.FrameWorkConfig;
import cn.belrador.genericframework.module.IModuleManifest;
import cn.belrador.genericframework.module.ModuleInfo;
import cn.belrador.genericframework.module.ModuleManifestLocal;

/**
 * @描述: gdlauncher入口
 */
public final class GDFrameworkLauncherSdk {

    public static void init(Context context) {
        // The array holds only the main manifest; adding modules means enlarging it and filling
        // each slot before init is called.
        IModuleManifest[] moduleManifests = new IModuleManifest[1];
        MainModuleManifest mainManifest = new MainModuleManifest();
        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.setName(context.getPackageName());
        mainManifest.setModuleInfo(moduleInfo);
        moduleManifests[0] = mainManifest;
        FrameworkFacade.getInstance().init(context, moduleManifests, buildConfig());
    }

    private static FrameWorkConfig buildConfig() {
        return new FrameWorkConfig.Builder().setDebugMode(false).setReleaseMode(false).build();
    }

    /**
     * Returns an empty array on every call, so the main module declares no messages.
     */
    public static class MainModuleManifest extends ModuleManifestLocal {

        @Override
        public String[] getDeclaredMessages() {
            return new String[0];
        }
    }

}
