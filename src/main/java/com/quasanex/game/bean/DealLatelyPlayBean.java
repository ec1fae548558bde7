package com.quasanex.game.bean;

import java.util.List;

/**
 * Row of the user's recently played games on the trade page.
 */
public class DealLatelyPlayBean {
    private List<SaleGame> saleGames;

    public void setSaleGames(List<SaleGame> saleGames) {
        this.saleGames = saleGames;
    }
}
