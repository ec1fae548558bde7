/*
 * Turns an incoming ngaccount scheme intent with action "login" into a login that ends with a
 * verify code or a PullupResult for the caller. handleSchemeIntent parses the query and
 * dispatchLogin cancels any running login. showPullUpPage then either shows PullUpFragment for a
 * logged-in user, or shows a loading fragment and runs a normal login through the account
 * controller. Both paths end in exchangeVerifyCode, which trades the service ticket for a verify
 * code and starts the login again on two expired-ticket codes. handleSchemeIntent must run first,
 * since it sets the context that dispatchLogin uses.
 */
package cn.brivovia.accountsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.app.bean.PullupResult;
import cn.brivovia.accountsdk.app.callback.OnPullupLoginCallback;
import cn.brivovia.accountsdk.app.fragment.PullUpFragment;
import cn.brivovia.accountsdk.app.fragment.PullUpLoadingFragment;
import cn.brivovia.accountsdk.app.fragment.util.ToastHelper;
import cn.brivovia.accountsdk.app.stat.PullUpStat;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentHelper;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.Base64;
import cn.brivovia.accountsdk.base.util.Base64DecoderException;
import cn.brivovia.accountsdk.base.util.JsonUtil;
import cn.brivovia.accountsdk.base.util.UrlUtil;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.network.AccountService;
import cn.brivovia.accountsdk.core.network.ServiceCallback;
import cn.brivovia.accountsdk.core.network.bean.response.VCode;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.Map;

/**
 * 处理在app的中间页轻启动sdk的请求的Controller
 *
 */
public class PullUpController {

    /**
     * Caller's "from" value from the last pull-up; loginWithType sends it as login_from, including
     * relogins started by exchangeVerifyCode.
     */
    private String loginFrom;
    /**
     * Set from the activity in handleSchemeIntent and used for the local broadcast in
     * dispatchLogin.
     */
    private Context context;


    /**
     * @return true if is pull up work
     */
    public boolean handleSchemeIntent(final Activity activity, Intent intent, final OnPullupLoginCallback callback) {
        // The return value says whether the intent belongs to this flow: false for a null intent
        // or another scheme, true otherwise, even when the action is not login.
        if (null == intent) {
            return false;
        }
        context = activity;
        String scheme = intent.getScheme();

        if (!"ngaccount".equals(scheme)) return false;

        Uri uri = intent.getData();
        // Query parameters, with parasms already base64-decoded into its JSON text by parseParams.
        final Map<String, String> params = PullUpController.parseParams(uri);

        String action = params.get("action");

        if (!"login".equals(action)) {
            return true;
        }

        dispatchLogin(activity, params, callback);

        return true;
    }

