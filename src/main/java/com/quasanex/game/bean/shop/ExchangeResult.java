/*
 * Holds the order id an exchange returns, as a public field.
 */
package com.quasanex.game.bean.shop;

public class ExchangeResult {
    public String order_id;
}
