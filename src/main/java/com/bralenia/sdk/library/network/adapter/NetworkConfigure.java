/*
 * Process-wide static store of the network settings. NetWorkIniter writes it through the
 * package-private setters during init and loadLocalConfig, and SimpleRequest and ServiceUrlBuilder
 * read it through the public getters on every request. The business adapter and host-to-IP map
 * have no setter here, so their getters return null; the DNS fetcher has a setter but no getter.
 */
package com.bralenia.sdk.library.network.adapter;

import android.content.Context;

import com.bralenia.sdk.library.network.adapter.protocol.IClientPublicParam;
import com.bralenia.sdk.library.network.adapter.protocol.sysconfig.SysConfig;
import com.bralenia.sdk.library.network.hijack.IDNSFetcher;
import com.bralenia.sdk.library.network.interceptor.IBusinessAdapter;
import com.bralenia.sdk.library.network.interceptor.IRequestInterceptor;
import com.bralenia.sdk.library.network.interceptor.IResponseInterceptor;

import java.util.List;
import java.util.Map;

/**
 * 网络库的配置
 */
public class NetworkConfigure {

    /** 是否为debug模式 */
    private static boolean debug;

    /** 全局的context */
    private static Context context;

    /** 请求拦截器 */
    private static IRequestInterceptor requestInterceptor;

    /** 响应拦截器 */
    private static IResponseInterceptor responseInterceptor;

    /** 业务的集成 */
    private static IBusinessAdapter businessAdapter;

    /** dns拦截器 */
    private static IDNSFetcher dnsFetcher;

    /** 公参 */
    private static IClientPublicParam publicParam;

    /** 配置信息 */
    private static SysConfig sysConfig;

    /** host - ips */
    private static Map<String, List<String>> hostIpMap;


    // region setter

    static void setPublicParam(IClientPublicParam publicParam) {
        // Stores the public-parameter source passed to ApiService.init; each init replaces it.
        NetworkConfigure.publicParam = publicParam;
    }


    public static IClientPublicParam getPublicParam() {
        return publicParam;
    }


    static void setSysConfig(SysConfig sysConfig) {
        // Null until loadLocalConfig parses the bundled asset; while it is null ServiceUrlBuilder
        // reports a failure and yields an empty base URL.
        NetworkConfigure.sysConfig = sysConfig;
    }


    public static SysConfig getSysConfig() {
        return sysConfig;
    }


    static void setDebug(boolean debug) {
        // When true, SimpleRequest logs request and response bodies with passwords masked.
        NetworkConfigure.debug = debug;
    }


    public static boolean getDebug() {
        return debug;
    }


    static void setContext(Context context) {
        // Null before NetWorkIniter.init; loadLocalConfig dereferences it to open the asset.
        NetworkConfigure.context = context;
    }


    public static Context getContext() {
        return context;
    }


    public static IRequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }


    static void setRequestInterceptor(IRequestInterceptor requestInterceptor) {
        NetworkConfigure.requestInterceptor = requestInterceptor;
    }


    public static IResponseInterceptor getResponseInterceptor() {
        return responseInterceptor;
    }


    static void setResponseInterceptor(IResponseInterceptor responseInterceptor) {
        NetworkConfigure.responseInterceptor = responseInterceptor;
    }


    public static IBusinessAdapter getBusinessAdapter() {
        // SimpleRequest skips its mock step when this is null.
        return businessAdapter;
    }


    static void setDnsFetcher(IDNSFetcher dnsFetcher) {
        // Kept here but not readable through any getter in this class.
        NetworkConfigure.dnsFetcher = dnsFetcher;
    }


    public static Map<String, List<String>> getHostIpMap() {
        // With no setter, this stays null, so SimpleRequest.resolveIp returns an empty IP and a
        // timeout retry goes to the original host.
        return hostIpMap;
    }
    // endregion
}
