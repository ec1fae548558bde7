package cn.brivovia.accountsdk.core.network.bean.response;

/**
 * 获取验证码
 */
public class SMSCodeResult {
}
