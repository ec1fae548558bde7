/*
 * Event whose loggedIn flag takes the constructor's enabled argument.
 */
package com.quasanex.game.event;

/**
 * 登录/登出状态变化事件
 */
public class LoginEvent {

    public boolean loggedIn;

    public LoginEvent(boolean enabled) {
        this.loggedIn = enabled;
    }
}
