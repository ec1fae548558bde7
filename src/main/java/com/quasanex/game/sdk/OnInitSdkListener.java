/*
 * Callback pair for SDK initialization: success carries an open id and sign, error a code and
 * message.
 */
package com.quasanex.game.sdk;

import com.zenrotor.sdkjar.util.NotProguard;

@NotProguard
public interface OnInitSdkListener {
    void onInitSuccess(String openID, String openSign);

    void onInitError(String code, String msg);
}
