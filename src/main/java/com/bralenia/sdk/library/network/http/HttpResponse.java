/*
 * Result of one request: ofBody carries an HTTP status with the reply bytes and ofMessage a client
 * code with a text, leaving the other field null.
 */
package com.bralenia.sdk.library.network.http;

import java.net.HttpURLConnection;

public class HttpResponse {
    private int code;
    private String message;
    private byte[] body;

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True only for status 200; other 2xx statuses and every negative client code count as
     * failure.
     */
    public boolean isSuccess() {
        return HttpURLConnection.HTTP_OK == code;
    }

    public static final HttpResponse ofBody(int code, byte[] body) {
        HttpResponse response = new HttpResponse();
        response.code = code;
        response.body = body;
        return response;
    }

    public static final HttpResponse ofMessage(int code, String message) {
        HttpResponse response = new HttpResponse();
        response.code = code;
        response.message = message;
        return response;
    }
}
