/*
 * Contract for objects that are bound to a module entry and to the framework Environment.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.basic.Environment;

public interface IModuleComponent {
    /**
     * 设置对应的ModuleEntry
     */
    void setModuleEntry(IModuleEntry entry);

    /**
     * 设置Environment
     */
    void setEnvironment(Environment environment);
}
