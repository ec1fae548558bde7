package cn.brivovia.accountsdk.base.iface;

import android.os.Bundle;

/**
 * Opens a native screen and reports its result through the listener when it closes.
 */
public interface INativeContainer {
    void open(Bundle bundle, IExitListener exitListener);
}
