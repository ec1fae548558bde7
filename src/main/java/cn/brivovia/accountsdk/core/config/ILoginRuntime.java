/*
 * Starts an interactive, authorization or silent login from a Bundle of parameters, reporting
 * through an ILoginCallback.
 */
package cn.brivovia.accountsdk.core.config;

import android.os.Bundle;

import cn.brivovia.accountsdk.core.ILoginCallback;

public interface ILoginRuntime {

  /** 登录 */
  void startLogin(Bundle param, ILoginCallback callback);

  /** 授权登录 */
  void startAuthorization(Bundle param, ILoginCallback callback);

  /** 静默登录 */
  void startSilentLogin(Bundle param, ILoginCallback callback);

}
