/*
 * Result of one request. fromBody records an HTTP status and the reply bytes with no message.
 * fromMessage records a client-side code such as -3 or -5 with a text and no body. isSuccess is
 * true only for status 200, so 204, 404 and any negative code all count as failures.
 */
package cn.brivovia.accountsdk.library.network.http;

import java.net.HttpURLConnection;

public class HttpResponse {

    /**
     * http状态码
     */
    private int statusCode;
    /**
     * 服务器返回的数据
     */
    private byte[] body;
    /**
     * 异常导致无法正常的返回相关细腻些
     */
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return HttpURLConnection.HTTP_OK == statusCode;
    }

    public static final HttpResponse fromBody(int statusCode, byte[] body) {
        HttpResponse httpResponse = new HttpResponse();
        httpResponse.statusCode = statusCode;
        httpResponse.body = body;
        return httpResponse;
    }

    public static final HttpResponse fromMessage(int statusCode, String message) {
        HttpResponse httpResponse = new HttpResponse();
        httpResponse.statusCode = statusCode;
        httpResponse.message = message;
        return httpResponse;
    }
}
