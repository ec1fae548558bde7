/*
 * Callback with a single no-argument method, run when an action is confirmed.
 */
package com.quasanex.game.listener;

public interface IConfirmListener {
    void onConfirm();
}
