package com.bralenia.sdk.library.network.base.util;

/**
 * The account SDK's StreamUtil under the stats SDK's package.
 */
public class StreamUtil extends cn.brivovia.accountsdk.base.util.StreamUtil {
}
