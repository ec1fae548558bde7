package com.quasanex.game.bean;

/**
 * Reply of app/account/goods/pay. No caller reads a field of it.
 */
public class AccountPayResult {
}
