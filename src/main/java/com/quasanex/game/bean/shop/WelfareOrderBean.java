/*
 * One welfare order: the goods id, name and image, a code, the get way, a status, the remaining
 * times, and a start and end time, read through getters only.
 */
package com.quasanex.game.bean.shop;

import com.google.gson.annotations.SerializedName;

public class WelfareOrderBean {
    private String goods_id;
    private String goods_name;
    private String original_img;
    private String code;
    /**
     * Gson reads the JSON key get_way into this camel-case field; without the annotation the key
     * would not match and the field would stay null.
     */
    @SerializedName("get_way")
    private String getWay;
    private int status;
    /**
     * Maps remain_mem_times the same way; if the key is missing, the int stays 0.
     */
    @SerializedName("remain_mem_times")
    private int remainMemTimes;
    private long start_time;
    private long end_time;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getCode() {
        return code;
    }

    public String getGetWay() {
        return getWay;
    }

    public int getStatus() {
        return status;
    }

    public int getRemainMemTimes() {
        return remainMemTimes;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
