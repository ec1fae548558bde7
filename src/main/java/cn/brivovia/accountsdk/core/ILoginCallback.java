package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.LoginInfo;

/**
 * 登录回调接口<br>
 * 登录过程接收结果
 */
public interface ILoginCallback {

    /**
     * 成功获取登录态ServiceTicket和UCID
     */
    void onLoginSuccess2(LoginInfo loginInfo);

    /**
     * 登录失败接口
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param type      类型
     */
    void onLoginFailed(String errorCode, String errorMsg, int type);

    /**
     * This overload carries only the error code, with no message or failure type.
     */
    void onLoginFailed(String errorCode);
}
