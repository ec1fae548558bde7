package cn.brivovia.accountsdk.base.iface;

import android.os.Bundle;

/**
 * Opens a web page and reports its result through the listener when it closes.
 */
public interface IWebContainer {
    void open(String url, Bundle bundle, IExitListener exitListener);
}
