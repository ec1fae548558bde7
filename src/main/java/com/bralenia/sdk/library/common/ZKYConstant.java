package com.bralenia.sdk.library.common;

/**
 * 常量
 *
 */
public interface ZKYConstant {

    /**
     * 参数Key常量
     */
    interface Key {

    }

    /**
     * 参数Value常量
     */
    interface Value {
    }
}
