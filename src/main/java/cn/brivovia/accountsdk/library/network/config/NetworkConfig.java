/*
 * Immutable holder for the request interceptor, the response interceptor and the DNS fetcher. It
 * can only be created through Builder, because the constructor is private and the class has no
 * setters. Each Builder setter stores one reference and returns the builder for chaining. build
 * copies the current three references into a new NetworkConfig, and any value never set stays null
 * there.
 */
package cn.brivovia.accountsdk.library.network.config;

import com.bralenia.sdk.library.network.hijack.IDNSFetcher;
import cn.brivovia.accountsdk.library.network.interceptor.IRequestInterceptor;
import cn.brivovia.accountsdk.library.network.interceptor.IResponseInterceptor;

/**
 * 基础的sdk 层网络配置
 */
public class NetworkConfig {

    private IRequestInterceptor requestInterceptor;
    private IResponseInterceptor responseInterceptor;
    private IDNSFetcher dnsFetcher;

    private NetworkConfig() {
    }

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
     * 连贯API
     */
    public static final class Builder {

        private IRequestInterceptor requestInterceptor;
        private IResponseInterceptor responseInterceptor;
        private IDNSFetcher dnsFetcher;

        public Builder setDnsFetcher(IDNSFetcher dnsFetcher) {
            this.dnsFetcher = dnsFetcher;
            return this;
        }

        public Builder setResponseInterceptor(IResponseInterceptor responseInterceptor) {
            this.responseInterceptor = responseInterceptor;
            return this;
        }

        public Builder setRequestInterceptor(IRequestInterceptor requestInterceptor) {
            this.requestInterceptor = requestInterceptor;
            return this;
        }

        /**
         * Each call makes a new instance, so the builder can be reused: setters called after build
         * do not change configs that were already built.
         */
        public NetworkConfig build() {
            NetworkConfig networkConfig = new NetworkConfig();
            networkConfig.requestInterceptor = this.requestInterceptor;
            networkConfig.responseInterceptor = this.responseInterceptor;
            networkConfig.dnsFetcher = this.dnsFetcher;
            return networkConfig;
        }
    }
}
