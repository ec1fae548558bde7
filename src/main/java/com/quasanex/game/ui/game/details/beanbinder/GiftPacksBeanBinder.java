/*
 * A list item that carries a list of GiftBean gift packs; the getter returns the stored reference,
 * or null if never set.
 */
package com.quasanex.game.ui.game.details.beanbinder;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.GiftBean;

import java.util.List;

public class GiftPacksBeanBinder extends BaseItemBeanBinder {
    private List<GiftBean> giftPacks;

    public List<GiftBean> getGiftPacks() {
        return giftPacks;
    }

    public void setGiftPacks(List<GiftBean> giftPacks) {
        this.giftPacks = giftPacks;
    }
}
