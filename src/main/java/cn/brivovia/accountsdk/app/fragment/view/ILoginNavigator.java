/*
 * Lets a login view start a login with a given parameter set and report that login finished.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import cn.brivovia.accountsdk.app.uikit.fragment.IResultListener;
import cn.brivovia.accountsdk.core.model.LoginParam;

public interface ILoginNavigator {
    void navigate(LoginParam param, IResultListener.ICallback callback);
    void onLoginDone();
}
