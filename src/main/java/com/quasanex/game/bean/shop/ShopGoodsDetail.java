package com.quasanex.game.bean.shop;

/**
 * Details of a shop item: the same fields as a goods row of the shop list.
 */
public class ShopGoodsDetail extends ShopGoodsBean {
}
