package com.quasanex.game.bean;

/**
 * Login state of the token: status 1002 logged out, 1003 logged in with a fresh token, 41310 token
 * expired.
 */
public class LoginStatusBean extends UserInfoResultBean {
    private int status;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
