/*
 * Event pairing a request code with a result Intent; only the Intent has a getter, and the code is
 * kept privately.
 */
package com.quasanex.game.event;

import android.content.Intent;

/**
 * 从其他界面返回的广播
 */
public class OnActivityReenterEvent {

    private int requestCode;
    private Intent data;

    public OnActivityReenterEvent(int requestCode, Intent data) {
        this.requestCode = requestCode;
        this.data = data;
    }

    public Intent getData() {
        return data;
    }
}
