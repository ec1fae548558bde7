package com.quasanex.game.bean;

import com.quasanex.game.http.ListData;

/**
 * Trade summary of the user: accounts bought, on sale and sold, and the user's game accounts.
 */
public class AccountSellData {
    private int buy_cnt;
    private int selling_cnt;
    private int sell_cnt;
    private ListData<GameAccountListBean> game_account;

    public int getBuy_cnt() {
        return buy_cnt;
    }

    public int getSelling_cnt() {
        return selling_cnt;
    }

    public int getSell_cnt() {
        return sell_cnt;
    }

    public ListData<GameAccountListBean> getGame_account() {
        return game_account;
    }
}
