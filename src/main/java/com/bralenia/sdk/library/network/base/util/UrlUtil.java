package com.bralenia.sdk.library.network.base.util;

/**
 * The account SDK's UrlUtil under the stats SDK's package.
 */
public class UrlUtil extends cn.brivovia.accountsdk.base.util.UrlUtil {
}
