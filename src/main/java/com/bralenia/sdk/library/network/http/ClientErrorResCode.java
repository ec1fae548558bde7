/*
 * Negative client-side result codes that HttpRequest.send puts in an HttpResponse when no HTTP
 * status was received.
 */
package com.bralenia.sdk.library.network.http;

public class ClientErrorResCode {
    /**
     * 无网络
     */
    public static final int ERR_NO_NETWORK = -3;

    /**
     * 网络超时错误
     */
    public static final int ERR_NETWORK_TIMEOUT = -5;

    /**
     * 取消请求
     */
    public static final int ERR_CANCELED = -11;
}
