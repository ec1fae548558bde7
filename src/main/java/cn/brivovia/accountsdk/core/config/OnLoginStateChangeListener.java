package cn.brivovia.accountsdk.core.config;

import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.core.model.LoginInfo;

/**
 * 登录状态改变监听接口
 */
public interface OnLoginStateChangeListener {

  /**
   * 登录态发生改变的回调接口。
   *
   * @param isLogin 改变后的登录态
   * @param loginInfo 用户信息, 可能为 null
   */
  void onLoginStateChanged(boolean isLogin, @Nullable LoginInfo loginInfo);
}
