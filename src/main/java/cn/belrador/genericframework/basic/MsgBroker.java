/*
 * Routes named messages to the controller that registered them, loading the owning module first
 * when needed. registerMessages fills msgModuleMap, which maps a message ID to a controller name,
 * and both delivery paths resolve the controller through that map and the ControllerCenter given
 * to setControllerCenter. postMessage packs the ID, body and listener into a Bundle and queues it
 * on a main-looper Handler; handleMessage later either hands it to the controller or queues it on
 * the module until the module loads. sendMessageSync does the same lookup inline: it loads or
 * waits for the module on the calling thread, returns the controller's Bundle and reports
 * controller calls slower than two seconds to StatManager.
 */
package cn.belrador.genericframework.basic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.belrador.genericframework.module.CacheOperation.MessageOperation;
import cn.belrador.genericframework.module.IModuleEntry;
import cn.belrador.genericframework.tools.BundleBuilder;
import cn.belrador.genericframework.tools.LOG;

import java.util.HashMap;

/**
 * @hide
 */
class MsgBroker implements Handler.Callback {

    /**
     * Must be set through setControllerCenter before any message is delivered, since both delivery
     * paths call it without a null check.
     */
    private ControllerCenter controllerCenter = null;
    /**
     * Maps each message ID to the name of the controller that handles it, and an ID keeps its
     * first registrant. It has no locking of its own, and the handler reads it on the main thread.
     */
    private HashMap<String, String> msgModuleMap = new HashMap<String, String>(2);

    /**
     * Bound to the main looper, so handleMessage always runs on the main thread, whatever thread
     * calls postMessage.
     */
    private Handler handler = null;

    public MsgBroker(){
        if(handler == null){
            // handler is still null at this point, so every MsgBroker creates its own main-looper
            // Handler before the thread check, which needs it in order to post.
            handler = new Handler(Looper.getMainLooper(), this);
        }
        assertMainThread();

    }

    /**
     * When called off the main thread it does not throw in the caller. It posts a Runnable that
     * throws the Error on the main thread, so the failure surfaces there once earlier main-thread
     * work has run.
     */
    public void assertMainThread(){
        if(Looper.myLooper() != Looper.getMainLooper()){
            // The Error is created here and not inside run(), so its stack trace shows the
            // off-thread caller.
            final Error error = new Error("create msgBroker in non-ui thread");

            handler.post(new Runnable() {
                @Override
                public void run() {
                    throw error;
                }
            });
        }
    }

    public void setControllerCenter(ControllerCenter contoller){
        this.controllerCenter = contoller;
    }

    /**
     * 每个Controller的所有消息，在这里注册
     * @param controllerName
     * @param msgList
     */
    public void registerMessages(String controllerName, String[] msgList){
        // A blank controller name or an empty list registers nothing, and blank IDs inside the
        // list are skipped one by one.
        if(TextUtils.isEmpty(controllerName))
            return;

        if(msgList == null || msgList.length == 0)
            return;

        for(int i = 0; i < msgList.length; ++ i){
            if(TextUtils.isEmpty(msgList[i]))
                continue;

            // The first registration wins, because an ID already claimed by another controller is
            // left mapped there. Example: registering "login" for A and then for B keeps "login"
            // mapped to A.
            if(TextUtils.isEmpty(msgModuleMap.get(msgList[i]))){
                msgModuleMap.put(msgList[i], controllerName);
            }
        }
    }

    public void postMessage(String msg, Bundle msgBody){
        postMessage(msg, msgBody, null);
    }

    /**
     * 在主线程使用，异步处理消息，立即返回
     * @param msgID
     */
    public void postMessage(String msgID, Bundle msgBody, IResultListener resultListener){
        // what=1 lets handleMessage tell these messages apart, and handleMessage reads the
        // listener back with getParcelable and casts it to IResultListener.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = new BundleBuilder()
                .putString("msg_id", msgID)
                .putBundle("msg_body", msgBody)
                .putParcelable("msg_listener", resultListener)
                .build();

        // Returns at once. The lookup, module loading and dispatch all happen later in
        // handleMessage, and an ID with no registered controller is dropped there without a call
        // to the listener.
        handler.sendMessage(msg);
    }

    public Bundle sendMessageSync(String msgID){
        return sendMessageSync(msgID, null);
    }