    private void dispatchLogin(final Activity activity, final Map<String, String> params, final OnPullupLoginCallback callback) {

        // The state is set to 100 before the check, so it is set whether or not a previous login
        // gets cancelled.
        AccountContext.getInstance().setState(100);
        if (AccountContext.getInstance().isLoginInProgress()) {

            // sendBroadcastSync runs the receivers for the cancel action before returning, so the
            // running login is told to stop before the new one is scheduled.
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent("cn.brivovia.accounts.canceled.by.pull.up"));

            //延时100ms后再发起登录
            TaskPool.execute(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    loginWithParams(activity, params, callback);
                }
            }, 100L);
        } else {
            loginWithParams(activity, params, callback);
        }
    }

    /**
     * Wraps the caller's callback so the AccountContext state becomes 102 on success and 101 on
     * any result before the caller is told.
     */
    private void loginWithParams(final Activity activity, final Map<String, String> params, final OnPullupLoginCallback callback) {

        String from = params.get("from");
        String parasms = params.get("parasms");

        showPullUpPage(activity, from, parasms, new OnPullupLoginCallback() {
            @Override
            public void onPullupSuccess(String verifyCode, boolean newAccount) {
                AccountContext.getInstance().setState(102);
                callback.onPullupSuccess(verifyCode, newAccount);
            }

            @Override
            public void onPullupResult(PullupResult result) {
                AccountContext.getInstance().setState(101);
                callback.onPullupResult(result);
            }
        });
    }

    /**
     * Fails fast with status 104 when no account controller exists and 105 when the JSON does not
     * parse. Otherwise it reports the pull-up, stores from both in loginFrom and in
     * AccountContext, and picks a branch by the current login state.
     */
    private void showPullUpPage(@NonNull Activity activity, String from, String paramsJson, @NonNull final OnPullupLoginCallback callback) {

        boolean isLoggedIn;

        AccountController controller = AccountContext.getInstance().getAccountController();
        if (null == controller) {
            callback.onPullupResult(new PullupResult(104, "\u4e5d\u6e38\u521d\u59cb\u5316\u672a\u5b8c\u6210\uff0c\u8bf7\u91cd\u8bd5"));
            return;
        }

        PullupParam params = JsonUtil.parseObject(paramsJson, PullupParam.class);

        if (null == params) {
            //参数解析失败
            callback.onPullupResult(new PullupResult(105, "\u4e5d\u6e38\u5185\u90e8\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5"));
            return;
        }

        //[stat]上报点击拉起登录页
        PullUpStat.reportPullUp(params);

        //判断用户的当前的登录状态
        isLoggedIn = controller.isLoggedIn();

        //记录下from
        loginFrom = from;
        AccountContext.getInstance().setLoginFrom(loginFrom);

        if (isLoggedIn) {
            //如果用户登录了，则弹起一键授权的用户协议页
            StatService.reportAccountName(from, true);


            UCLog.logInfo("BG-PULL-UP", "\u5df2\u7ecf\u767b\u5f55\u4e86\uff0c\u8ba9\u7528\u6237\u70b9\u51fb\u6388\u6743\u5c31\u6388\u6743\u6210\u529f\u4e86: " + activity.toString());

            //显示一键授权的页面
            final PullUpFragment fragment = new PullUpFragment();
            Bundle args = new Bundle();
            // PullUpFragment gets the parsed PullupParam under the same "parasms" key used in the
            // URI.
            args.putParcelable("parasms", params);
            fragment.setArgs(args);

            //设置监听器
            fragment.setCallback(new PullUpFragment.PullUpCallback() {
                // The fragment answers with a service ticket; only a non-empty ticket goes on to
                // exchangeVerifyCode, which then answers the caller.
                @Override
                public void onResult(String serviceTicket, boolean newAccount) {
                    UCLog.logInfo("BG-PULL-UP", "\u8fd4\u56de\u5230controller");

                    //根据页面返回的ST换取verifycode然后返回
                    if (!TextUtils.isEmpty(serviceTicket)) {
                        //如果有了ST则换取verifycode
                        exchangeVerifyCode(serviceTicket, newAccount, callback);
                    }
                }
            });

            PullUpStat.reportPullUpFlag(params, isLoggedIn);

            FragmentHelper.launchFragment(activity, fragment);

        } else {
            //如果用户没有登录的话，就让用户登录
            UCLog.logInfo("BG-PULL-UP", "\u7528\u6237\u6ca1\u6709\u767b\u5f55\uff0c\u8ba9\u7528\u6237\u767b\u5f55\u4e86\u5c31\u7b49\u4e8e\u6388\u6743: " + activity.toString());

            // The loading fragment stays up while loginWithType runs the normal login with the
            // login type from the parsed parameters.
            FragmentHelper.launchFragment(activity, new PullUpLoadingFragment());

            PullUpStat.reportPullUpFlag(params, isLoggedIn);

            //直接调用普通登录方法
            loginWithType(params.getLoginType(), callback);
        }
    }

    /**
     * Runs the account controller's login with login_from taken from the loginFrom field and the
     * given login_type. exchangeVerifyCode calls it with an empty type to force a fresh login
     * after an expired ticket.
     */
    private void loginWithType(String loginType, @NonNull final OnPullupLoginCallback callback) {
        Bundle bundle = new Bundle();

        bundle.putString("login_from", loginFrom);
        bundle.putString("login_type", loginType);

        AccountContext.getInstance().getAccountController().login(bundle, new ILoginCallback() {
            // A successful login feeds its service ticket and new-account flag into the same
            // exchange used by the logged-in branch.
            @Override
            public void onLoginSuccess2(LoginInfo loginInfo) {

                //登录成功，则要根据ST换取verifycode,然后返回
                exchangeVerifyCode(loginInfo.serviceTicket, loginInfo.newAccount, callback);
            }

            @Override
            public void onLoginFailed(String loginTypeName, String info, int errorCode) {

                PullupResult result = new PullupResult();

                // The three-argument failure maps to status 101 with message "errorCode:info"; for
                // example, errorCode 7 and info "denied" give "7:denied".
                result.statusCode = 101;
                result.message = errorCode + ":" + info;

                //如果登录失败了，则直接返回
                callback.onPullupResult(result);
            }

            @Override
            public void onLoginFailed(String info) {
                PullupResult result = new PullupResult();

                // The one-argument failure maps to status 100 with no message; info is not passed
                // on.
                result.statusCode = 100;

                //返回给接入方处理
                callback.onPullupResult(result);
            }
        });
    }


    /**
     * 交换verify code
     * 发起请求去换，并判断结果
     *
     * @param refreshToken ST
     */
    private void exchangeVerifyCode(@NonNull String refreshToken, final boolean newAccount, @NonNull final OnPullupLoginCallback callback) {
        // Succeeds only when the request reports success and returns a non-empty verifyCode. On
        // failure, result codes 50051 and 50052 show a toast and restart login with an empty login
        // type, so a new ticket is fetched and exchanged again. Any other code returns status 103
        // with message "resultCode:message"; for example, 40001 and "bad" give "40001:bad".
        requestVerifyCode(refreshToken, new ServiceCallback<VCode>() {
            @Override
            public void onResult(boolean success, final int resultCode, final String message, @Nullable VCode vCode) {

                if (success && vCode != null && !TextUtils.isEmpty(vCode.verifyCode)) {
                    //成功
                    StatService.reportPageResult(Page.PULLUP_LOGIN, true, false);
                    UCLog.logInfo("BG-PULL-UP", "\u6362verifycode\u6210\u529f");
                    callback.onPullupSuccess(vCode.verifyCode, newAccount);

                } else {
                    StatService.reportPageResult(Page.PULLUP_LOGIN, false, false);

                    if (resultCode == 50051 || resultCode == 50052) {

                        UCLog.logInfo("BG-PULL-UP", "\u7528\u6237ST\u5931\u6548\u6216\u88ab\u8e22\u51fa\uff0c\u8ba9\u7528\u6237\u91cd\u65b0\u767b\u5f55\uff0c\u7136\u540e\u6388\u6743");

                        // The toast is posted to the UI task mode; the relogin below starts
                        // without waiting for it.
                        TaskPool.execute(TaskMode.UI, new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToast(resultCode == 50051 ? "\u767b\u5f55\u6001\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" : "\u8d26\u53f7\u88ab\u8e22\u51fa\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                            }
                        });

                        loginWithType("", callback);

                    } else {
                        //直接返回错误啦，让接入方自己去处理
                        UCLog.logInfo("BG-PULL-UP", "\u6362verifycode\u5931\u8d25");

                        PullupResult result = new PullupResult();

                        result.statusCode = 103;
                        result.message = resultCode + ":" + message;

                        callback.onPullupResult(result);
                    }
                }

            }
        });
    }

    /**
     * Sends the exchange through the AccountService singleton.
     */
    private void requestVerifyCode(String st, ServiceCallback<VCode> callback) {
        AccountService.getInstance().requestVerifyCode(st, callback);
    }

    /**
     * Only parasms is transformed, from base64 to text using the platform default charset; all
     * other query values pass through unchanged.
     */
    private static Map<String, String> parseParams(Uri uri) {

        Map<String, String> targetParams = UrlUtil.getQueryParams(uri);

        //如果含有parasms这个字段，则尝试将之base64解码
        if (targetParams.containsKey("parasms")) {
            String base64Params = targetParams.get("parasms");
            try {
                String jsonString = new String(Base64.decode(base64Params));
                targetParams.put("parasms", jsonString);
            } catch (Base64DecoderException e) {
                // If the value is not valid base64, the error is only printed and the raw value
                // stays in the map, which showPullUpPage then tries to parse as JSON.
                e.printStackTrace();
            }
        }
        return targetParams;
    }
}
