/*
 * Holds the gift list for a reward-list module; RewardListViewBinder reads it on each bind and
 * feeds it to its horizontal list.
 */
package com.quasanex.game.tasks.rewardlist;

import android.support.annotation.Keep;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.GiftBean;

import java.util.List;

@Keep
public class RewardListBeanBinder extends BaseItemBeanBinder {
    
    /**
     * Whatever is stored here, null included, is passed unchanged to the inner list.
     */
    private List<GiftBean> giftBeanList;

    public List<GiftBean> getGiftBeanList() {
        return giftBeanList;
    }

    public void setGiftBeanList(List<GiftBean> giftBeanList) {
        this.giftBeanList = giftBeanList;
    }
}