    /**
     * 在主线程使用，同步处理消息
     * @param msgID
     * @return controller返回的结果，找不到controller时为null
     */
    public Bundle sendMessageSync(String msgID, Bundle msgBody){
        // Returns null for an unregistered ID or a missing controller, and Bundle.EMPTY when the
        // module failed to load, so callers can tell the two cases apart.
        Bundle result = null;
        String controllerName = msgModuleMap.get(msgID);

        if(TextUtils.isEmpty(controllerName))
            return result;

        IModuleEntry loader = controllerCenter.getModuleEntry(controllerName);

        // An unloaded module takes one of two routes. If canLoad() is true it is loaded here with
        // loadSync; otherwise the thread polls isLoaded() for up to about four seconds.
        if(!loader.isLoaded()){
            // 统计这种情形
            HashMap<String, String> stats = new HashMap<>();
            stats.put("key_load_mode_by", "value_lm_by_sys_msg");
            stats.put("key_msg_id", msgID);

            if(loader.canLoad()){
                boolean loadSucc = loader.loadSync();

                stats.put("key_module_state", "not_load");
                stats.put("key_module_load_finish", String.valueOf(loadSucc));
                FrameworkService.getInstance().getService(StatManager.class).recordEvent("ctPerf", stats);

                // After a successful load, triggerOperations runs the module's queued operations,
                // such as MessageOperations added by handleMessage while the module was unloaded.
                // They run before this message is handled.
                if(!loadSucc)
                    return Bundle.EMPTY;     // 加载失败直接返回
                else{
                    // 执行operation，确保所有operation执行
                    loader.triggerOperations();
                }
            }else{
                // 可能正在load
                boolean loadSucc = waitForModuleLoad(loader);

                // The same stats map records that the module was found loading and whether the
                // wait ended with it loaded.
                stats.put("key_module_state", "loading");
                stats.put("key_module_load_finish", String.valueOf(loadSucc));
                FrameworkService.getInstance().getService(StatManager.class).recordEvent("ctPerf", stats);

                if(!loadSucc)
                    return Bundle.EMPTY;
            }
        }

        // If no controller exists even after loading, result stays null.
        IMessageHandler controller = controllerCenter.getController(controllerName);
        if(controller != null){
            long start = SystemClock.elapsedRealtime();
            result = controller.handleMessage(msgID, msgBody);
            long duration = SystemClock.elapsedRealtime() - start;

            // Only the controller call is timed, not the load above. For example, a handleMessage
            // taking 2500 ms is logged and reported with key_jank_interval "2500", while exactly
            // 2000 ms is not.
            if(duration > 2000L){
                HashMap<String, String> stats = new HashMap<String, String>();
                stats.put("key_jank_type", "key_msg_jank");
                stats.put("key_msg_id", msgID);
                stats.put("key_msg_class", controller.getClass().getSimpleName());
                stats.put("key_jank_interval", String.valueOf(duration));

                Log.e("MsgBroker", "sendMessageSync处理超过2秒 " + stats.toString());
                FrameworkService.getInstance().getService(StatManager.class).recordEvent("ctPerf", stats);
            }
        }

        return result;
    }

    /**
     * Polls on the calling thread for up to 10 rounds of 400 ms sleeps, checking isLoaded() after
     * each sleep, so it returns within about 4000 ms. It stops early once the module reports
     * loaded.
     */
    private boolean waitForModuleLoad(IModuleEntry moduleEntry) {
        boolean loadSucc = false;

        int roundCount = 10;
        for (int i = 0; i < roundCount; ++i) {
            LOG.debug("ModuleLoader", "wait rounds: " + i);
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop goes on to the next round instead of
                // ending the wait.
                e.printStackTrace();
            }

            if (moduleEntry.isLoaded()) {
                LOG.debug("ModuleLoader", "wait break");
                break;
            }
        }

        // Read again after the loop, so the result reflects the state after the last sleep whether
        // or not the loop broke early.
        loadSucc = moduleEntry.isLoaded();
        return loadSucc;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for other codes lets the Handler fall back to its own handleMessage.
        if(msg.what != 1){
            return false;
        }
        Bundle bundle = (Bundle) msg.obj;
        String msgID = bundle.getString("msg_id");
        Bundle msgBody = bundle.getBundle("msg_body"); // maybe null
        IResultListener resultListener = (IResultListener) bundle.getParcelable("msg_listener");

        String moduleName = msgModuleMap.get(msgID);
        // The lookup happens at dispatch, so an ID registered after posting is still found. An
        // unregistered ID is dropped here.
        if(TextUtils.isEmpty(moduleName)){
            return false;
        }

        IModuleEntry moduleEntry = controllerCenter.getModuleEntry(moduleName);

        // A message for an unloaded module is kept on the module entry as a MessageOperation.
        // loadAsync starts only when canLoad() allows it; otherwise the message waits for a load
        // begun elsewhere.
        if(!moduleEntry.isLoaded()){
            // 将该消息加入operations
            MessageOperation operation = new MessageOperation(msgID, msgBody, resultListener);
            moduleEntry.addOperation(operation);
            if(moduleEntry.canLoad())
                moduleEntry.loadAsync();

            // Returns false even though the message was queued.
            return false;
        }else{
            IMessageHandler controller = controllerCenter.getController(moduleName);
            if(controller != null){
                // Delivery is asynchronous, so the result reaches resultListener through the
                // controller and not through this method.
                controller.handleMessageAsync(msgID, msgBody, resultListener);
            }

            // A missing controller still returns true, so the message counts as handled.
            return true;
        }
    }

}
