/*
 * Marker for views that accept an exit result through onExit.
 */
package cn.brivovia.accountsdk.webview.ui;

import cn.brivovia.accountsdk.base.iface.IExitListener;

public interface IWebView extends IExitListener {
}
