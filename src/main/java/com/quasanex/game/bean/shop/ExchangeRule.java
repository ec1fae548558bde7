package com.quasanex.game.bean.shop;

/**
 * Exchange rules of the shop. No caller reads a field of it.
 */
public class ExchangeRule {
}
