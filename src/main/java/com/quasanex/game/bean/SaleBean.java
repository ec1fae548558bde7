package com.quasanex.game.bean;

/**
 * Read-only sale record: order, game, server, nickname, real price, pay way and pay time.
 */
public class SaleBean {
    private String order_id;
    private String gamename;
    private String server_name;
    private String nickname;
    /**
     * The price is a double, unlike the float amounts of the other records.
     */
    private double real_price;
    private String payway;
    /**
     * Pay time is an int, while the other records keep their times as long.
     */
    private int pay_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getNickname() {
        return nickname;
    }

    public double getReal_price() {
        return real_price;
    }

    public String getPayway() {
        return payway;
    }

    public int getPay_time() {
        return pay_time;
    }
}
