/*
 * Event carrying one subscribed flag, set only in the constructor.
 */
package com.quasanex.game.event;

/**
 * 预约/取消预约事件
 */
public class SubscribeGameEvent {

    public boolean subscribed;

    public SubscribeGameEvent(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
