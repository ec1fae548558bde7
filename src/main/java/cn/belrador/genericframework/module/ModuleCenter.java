/*
 * Registers module manifests and keeps one entry per module name, using a local entry for manifest
 * type 1 and a dynamic entry for type 2. Registration also hands each module's controller data and
 * fragment names to the controller and fragment centers. Those centers, and the load listener,
 * must therefore be set before registerManifests is called. Asynchronous loads arrive on a
 * main-looper handler as message 1001. The handler finds the entry by module name and runs
 * loadInternal on a single background thread, replaying queued operations only when loading
 * succeeds.
 */
package cn.belrador.genericframework.module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.belrador.genericframework.basic.ControllerCenter;
import cn.belrador.genericframework.basic.ControllerData;
import cn.belrador.genericframework.tools.LOG;
import cn.belrador.genericframework.ui.FragmentCenter;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModuleCenter  {

    private ILoadModuleListener loadListener;

    private ControllerCenter controllerCenter = null;

    private FragmentCenter fragmentCenter = null;

    /**
     * Keyed by module name; a later manifest with the same name replaces the earlier entry.
     */
    private HashMap<String, IModuleEntry> entries = new HashMap<>(2);
    /**
     * The first local entry registered, or one created lazily by getLocalEntry.
     */
    private IModuleEntry localEntry = null;

    private Handler handler = null;
    /**
     * A single thread, so module loads run one after another in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private void initHandler(){
        // Bound to the main looper, so messages posted from any thread are handled on the main
        // thread before the load work moves to the executor.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 1001) {

                    final ModuleInfo moduleInfo = (ModuleInfo) msg.obj;

                    final AbsModuleEntry entry = (AbsModuleEntry) ModuleCenter.this.getEntry(moduleInfo.getName());

                    LOG.info("ModuleLoader", "submit load task:" + moduleInfo.getName());

                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            if(entry.loadInternal()){
                                entry.triggerOperations();
                            }
                        }
                    });
                }
                // Returning false lets the Handler's own handleMessage run too, and that method
                // does nothing for this plain Handler.
                return false;
            }
        });
    }

    public void setLoadListener(ILoadModuleListener listener) {
        this.loadListener = listener;
    }

    public void setControllerCenter(ControllerCenter controllerCenter) {
        this.controllerCenter = controllerCenter;
    }

    public void setFragmentCenter(FragmentCenter fragmentCenter) {
        this.fragmentCenter = fragmentCenter;
    }

    public boolean registerManifests(IModuleManifest[] manifests) {

        // Null or empty input registers nothing and returns false; otherwise the method returns
        // true even if some manifest had an unrecognised type.
        if(manifests == null || manifests.length == 0) return false;

        for (int i = 0; i < manifests.length; i ++) {

            IModuleManifest manifest = manifests[i];

            AbsModuleEntry entry = null;
            switch (manifest.getManifestType()){
                case 1:
                    entry = new ModuleEntryLocal();
                    // Only the first type-1 manifest becomes the shared local entry; later ones
                    // are still stored by name.
                    if(localEntry == null) {
                        localEntry = entry;
                    }
                    break;
                case 2:
                    entry = new ModuleEntryDynamic();
                    // Dynamic entries share one handler and receive the load listener as it stands
                    // now, so a listener set later does not reach them.
                    if(handler == null) initHandler();
                    entry.setHandler(handler);
                    entry.addLoadListener(loadListener);
                    break;
            }

            if(entry != null){
                // controllerCenter must already be set, because its environment supplies the
                // context for every entry.
                entry.setContext(controllerCenter.getEnvironment().getContext());
                entry.setEntryPath(manifest.getEntryPath());
                entry.setModuleInfo(manifest.getModuleInfo());
                entries.put(manifest.getModuleInfo().getName(), entry);

                ControllerData[] controllerData = manifest.getControllerData();
                controllerCenter.registerControllers(manifest.getModuleInfo().getName(), controllerData);
                String[] fragmentArray = manifest.getFragmentNames();
                fragmentCenter.registerModuleFragments(manifest.getModuleInfo().getName(), fragmentArray);
                initHandler();
            }
        }
        return true;
    }

    public IModuleEntry getEntry(String key) {

        // A null or empty name yields null without touching the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return entries.get(key);
    }

    public IModuleEntry getLocalEntry(){
        if(localEntry == null){
            localEntry = new ModuleEntryLocal();
        }
        return localEntry;
    }

    public boolean isAnyEntryLoading(){

        // True if any registered entry is in state 1; a local entry created by getLocalEntry is
        // not in the map.
        for (IModuleEntry entry : entries.values()) {
            if(entry.getState() == 1){
                return true;
            }
        }

        return false;
    }

}
