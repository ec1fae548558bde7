/*
 * Holds one privilege discount payload as Gson deserializes it: a list of ShopGoodsBean entries,
 * two coupon section titles with their "more" target URLs, a summed market price and a rebate
 * description. Gson fills the fields by reflection. It uses the @SerializedName key where one is
 * given and the field's own name otherwise. The accessors read and write the fields with no
 * checks.
 */
package com.quasanex.game.bean;

import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的特权访问优惠折扣数据对象
 */
public class SpecifyDataBean {

    /**
     * Unannotated, so its JSON key is "discounts". Gson leaves it null when that key is absent, so
     * callers must handle null as well as an empty list.
     */
    private List<ShopGoodsBean> discounts;

    @SerializedName("more_free_coupon_target_url")
    private String freeCouponTargetUrl;

    @SerializedName("more_coin_coupon_target_url")
    private String coinCouponTargetUrl;

    @SerializedName("title_free_coupon")
    private String titleFreeCoupon;

    @SerializedName("title_coin_coupon")
    private String titleCoinCoupon;

    /**
     * This is an int, unlike the String market_price on each ShopGoodsBean, and it is read as sent
     * rather than summed from the list here. A missing key leaves it at 0.
     */
    @SerializedName("market_price_sum")
    private int marketPriceTotal;

    private String rebate_description;

    public int getMarketPriceTotal() {
        return marketPriceTotal;
    }

    public void setMarketPriceTotal(int marketPriceTotal) {
        this.marketPriceTotal = marketPriceTotal;
    }

    public String getRebate_description() {
        return rebate_description;
    }

    public void setRebate_description(String rebate_description) {
        this.rebate_description = rebate_description;
    }

    public List<ShopGoodsBean> getDiscounts() {
        return discounts;
    }

    public String getTitleFreeCoupon() {
        return titleFreeCoupon;
    }

    public void setTitleFreeCoupon(String titleFreeCoupon) {
        this.titleFreeCoupon = titleFreeCoupon;
    }

    public String getTitleCoinCoupon() {
        return titleCoinCoupon;
    }

    public void setTitleCoinCoupon(String titleCoinCoupon) {
        this.titleCoinCoupon = titleCoinCoupon;
    }

    public void setDiscounts(List<ShopGoodsBean> discounts) {
        this.discounts = discounts;
    }

    public String getFreeCouponTargetUrl() {
        return freeCouponTargetUrl;
    }

    public void setFreeCouponTargetUrl(String freeCouponTargetUrl) {
        this.freeCouponTargetUrl = freeCouponTargetUrl;
    }

    public String getCoinCouponTargetUrl() {
        return coinCouponTargetUrl;
    }

    public void setCoinCouponTargetUrl(String coinCouponTargetUrl) {
        this.coinCouponTargetUrl = coinCouponTargetUrl;
    }
}
