package com.bralenia.sdk.library.network.base.util;

/**
 * The account SDK's CheckUtil under the stats SDK's package.
 */
public class CheckUtil extends cn.brivovia.accountsdk.base.util.CheckUtil {
}
