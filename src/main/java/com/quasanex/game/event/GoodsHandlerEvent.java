/*
 * Event carrying an int goods action code in a public field.
 */
package com.quasanex.game.event;

public class GoodsHandlerEvent {
    public int goodsAction;

    public GoodsHandlerEvent(int goodsAction) {
        this.goodsAction = goodsAction;
    }
}
