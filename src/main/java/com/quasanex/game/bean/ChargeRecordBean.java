package com.quasanex.game.bean;

/**
 * Read-only record of one charge: order id, amount, status code, creation time and pay way, with
 * no setters or checks.
 */
public class ChargeRecordBean {
    private String order_id;
    private float amount;
    private int status;
    private long create_time;
    private String payway;

    public String getOrder_id() {
        return order_id;
    }

    public float getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getPayway() {
        return payway;
    }
}
