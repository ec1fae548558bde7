/*
 * Callbacks for a module's load start, success and failure, each receiving the module info and the
 * first queued operation, or null.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.module.CacheOperation.Operation;

public interface ILoadModuleListener {
    void onLoadStarted(ModuleInfo info, Operation operation);
    void onLoadSucceeded(ModuleInfo info, Operation operation);
    void onLoadFailed(ModuleInfo info, Operation operation);
}
