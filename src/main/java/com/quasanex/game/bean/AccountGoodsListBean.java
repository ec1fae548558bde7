package com.quasanex.game.bean;

/**
 * One account on sale in the trade lists. No caller reads a field of it.
 */
public class AccountGoodsListBean {
}
