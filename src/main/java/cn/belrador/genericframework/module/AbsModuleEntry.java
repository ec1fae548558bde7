/*
 * Shared base for module entries: it tracks a load state, queues operations requested before the
 * module is ready, and tells listeners how loading goes. Loading runs through loadAsync or
 * loadSync. loadAsync marks the entry as loading and posts message 1001 carrying the ModuleInfo to
 * the injected handler. loadSync calls the subclass's loadInternal on the caller's thread.
 * Subclasses call the notify methods to move the state and inform listeners, and each listener
 * receives the first queued operation. After a successful load, triggerOperations replays every
 * queued operation through the framework environment and empties the queue.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.belrador.genericframework.basic.FrameworkFacade;
import cn.belrador.genericframework.module.CacheOperation.FragmentLoadOperation;
import cn.belrador.genericframework.module.CacheOperation.FragmentOperation;
import cn.belrador.genericframework.module.CacheOperation.MessageOperation;
import cn.belrador.genericframework.module.CacheOperation.MultiFragmentOperation;
import cn.belrador.genericframework.module.CacheOperation.Operation;
import cn.belrador.genericframework.tools.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class AbsModuleEntry implements IModuleEntry {

    protected ModuleInfo moduleInfo;
    protected Context context;
    protected String entryPath;
    // 0: 未加载, 1: 加载中, 2: 已加载
    volatile int state = 0;
    protected ModuleApplication application = null;
    /**
     * Every listener added here is told of each start, success and failure, in insertion order.
     */
    private ArrayList<ILoadModuleListener> loadListeners = new ArrayList<>();
    private Handler handler;
    /**
     * Synchronized wrapper, so each single add, get and clear call made from different threads is
     * atomic.
     */
    private List<Operation> operations = Collections.synchronizedList(new ArrayList<Operation>());

    /**
     * Receives the handler that processes message 1001; without one, loadAsync does nothing.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void loadAsync() {
        // Acts only when a handler is set and canLoad allows it. The state becomes 1 before
        // posting, so for an entry whose canLoad requires state 0, a second call made before
        // loading starts is ignored.
        if (handler != null) {
            LOG.debug("ModuleLoader", "load module asyn");
            if (canLoad()) {
                setState(1);
                Message msg = Message.obtain();
                msg.what = 1001;
                msg.obj = moduleInfo;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean loadSync() {
        LOG.debug("ModuleLoader", "load module syn");
        // Starts from the loaded flag, so an entry that cannot load reports whether it is already
        // loaded. For example, a dynamic entry in state 2 returns true without reloading, and one
        // in state 1 returns false; otherwise the result comes from loadInternal.
        boolean success = isLoaded();
        if (canLoad()) {
            setState(1);
            success = loadInternal();
        }
        return success;
    }


    @Override
    public int getState() {
        return state;
    }

    /**
     * Returns the head of the queue, or null when it is empty; listeners receive this value
     * together with the module info.
     */
    private Operation firstOperation(){
        if(operations.size() > 0) {
            return operations.get(0);
        }
        return null;
    }

    @Override
    public void addOperation(Operation operation) {

        LOG.debug("ModuleLoader", "cache operation:" + operation.getKey());

        // Only fragment operations are deduplicated by key. If any queued operation of any type
        // already has the same key, the new one is dropped; other operation types are always
        // appended.
        if(operation instanceof FragmentOperation){
            for(Operation op : operations){
                if(op == null) continue;
                if(op.getKey().equals(operation.getKey())){
                    return;
                }
            }
        }
        operations.add(operation);
    }

    @Override
    public void triggerOperations() {

        // Dispatches each operation by its concrete type; an operation of any other type is only
        // logged, and the final clear still removes it.
        for (Operation operation : operations) {

            LOG.debug("ModuleLoader", "trigger operation:" + operation.getKey());

            if(operation instanceof MessageOperation){
                MessageOperation messageOperation = (MessageOperation) operation;
                FrameworkFacade.getInstance().getEnvironment().sendMessageWithResult(
                        messageOperation.key, messageOperation.args, messageOperation.resultListener);
            }else if(operation instanceof FragmentOperation){
                FragmentOperation fragmentOperation = (FragmentOperation) operation;
                // Type 1 opens a fragment in a container, type 2 opens one for a result with a
                // request code, type 3 requests a fragment with a result listener; any other value
                // does nothing.
                switch (fragmentOperation.type){
                    case 1:
                        FrameworkFacade.getInstance().getEnvironment().openFragment(fragmentOperation.tag,
                                fragmentOperation.args, fragmentOperation.replace, fragmentOperation.containerId);
                        break;
                    case 2:
                        FrameworkFacade.getInstance().getEnvironment().openFragmentForResult(fragmentOperation.tag, fragmentOperation.args,
                                fragmentOperation.resultListener,fragmentOperation.replace, fragmentOperation.requestCode);
                        break;
                    case 3:
                        FrameworkFacade.getInstance().getEnvironment().requestFragment(fragmentOperation.tag, fragmentOperation.args,
                                fragmentOperation.resultListener);
                    default:
                        break;
                }
            }else if(operation instanceof MultiFragmentOperation){
                MultiFragmentOperation multiFragmentOperation = (MultiFragmentOperation) operation;
                FrameworkFacade.getInstance().getEnvironment().openFragments(multiFragmentOperation.keys, multiFragmentOperation.argsArray,
                        multiFragmentOperation.containerIds);
            }else if(operation instanceof FragmentLoadOperation){
                FragmentLoadOperation loadOperation = (FragmentLoadOperation) operation;
                FrameworkFacade.getInstance().getEnvironment().loadFragment(loadOperation.key, loadOperation.listener);
            }
        }
        // Emptied after dispatch so that a later trigger does not replay the same operations.
        operations.clear();
    }

    /**
     * Default load does no work and reports failure; subclasses override it.
     */
    protected boolean loadInternal() {
        return false;
    }

    public void addLoadListener(ILoadModuleListener listener) {
        loadListeners.add(listener);
    }

    /**
     * Each notify method sets the state before calling listeners, so a listener that reads
     * getState sees the new value.
     */
    public void notifyLoadStarted() {
        setState(1);
        for (ILoadModuleListener listener : loadListeners) {
            listener.onLoadStarted(moduleInfo, firstOperation());
        }
    }

    public void notifyLoadSucceeded() {
        setState(2);
        for (ILoadModuleListener listener : loadListeners) {
            listener.onLoadSucceeded(moduleInfo, firstOperation());
        }
    }

    public void notifyLoadFailed() {
        // Resetting to 0 lets the dynamic entry's canLoad accept another load attempt after a
        // failure.
        setState(0);
        for (ILoadModuleListener listener : loadListeners) {
            listener.onLoadFailed(moduleInfo, firstOperation());
        }
    }


    @Override
    public boolean isLoaded() {
        return state == 2;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void setEntryPath(String entryPath) {
        this.entryPath = entryPath;
    }
}
