package com.quasanex.game.bean.shop;

/**
 * Details of a shop item. No caller reads a field of it.
 */
public class ShopGoodsDetail {
}
