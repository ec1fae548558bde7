/*
 * Routes the three entry points: startLogin opens the login UI, while startAuthorization and
 * startSilentLogin both run a service-ticket login with no screen.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.fragment.LoginCallbackConverter;
import cn.brivovia.accountsdk.app.fragment.UiRouter;
import cn.brivovia.accountsdk.app.fragment.model.MainLoginViewModel;
import cn.brivovia.accountsdk.base.adapter.AppContextHelper;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.config.ILoginRuntime;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.model.LoginParam;

/**
 * The login machine's runtime: a login opens the SDK's login screens; a silent login or a switch
 * with a service ticket logs in with that ticket.
 */
public class LoginRuntimeImpl implements ILoginRuntime {

    @Override
    public void startLogin(Bundle param, ILoginCallback callback) {
        // The callback is converted for the UC login type before UiRouter receives it.
        UiRouter.startLogin(AppContextHelper.getContext(), param,
                LoginCallbackConverter.createCallback(LoginType.UC.typeName(), callback));
    }

    @Override
    public void startAuthorization(Bundle param, ILoginCallback callback) {
        // Authorization is handled exactly as a silent login.
        startSilentLogin(param, callback);
    }

    @Override
    public void startSilentLogin(Bundle param, ILoginCallback callback) {
        LoginParam loginParam = new LoginParam(LoginType.ST);
        // A null bundle or a missing service_ticket leaves the ticket null, and the login is still
        // attempted.
        loginParam.serviceTicket = param == null ? null : param.getString("service_ticket");
        new MainLoginViewModel().login(loginParam, callback);
    }
}
