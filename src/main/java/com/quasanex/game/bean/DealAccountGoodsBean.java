package com.quasanex.game.bean;

/**
 * Details of an account on sale. No caller reads a field of it.
 */
public class DealAccountGoodsBean {
}
