package com.quasanex.game.http;

import com.quasanex.game.http.interceptor.BaseRequestInterceptor;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client of the API. Every request goes through BaseRequestInterceptor,
 * which adds the common headers and parameters and the signature.
 */
public class HttpClientUtils {
    private final OkHttpClient httpClient;

    private HttpClientUtils() {
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new BaseRequestInterceptor())
                .build();
    }

    private static class Holder {
        private static final HttpClientUtils INSTANCE = new HttpClientUtils();
    }

    public static HttpClientUtils getInstance() {
        return Holder.INSTANCE;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
