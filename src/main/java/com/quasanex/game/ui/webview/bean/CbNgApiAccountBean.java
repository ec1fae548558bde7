/*
 * Holds the account fields handed to the page. It has setters only, so its values are read through
 * the fields. @Keep keeps the class and field names intact when the app is shrunk.
 */
package com.quasanex.game.ui.webview.bean;

import android.support.annotation.Keep;

/**
 * The account as JSBridge gives it to the page.
 */
@Keep
public class CbNgApiAccountBean {
    private String nickName;
    private String ucid;
    private String sid;
    private String serverTicket;
    private int code;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setServerTicket(String serverTicket) {
        this.serverTicket = serverTicket;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
