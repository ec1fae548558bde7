package com.bralenia.sdk.library.network.recheck;

/**
 * 类说明:再次校验
 */

public interface IRecheckCallback {
}
