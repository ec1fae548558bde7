package com.bralenia.sdk.library.network.base.util;

/**
 * The account SDK's NetworkUtil under the stats SDK's package.
 */
public class NetworkUtil extends cn.brivovia.accountsdk.base.util.NetworkUtil {
}
