/*
 * Holds process-wide static slots for the business adapter, the request and response interceptors,
 * the DNS fetcher, and a map from string keys to string lists. Each setter replaces the single
 * static reference. Each getter returns the last value set, or null if nothing has been set. Every
 * caller in the process shares these slots, so setting one replaces it for all later readers.
 */
package cn.brivovia.accountsdk.library.network.common;

import com.bralenia.sdk.library.network.hijack.IDNSFetcher;
import cn.brivovia.accountsdk.library.network.interceptor.IBusinessAdapter;
import cn.brivovia.accountsdk.library.network.interceptor.IRequestInterceptor;
import cn.brivovia.accountsdk.library.network.interceptor.IResponseInterceptor;

import java.util.List;
import java.util.Map;

/**
 * 网络模块 常量
 */
public class NetworkConst {

    private static IBusinessAdapter businessAdapter;
    private static IRequestInterceptor requestInterceptor;
    private static IResponseInterceptor responseInterceptor;
    private static IDNSFetcher dnsFetcher;
    private static Map<String, List<String>> dnsMap;

    public static IRequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    public static void setRequestInterceptor(IRequestInterceptor ri) {
        requestInterceptor = ri;
    }

    public static IResponseInterceptor getResponseInterceptor() {
        return responseInterceptor;
    }

    public static void setResponseInterceptor(IResponseInterceptor responseInterceptor) {
        NetworkConst.responseInterceptor = responseInterceptor;
    }

    public static IBusinessAdapter getBusinessAdapter() {
        return businessAdapter;
    }

    public static void setBusinessAdapter(IBusinessAdapter businessAdapter) {
        NetworkConst.businessAdapter = businessAdapter;
    }

    public static void setDnsFetcher(IDNSFetcher dnsFetcher) {
        NetworkConst.dnsFetcher = dnsFetcher;
    }

    public static IDNSFetcher getDnsFetcher() {
        return dnsFetcher;
    }

    public static Map<String, List<String>> getDnsMap() {
        return dnsMap;
    }

    /**
     * The caller's map object itself is stored, not a copy, so changes the caller makes to it
     * later are visible through getDnsMap.
     */
    public static void setDnsMap(Map<String, List<String>> dnsMap) {
        NetworkConst.dnsMap = dnsMap;
    }
}
