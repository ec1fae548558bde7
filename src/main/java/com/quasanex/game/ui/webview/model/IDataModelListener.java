/*
 * Receives events from JsBridgeDataModel: a request to show login, and the finished javascript:
 * callback string to run in the page.
 */
package com.quasanex.game.ui.webview.model;

public interface IDataModelListener {
    void onLoginRequired();

    void onCallbackData(String data);
}
