/*
 * Base manifest that holds a ModuleInfo supplied through its setter; getEntryPath returns null
 * unless a subclass overrides it.
 */
package cn.belrador.genericframework.module;

public abstract class AbsModuleManifest implements IModuleManifest {
    ModuleInfo moduleInfo;

    @Override
    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    @Override
    public String getEntryPath() {
        return null;
    }
}
