package com.bralenia.sdk.library.network.base.util;

/**
 * The account SDK's UCLog under the stats SDK's package.
 */
public class UCLog extends cn.brivovia.accountsdk.base.util.log.UCLog {
}
