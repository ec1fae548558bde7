/*
 * Holds a status code and message, which toString renders as brace-delimited text.
 */
package com.quasanex.game.sdk;

public class SdkInitBean {
    private int code;
    private String msg;

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
