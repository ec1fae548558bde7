/*
 * Event carrying a float coin amount, set in the constructor and read by getCoin.
 */
package com.quasanex.game.event;

public class UserCoinEvent {

    private float coin;

    public UserCoinEvent(float coin) {
        this.coin = coin;
    }

    public float getCoin() {
        return coin;
    }
}
