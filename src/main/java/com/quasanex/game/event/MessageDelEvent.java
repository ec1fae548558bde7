/*
 * Event that exposes a MessageBean field through a read-only getter.
 */
package com.quasanex.game.event;

import com.quasanex.game.bean.MessageBean;

//删除消息
public class MessageDelEvent {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }
}
