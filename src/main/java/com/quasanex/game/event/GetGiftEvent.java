/*
 * Event carrying a GiftBean; the no-argument constructor leaves it null, so getGift can return
 * null.
 */
package com.quasanex.game.event;

import com.quasanex.game.bean.GiftBean;

/**
 * 领取的礼包
 */
public class GetGiftEvent {

    private GiftBean gift;

    public GetGiftEvent() {

    }

    public GetGiftEvent(GiftBean gift) {
        this.gift = gift;
    }

    public GiftBean getGift() {
        return gift;
    }
}
