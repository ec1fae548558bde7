/*
 * Holds the goods list for one coin-exchange module; CoinExchangeViewBinder reads it to decide
 * whether the row is shown and to fill its inner list.
 */
package com.quasanex.game.tasks.coinexchange;

import android.support.annotation.Keep;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.shop.ShopGoodsBean;

import java.util.List;

/**
 * 活动积分兑换
 */

@Keep
public class CoinExchangeBeanBinder extends BaseItemBeanBinder {

    private List<ShopGoodsBean> shopGoodsList;

    public List<ShopGoodsBean> getShopGoodsList() {
        return shopGoodsList;
    }

    public void setShopGoodsList(List<ShopGoodsBean> shopGoodsList) {
        this.shopGoodsList = shopGoodsList;
    }
}
