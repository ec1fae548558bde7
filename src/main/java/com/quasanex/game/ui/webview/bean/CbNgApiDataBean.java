package com.quasanex.game.ui.webview.bean;

import android.support.annotation.Keep;

/**
 * The answer of JSBridge's account calls: result, msg and the account.
 */
@Keep
public class CbNgApiDataBean {
    private boolean result;
    private String msg;
    private CbNgApiAccountBean data;

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(CbNgApiAccountBean data) {
        this.data = data;
    }
}
