package cn.brivovia.accountsdk.core.network.bean.response;

/**
 * “返回”字段：用户信息、许可凭证
 */
public class MobileAuthResult extends LoginAuthInfo {
}
