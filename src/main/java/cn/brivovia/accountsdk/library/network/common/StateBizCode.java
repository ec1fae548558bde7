package cn.brivovia.accountsdk.library.network.common;

/**
 * 默认的状态码
 */
public interface StateBizCode {
}
