package com.quasanex.game.bean;

/**
 * Top row of the trade page: the user's trade counts, nickname and whether a phone is bound.
 */
public class DealTopBean {
    private int buy_cnt;
    private int account_cnt;
    private int sell_cnt;
    private String nickname;
    private int has_bind_mobile;

    public void setBuy_cnt(int buy_cnt) {
        this.buy_cnt = buy_cnt;
    }

    public void setAccount_cnt(int account_cnt) {
        this.account_cnt = account_cnt;
    }

    public void setSell_cnt(int sell_cnt) {
        this.sell_cnt = sell_cnt;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHas_bind_mobile(int has_bind_mobile) {
        this.has_bind_mobile = has_bind_mobile;
    }
}
