/*
 * Pairs one gift with one coupon; this class sets neither field itself, so either is null until
 * its setter is called.
 */
package com.quasanex.game.bean;

import com.quasanex.game.bean.shop.ShopGoodsBean;

public class GetWelfareBean {
    private GiftBean giftBean;
    private ShopGoodsBean couponDataBean;

    public GiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(GiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public ShopGoodsBean getCouponDataBean() {
        return couponDataBean;
    }

    public void setCouponDataBean(ShopGoodsBean couponDataBean) {
        this.couponDataBean = couponDataBean;
    }
}
