package com.bralenia.sdk.library.network.adapter.protocol;

/**
 * 这里是接口常量的定义
 */
public interface ServiceConst {
}
