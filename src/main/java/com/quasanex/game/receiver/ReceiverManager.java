/*
 * Holds one instance of each runtime-registered receiver and registers or unregisters them all
 * together against a given Context. The singleton is built on the first getInstance call through
 * the holder class, which creates the receiver list once.
 */
package com.quasanex.game.receiver;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播接收者 管理器
 *
 */

public class ReceiverManager {
    public interface IReceiver {
        void register(Context context);

        void unregister(Context context);
    }

    private static class SingletonHolder {
        private static ReceiverManager INSTANCE = new ReceiverManager();
    }

    public static ReceiverManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    List<IReceiver> receivers = new ArrayList<>();

    private ReceiverManager() {
        receivers.add(new AppInstallReceiver());
        receivers.add(new ConnectionChangeReceiver());
        receivers.add(new HomeKeyPowerKeyReceiver());
    }

    public void registerAll(Context context) {
        for (IReceiver receiver : receivers) {
            receiver.register(context);
        }
    }

    /**
     * Each unregister is wrapped separately, so one failure, such as a receiver that is not
     * currently registered, does not stop the rest.
     */
    public void unregisterAll(Context context) {
        for (IReceiver receiver : receivers) {
            try {
                receiver.unregister(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
