package com.quasanex.game.bean;

/**
 * A recently played game account shown on the trade page.
 */
public class SaleGame {
    private GameAccountListBean account;

    public SaleGame(GameAccountListBean account) {
        this.account = account;
    }
}
