/*
 * Read-only detail of one rebate application: order id, amount, creation time and pay name, with
 * getters but no setters.
 */
package com.quasanex.game.bean;

public class ApplyRecordDetailBean {
    private String order_id;
    private float amount;
    private long create_time;
    private String payname;

    public String getOrder_id() {
        return order_id;
    }

    public float getAmount() {
        return amount;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getPayname() {
        return payname;
    }
}
