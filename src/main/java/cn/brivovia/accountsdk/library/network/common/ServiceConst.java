package cn.brivovia.accountsdk.library.network.common;

/**
 * 接口
 */
public interface ServiceConst {
}
