/*
 * Contract for one login block's view bound to a view model type: the host supplies the view model
 * and navigator, calls onCreate, forwards show, hide and login results, and reads the view, title
 * and optional avatar view.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.accountsdk.app.fragment.model.BaseViewModel;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.core.model.LoginInfo;

/**
 * 一个登陆逻辑块的View
 */
public interface ILoginView<T extends BaseViewModel> {
    View getView();

    String getTitle();

    void refresh();

    void setViewModel(T viewModel);

    void setNavigator(ILoginNavigator navigator);

    void onLoginSuccess(LoginInfo info);

    void onLoginError(int status, String error);

    void onShow();

    void onHide();

    void onCreate(Bundle bundle);

    ARoundImageView getAvatarView();
}
