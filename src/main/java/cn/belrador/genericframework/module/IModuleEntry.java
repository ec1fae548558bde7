/*
 * Contract for a module entry: it loads synchronously or asynchronously, creates fragments, dialog
 * fragments and controllers by name, queues and replays operations, and reports its load state and
 * entry type.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.basic.IController;
import cn.belrador.genericframework.module.CacheOperation.Operation;
import cn.belrador.genericframework.ui.BaseDialogFragment;
import cn.belrador.genericframework.ui.BaseFragment;

public interface IModuleEntry {
    void loadAsync();
    boolean loadSync();
    BaseFragment createFragment(final String fragmentName);
    BaseDialogFragment createDialogFragment(String fragmentName);
    IController createController(String controllerKey);
    void triggerOperations();
    void addOperation(Operation operation);

    boolean isLoaded();
    boolean canLoad();
    int getState();
    /**
     * The implementations in this package return 1 for local entries and 2 for dynamic ones.
     */
    int getEntryType();

}
