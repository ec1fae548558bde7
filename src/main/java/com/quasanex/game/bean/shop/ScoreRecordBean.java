/*
 * One score record of an exchanged item: order id, goods name, integral and creation time, with
 * getters only and no setters.
 */
package com.quasanex.game.bean.shop;

public class ScoreRecordBean {
    private String order_id;
    private String goods_name;
    private int integral;
    private long create_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getIntegral() {
        return integral;
    }

    public long getCreate_time() {
        return create_time;
    }
}
