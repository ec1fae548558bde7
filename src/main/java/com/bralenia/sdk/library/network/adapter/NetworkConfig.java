/*
 * Immutable bundle of interceptors, DNS fetcher, debug flag and public-parameter source, built
 * only through its Builder and copied field by field into NetworkConfigure by NetWorkIniter.init.
 * The Builder offers setters for the DNS fetcher, debug flag and public parameters only, so every
 * config it builds has null request and response interceptors.
 */
package com.bralenia.sdk.library.network.adapter;

import com.bralenia.sdk.library.network.adapter.protocol.IClientPublicParam;
import com.bralenia.sdk.library.network.hijack.IDNSFetcher;
import com.bralenia.sdk.library.network.interceptor.IRequestInterceptor;
import com.bralenia.sdk.library.network.interceptor.IResponseInterceptor;

/**
 * 网络库配置信息
 */
public class NetworkConfig {
    /** 请求拦截器 */
    private IRequestInterceptor requestInterceptor;
    /** 响应拦截器 */
    private IResponseInterceptor responseInterceptor;

    /** dns拦截器 */
    private IDNSFetcher dnsFetcher;

    /** 是否是debug模式 */
    private boolean debug;

    /** 公参 */
    private IClientPublicParam publicParam;


    /**
     * Private so that instances come only from Builder.build.
     */
    private NetworkConfig() {

    }


    // region Getter

    public IRequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }


    public IResponseInterceptor getResponseInterceptor() {
        return responseInterceptor;
    }


    public IDNSFetcher getDnsFetcher() {
        return dnsFetcher;
    }


    /**
     * False unless setDebug(true) was called on the builder.
     */
    public boolean getDebug() {
        return debug;
    }


    public IClientPublicParam getPublicParam() {
        return publicParam;
    }


    // endregion

    /**
     * 网络库配置类的构造器
     */
    public static final class Builder {
        private IRequestInterceptor requestInterceptor;
        private IResponseInterceptor responseInterceptor;
        private IDNSFetcher dnsFetcher;
        private boolean debug;
        private IClientPublicParam publicParam;


        /**
         * Each setter returns the builder so calls can be chained; a value never set stays null,
         * or false for debug.
         */
        public Builder setDnsFetcher(IDNSFetcher dnsFetcher) {
            this.dnsFetcher = dnsFetcher;
            return this;
        }


        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }


        public Builder setPublicParam(IClientPublicParam publicParam) {
            this.publicParam = publicParam;
            return this;
        }


        /**
         * Each call returns a new NetworkConfig holding the builder's current values, so one
         * builder can produce several configs.
         */
        public NetworkConfig build() {
            NetworkConfig config = new NetworkConfig();
            config.requestInterceptor = requestInterceptor;
            config.responseInterceptor = responseInterceptor;
            config.dnsFetcher = dnsFetcher;
            config.debug = debug;
            config.publicParam = publicParam;
            return config;
        }

    }

}
