package cn.brivovia.accountsdk.core;

/**
 * 注销登录回调接口
 */
public interface ILogoutCallback {

    /**
     * 登出成功
     */
    void onLogoutSuccess();

    /**
     * 登出失败
     *
     * @param errorMsg  错误信息
     * @param errorCode 错误码
     */
    void onLogoutFailed(String errorMsg, int errorCode);
}
