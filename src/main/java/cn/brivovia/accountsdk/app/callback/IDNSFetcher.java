/*
 * Public alias of the network library's DNS fetcher that adds no methods.
 */
package cn.brivovia.accountsdk.app.callback;

public interface IDNSFetcher extends com.bralenia.sdk.library.network.hijack.IDNSFetcher {
}
