/*
 * Runs SMS-code login and serves as the model behind a SmsCodeLoginStateMachine. requestSmsLogin
 * and submitSmsCode feed the machine, which is built on first use around the current login view.
 * The machine calls back into checkMobile to send the code and into verifySmsCode, which hands a
 * phone LoginParam to the view's startLogin. loginWithParam does the network SMS login for PHONE
 * params routed from LoggingViewModel. A 60-second countdown ticks once a second to a listener and
 * cancels the login in the machine when it runs out; a successful login or onStop cancels it.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountController;
import cn.brivovia.accountsdk.app.fragment.view.sms.ISmsCodeLoginModel;
import cn.brivovia.accountsdk.app.fragment.view.sms.ISmsCodeLoginView;
import cn.brivovia.accountsdk.app.fragment.view.sms.SmsCodeLoginStateMachine;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.network.AccountService;
import cn.brivovia.accountsdk.core.network.ServiceCallback;
import cn.brivovia.accountsdk.core.network.bean.response.LoginAuthInfo;
import cn.brivovia.accountsdk.core.network.bean.response.SMSCodeResult;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.library.network.stat.Page;

public class PhoneLoginViewModel extends BaseViewModel implements ISmsCodeLoginModel {

    /**
     * Must be set through setLoginView before the state machine is first built or verifySmsCode
     * runs, since the machine takes the view at construction.
     */
    private ISmsCodeLoginView loginView;
    private CountDownTimer countDownTimer;

    private SmsCodeLoginStateMachine stateMachine;

    public void setLoginView(ISmsCodeLoginView loginView) {
        this.loginView = loginView;
    }

    private void ensureStateMachine() {
        if (stateMachine == null) {
            // The machine's own callback only cancels the countdown on success; both failure
            // callbacks do nothing here.
            ILoginCallback loginCallback = new ILoginCallback() {
                @Override
                public void onLoginFailed(String loginType, String errMsg, int errCode) {}
                @Override
                public void onLoginSuccess2(LoginInfo loginInfo) {
                    cancelCountDown();
                }
                @Override
                public void onLoginFailed(String errMsg) {}
            };
            stateMachine = new SmsCodeLoginStateMachine(loginView, this, loginCallback);
            stateMachine.start();
        }
    }

    /**
     * The first call to either entry point builds and starts the machine. Later calls reuse it
     * with the same view, so a later setLoginView does not reach it.
     */
    public void requestSmsLogin(String mobile) {
        ensureStateMachine();
        stateMachine.submitMobile(mobile);
    }

    public void submitSmsCode(String mobile, String smsCode) {
        ensureStateMachine();
        stateMachine.submitSmsCode(mobile, smsCode);
    }

    @Override
    public void checkMobile(@NonNull String mobile, @NonNull final ResultCallback callback) {
        String channel = AccountContext.getInstance().getChannel();
        AccountService.getInstance().sendSmsCode(mobile, channel, new ServiceCallback<SMSCodeResult>() {
            @Override
            public void onResult(boolean isSuccess, final int code, final String msg, @Nullable SMSCodeResult data) {
                // The login-start stat is reported for every send attempt, whether it succeeded or
                // not, before the result is posted in UI mode.
                StatService.reportLoginStart(isSuccess);
                if (isSuccess) {
                    TaskPool.execute(TaskMode.UI, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Bundle.EMPTY);
                        }
                    });
                } else {
                    TaskPool.execute(TaskMode.UI, new Runnable() {
                        @Override
                        public void run() {
                            // A failure carries the PHONE type name, the server message and the
                            // server code.
                            callback.onFailure(LoginType.PHONE.typeName(), msg, code, Bundle.EMPTY);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void verifySmsCode(@NonNull String mobile, @NonNull String smsCode, @NonNull final ResultCallback callback) {
        // Adapts the login outcome to the machine's ResultCallback. Success wraps the LoginInfo in
        // a bundle under the key loginInfo. The single-argument failure passes errMsg in the first
        // slot and the fixed 取消 text in the second, with code -9999.
        ILoginCallback loginCallback = new ILoginCallback() {
            @Override
            public void onLoginSuccess2(LoginInfo loginInfo) {
                callback.onSuccess(new BundleBuilder().put("loginInfo", loginInfo).build());
            }
            @Override
            public void onLoginFailed(String loginType, String errMsg, int errCode) {
                callback.onFailure(loginType, errMsg, errCode, Bundle.EMPTY);
            }
            @Override
            public void onLoginFailed(String errMsg) {
                callback.onFailure(errMsg, "取消", -9999, Bundle.EMPTY);
            }
        };
        loginView.startLogin(LoginParamCreator.createPhoneParam(mobile, smsCode), loginCallback);
    }

    public void loginWithParam(final LoginParam loginParam, final ILoginCallback callback) {
        // Arguments go in the order code, account, app id, channel.
        AccountService.getInstance().loginWithSmsCode(loginParam.getCode(), loginParam.account,
            AccountContext.getInstance().getAppId(), AccountContext.getInstance().getChannel(),
            new ServiceCallback<LoginAuthInfo>() {
                @Override
                public void onResult(boolean isSuccess, int code, String msg, LoginAuthInfo data) {
                    if (isSuccess) {
                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.ucid = data.userId;
                        loginInfo.serviceTicket = data.serviceTicket;
                        loginInfo.accountId = loginParam.account;
                        loginInfo.loginType = LoginType.PHONE;
                        loginInfo.newAccount = data.newAccount;
                        loginInfo.lastLoginTime = System.currentTimeMillis();
                        // The login is saved through the controller before success is posted. The
                        // SMS page stat also records whether the server created a new account.
                        getAccountController().saveLoginInfo(loginInfo);
                        notifyLoginSuccess(callback, loginInfo);
                        StatService.reportPageResult(Page.SMS_LOGIN, true, data.newAccount);
                    } else {
                        notifyLoginFailure(callback, loginParam.loginType, code, msg);
                        StatService.reportPageResult(Page.SMS_LOGIN, false, false);
                    }
                }
            });
    }

    private AccountController getAccountController() {
        return AccountContext.getInstance().getAccountController();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelCountDown();
    }

    public void startCountDown(final OnCountDownListener listener) {
        if (countDownTimer == null) {
            // The timer is created once and reused, and start restarts the same 60000 ms timer
            // with 1000 ms ticks. The listener from the first call is the one used on every later
            // start.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (listener != null) {
                        // Whole seconds left, rounded down; for example, 59400 ms gives 59.
                        long leftTime = millisUntilFinished / 1000;
                        listener.onTick2(leftTime);
                    }
                }

                @Override
                public void onFinish() {
                    // When the 60 seconds run out, the pending login is cancelled in the state
                    // machine, which is built first if it does not exist yet.
                    ensureStateMachine();
                    stateMachine.cancelLogin();
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Does nothing if no countdown was ever started.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface OnCountDownListener {
        void onTick2(long leftTime);
    }
}
