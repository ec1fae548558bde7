/*
 * Holds the relative location of the module manifest: dl/modules, the platform separator, then
 * ModuleManifest.json.
 */
package cn.belrador.genericframework.config;

import java.io.File;

public class DynamicLoadConfig {
    public static final String MODULE_MANIFEST_PATH = "dl/modules" + File.separator + "ModuleManifest.json";    // module管理文件存放的位置
}
