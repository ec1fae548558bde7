package com.quasanex.game.ui.webview.bean;

import android.support.annotation.Keep;

/**
 * A call of the JSBridge that the page sends through prompt(): {"clz": "zkyClient", "method": ..., "args": ...}.
 */
@Keep
public class ReqNgApiNodeDataBean {
    private String clz;
    private String method;
    private Object args;

    public String getClz() {
        return clz;
    }

    public String getMethod() {
        return method;
    }

    public Object getArgs() {
        return args;
    }
}
