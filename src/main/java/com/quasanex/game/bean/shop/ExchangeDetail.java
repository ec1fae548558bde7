/*
 * Details of one shop exchange order: the order id, goods name, integral amount, real-goods flag,
 * delivery mobile and address, shipping status code, an admin note and the creation time. Each
 * field is private with a getter and no setter, so nothing in the class changes a value once the
 * object exists.
 */
package com.quasanex.game.bean.shop;

public class ExchangeDetail {
    private String order_id;
    private String goods_name;
    private int integral;
    private int is_real;
    private String mobile;
    private String address;
    private int shipping_status;
    private String admin_note;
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

    public int getIs_real() {
        return is_real;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getShipping_status() {
        return shipping_status;
    }

    public String getAdmin_note() {
        return admin_note;
    }

    public long getCreate_time() {
        return create_time;
    }
}
