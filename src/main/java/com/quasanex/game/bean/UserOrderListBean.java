/*
 * Holds one order row: its id, game name, paid amount, pay way, status code and pay time, read
 * only through getters, since the class has no setters.
 */
package com.quasanex.game.bean;

public class UserOrderListBean {
    private String order_id;
    private String gamename;
    /**
     * A float keeps only about seven significant digits of the amount.
     */
    private float real_amount;
    private String payway;
    private int status;
    private long pay_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getGamename() {
        return gamename;
    }

    public float getReal_amount() {
        return real_amount;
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
