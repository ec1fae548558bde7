package com.quasanex.game.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of every API response: a status code and message, and either one object (data) or a
 * bare list (list_data) as payload.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;
    @SerializedName("list_data")
    private List<T> listData;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public List<T> getListData() {
        return listData;
    }
}
