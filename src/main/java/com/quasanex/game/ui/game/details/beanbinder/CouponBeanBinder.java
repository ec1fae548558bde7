/*
 * A list item that carries a list of ShopGoodsBean coupons; the setter stores the given list
 * reference as it is.
 */
package com.quasanex.game.ui.game.details.beanbinder;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.shop.ShopGoodsBean;

import java.util.List;

public class CouponBeanBinder  extends BaseItemBeanBinder {
    private List<ShopGoodsBean> coupons;

    public List<ShopGoodsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<ShopGoodsBean> coupons) {
        this.coupons = coupons;
    }
}
