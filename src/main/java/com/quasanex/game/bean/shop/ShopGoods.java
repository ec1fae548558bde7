package com.quasanex.game.bean.shop;

/**
 * A shop item as the welfare shop list binds it: ShopGoodsBean read through its JSON names.
 */
public class ShopGoods extends ShopGoodsBean {
    public int getGoods_id() {
        return getGoodsId();
    }

    public String getGame_tag() {
        return getGameTag();
    }

    public int getRemain_cnt() {
        return getRemainCnt();
    }
}
