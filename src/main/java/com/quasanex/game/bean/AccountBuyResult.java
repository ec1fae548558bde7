package com.quasanex.game.bean;

/**
 * Reply of app/account/goods/buy. No caller reads a field of it.
 */
public class AccountBuyResult {
}
