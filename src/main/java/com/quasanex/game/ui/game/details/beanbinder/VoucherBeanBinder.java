/*
 * A list item that groups CouponBeanBinder entries with a separate count.
 */
package com.quasanex.game.ui.game.details.beanbinder;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;

import java.util.List;

public class VoucherBeanBinder  extends BaseItemBeanBinder {
    private List<CouponBeanBinder> coupons;
    /**
     * Stored independently of coupons, so it may differ from the size of that list.
     */
    private int count;

    public List<CouponBeanBinder> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponBeanBinder> coupons) {
        this.coupons = coupons;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
