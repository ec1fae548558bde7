/*
 * Contract for a bridge handler: runs one action, returns whether it was recognised.
 */
package cn.brivovia.accountsdk.webview.redirectbridge;

import cn.brivovia.accountsdk.webview.ui.IWebView;

import java.util.Map;

public interface IPipe {
    /**
     * 执行相关操作
     */
    boolean execute(String action, Map<String, String> params, IWebView webView);
}
