package cn.brivovia.accountsdk.app.callback;

/**
 * 登录页面.
 */
public class AccountPage {
}
