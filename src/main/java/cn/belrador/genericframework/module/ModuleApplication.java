/*
 * Module-side application object. The dynamic entry creates it, injects the entry and the
 * Environment, then calls onModuleCreate, which does nothing in this class.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.basic.Environment;

public class ModuleApplication implements IModuleComponent {

    private IModuleEntry moduleEntry;
    private Environment environment;

    @Override
    public void setModuleEntry(IModuleEntry entry) {
        this.moduleEntry = entry;
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public void onModuleCreate() {
    }

}
