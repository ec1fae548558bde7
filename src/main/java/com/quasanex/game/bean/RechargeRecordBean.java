package com.quasanex.game.bean;

/**
 * Read-only recharge record: order id, amount paid, ptb count received, pay way, status and
 * creation time.
 */
public class RechargeRecordBean {
    private String order_id;
    private float amount;
    /**
     * A separate float from the amount, so the two values can differ.
     */
    private float ptb_cnt;
    private String payway;
    private int status;
    private long create_time;

    public String getOrder_id() {
        return order_id;
    }

    public float getAmount() {
        return amount;
    }

    public float getPtb_cnt() {
        return ptb_cnt;
    }

    public String getPayway() {
        return payway;
    }

    public int getStatus() {
        return status;
    }

    public long getCreate_time() {
        return create_time;
    }
}
