/*
 * One integral record: its name, integral amount and creation time as a long, readable only
 * through getters.
 */
package com.quasanex.game.bean.shop;

public class ItgBean {
    private String ia_name;
    private int integral;
    private long create_time;

    public String getIa_name() {
        return ia_name;
    }

    public int getIntegral() {
        return integral;
    }

    public long getCreate_time() {
        return create_time;
    }
}
