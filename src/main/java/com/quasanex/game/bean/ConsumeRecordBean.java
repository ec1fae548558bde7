package com.quasanex.game.bean;

/**
 * Read-only record of one payment in a game: order id, game name, amount, pay way, status and pay
 * time.
 */
public class ConsumeRecordBean {
    private String order_id;
    private String gamename;
    /**
     * Amount is a String here, unlike the float amounts of the charge and recharge records.
     */
    private String amount;
    private String payway;
    private int status;
    private long pay_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayway() {
        return payway;
    }

    public int getStatus() {
        return status;
    }

    public long getPay_time() {
        return pay_time;
    }
}
