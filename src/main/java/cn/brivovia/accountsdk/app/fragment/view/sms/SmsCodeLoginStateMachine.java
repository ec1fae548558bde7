/*
 * Runs SMS-code login as a state machine: the public submit and cancel methods post numbered
 * messages, and the current state decides what each one means. A mobile number goes through
 * verifyMobile to the model, whose callback posts 5 or 6. A code is deferred into VerifyingState,
 * whose model callback posts 3 or 4 back to the state it came from. The usual path is
 * FirstLoginState, then GettingSMSCodeState, then VerifyingState and back, then on to
 * LoginSuccessState, which quits; cancel leads to ReLoginState instead. Every view call is posted
 * through ATaskExecutor, and mobile-check failures and the final LoginInfo reach loginCallback.
 */
package cn.brivovia.accountsdk.app.fragment.view.sms;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.util.ATaskExecutor;
import cn.brivovia.accountsdk.statemachine.State;
import cn.brivovia.accountsdk.statemachine.StateMachine;

/**
 * 短信验证码登录状态机
 * 消息：1 提交手机号码，2 提交短信验证码，3 验证成功，4 验证失败，
 * 5 手机号码校验通过，6 手机号码校验失败，7 取消登录
 */

public class SmsCodeLoginStateMachine extends StateMachine {

    private ISmsCodeLoginView view;
    private ISmsCodeLoginModel model;
    /**
     * Receives mobile-check failures and the final LoginInfo; LoginSuccessState.exit nulls it,
     * after which notifyFailure and notifySuccess do nothing.
     */
    private ILoginCallback loginCallback;

    /**
     * One instance per state; transitions and msg.obj tags refer to these exact objects, and
     * VerifyingState compares msg.obj against itself by identity.
     */
    private FirstLoginState firstLoginState = new FirstLoginState();
    private ReLoginState reLoginState = new ReLoginState();
    private GettingSMSCodeState gettingSmsCodeState = new GettingSMSCodeState();
    private LoginSuccessState loginSuccessState = new LoginSuccessState();
    private VerifyingState verifyingState = new VerifyingState();


    public SmsCodeLoginStateMachine(ISmsCodeLoginView view, ISmsCodeLoginModel model, ILoginCallback loginCallback) {
        super("sm-sms-login");
        this.view = view;
        this.model = model;
        this.loginCallback = loginCallback;

        addState(firstLoginState);
        addState(reLoginState);
        addState(gettingSmsCodeState);
        addState(loginSuccessState);
        addState(verifyingState);

        setInitialState(firstLoginState);
    }

    /**
     * Falls back to a no-op view, stored in the field, when none was passed in, so states can call
     * getView() without null checks.
     */
    private ISmsCodeLoginView getView() {
        if (view == null) {
            view = new ISmsCodeLoginView() {

                @Override
                public void onEnterFirstLogin() {

                }

                @Override
                public void onVerifyingMobile() {

                }

                @Override
                public void onEnterGettingSmsCode() {

                }

                @Override
                public void onSmsCodeSent() {

                }

                @Override
                public void onVerifyingSmsCode() {

                }

                @Override
                public void onEnterReLogin() {

                }

                @Override
                public void onVerifySmsCodeFailed() {

                }

                @Override
                public void onLoginSuccess() {

                }

                @Override
                public void onVerifyMobileFailed(String errorMessage, int stcode, Bundle extraData) {

                }

                @Override
                public void startLogin(LoginParam param, ILoginCallback cb) {

                }
            };
        }
        return view;
    }

    /**
     * Same lazy no-op fallback as getView, so with no model given no model callback ever fires.
     */
    private ISmsCodeLoginModel getModel() {
        if (model == null) {
            model = new ISmsCodeLoginModel() {

                @Override
                public void checkMobile(String mobile, ResultCallback callback) {

                }

                @Override
                public void verifySmsCode(String mobile, String smsCode, ResultCallback callback) {

                }
            };
        }
        return model;
    }

    /**
     * 提交手机号码触发事件
     */
    public void submitMobile(String mobile) {
        // Message 1 carries the number under "mobile"; only FirstLoginState and ReLoginState act
        // on it.
        Message m = obtainMessage(1);
        Bundle data = new Bundle();
        data.putString("mobile", mobile);
        m.setData(data);
        sendMessage(m);
    }

    /**
     * 提交短信验证码
     */
    public void submitSmsCode(String mobile, String smsCode) {
        // VerifyingState reads these two keys; a missing mobile there turns into failure code
        // -104.
        Bundle data = new Bundle();
        data.putString("mobile", mobile);
        data.putString("sms_code", smsCode);

        Message m = obtainMessage(2);
        m.setData(data);
        // Tags the message with the state current at submission. ReLoginState and
        // GettingSMSCodeState overwrite the tag with themselves before deferring, and
        // VerifyingState keeps its old previousState when the tag is itself, so a repeat
        // submission while verifying still answers to the original state.
        m.obj = getCurrentState();
        sendMessage(m);
    }

    /**
     * 取消关闭
     */
    public void cancelLogin() {
        // Only GettingSMSCodeState acts on 7, moving to ReLoginState; every other state lets it
        // pass without effect.
        sendMessage(7);
    }

    /**
     * 校验手机号码
     */
    private void verifyMobile(Bundle data) {
        // A null bundle or empty number returns before any view call or model request, so the user
        // gets no feedback in that case. Otherwise the view is told that the check has started,
        // and the model's answer comes back later as message 5 or 6 to whichever state is current
        // then.
        String mobile = null;
        if (data != null) {
            mobile = data.getString("mobile");
        }

        if (TextUtils.isEmpty(mobile)) {
            return;
        }

        ATaskExecutor.post(new Runnable() {

            @Override
            public void run() {
                getView().onVerifyingMobile();
            }
        });

        getModel().checkMobile(mobile, new ISmsCodeLoginModel.ResultCallback() {

            @Override
            public void onSuccess(Bundle data) {
                // Success carries no data, so the next state only learns that the check passed.
                sendMessage(5);
            }

            @Override
            public void onFailure(String accountType, String message, int stCode, Bundle extraData) {
                // Repackages the failure under the keys that FirstLoginState and ReLoginState
                // read, and tells loginCallback right away, whichever state later receives message
                // 6.
                Message m = obtainMessage(6);
                Bundle data = new Bundle();
                data.putString("accountType", accountType);
                data.putString("errorMessage", message);
                data.putInt("errorCode", stCode);
                data.putBundle("errorData", extraData);
                m.setData(data);
                sendMessage(m);

                notifyFailure(accountType, message, stCode);
            }
        });
    }

    /**
     * Both notifiers skip a null callback, which covers the time after LoginSuccessState has
     * exited.
     */
    private void notifyFailure(String accountType, String msg, int stCode) {
        if (loginCallback != null) {
            loginCallback.onLoginFailed(accountType, msg, stCode);
        }
    }

    private void notifySuccess(LoginInfo loginInfo) {
        if (loginCallback != null) {
            loginCallback.onLoginSuccess2(loginInfo);
        }
    }

    /**
     * 状态：初始状态，输入手机号码进入下一步
     */
    public class FirstLoginState extends State {

        @Override
        public void enter() {
            ATaskExecutor.post(new Runnable() {

                @Override
                public void run() {
                    getView().onEnterFirstLogin();
                }
            });
        }

        @Override
        public void exit() {
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // Starts the asynchronous check; the state does not change until 5 or 6 arrives.
                case 1:
                    Bundle data = msg.getData();
                    verifyMobile(data);
                    break;
                case 5:
                    // Deferring and then transitioning hands this same message 5 to
                    // GettingSMSCodeState, which reacts by calling onSmsCodeSent.
                    deferMessage(msg);
                    transitionTo(gettingSmsCodeState);
                    break;
                case 6:
                    data = msg.getData();
                    String errorMessage = data.getString("errorMessage");
                    // getInt returns -9999 when the bundle has no errorCode entry.
                    int stCode = data.getInt("errorCode", -9999);
                    Bundle extraData = data.getBundle("errorData");
                    ATaskExecutor.post(new Runnable() {

                        @Override
                        public void run() {
                            getView().onVerifyMobileFailed(errorMessage, stCode, extraData);
                        }
                    });
                    break;
                case 7:
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * 状态：重新登陆状态，
     */
    public class ReLoginState extends State {

        public ReLoginState() {
        }

        @Override
        public void enter() {
            ATaskExecutor.post(new Runnable() {

                @Override
                public void run() {
                    getView().onEnterReLogin();
                }
            });
        }

        @Override
        public void exit() {
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // Handles the mobile path like FirstLoginState, so a user sent here by cancel can
                // submit a number again.
                case 1:
                    Bundle data = msg.getData();
                    verifyMobile(data);
                    return true;
                case 5:
                    deferMessage(msg);
                    transitionTo(gettingSmsCodeState);
                    return true;
                // A failed verification comes back here, deferred from VerifyingState; the view is
                // told, and the state stays so another code can be tried.
                case 4:
                    final int errorCode = msg.arg1;
                    ATaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().onVerifySmsCodeFailed();
                        }
                    });
                    break;
                case 2:
                    // Forces the tag to this state so VerifyingState sends the result back here,
                    // whatever state submitSmsCode recorded.
                    msg.obj = reLoginState;
                    deferMessage(msg);
                    transitionTo(verifyingState);
                    break;
                case 7:
                    return true;
                case 6:
                    data = msg.getData();
                    final String errorMessage = data.getString("errorMessage");
                    final int stCode = data.getInt("errorCode", -9999);
                    final Bundle extraData = data.getBundle("errorData");
                    ATaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().onVerifyMobileFailed(errorMessage, stCode, extraData);
                        }
                    });
                    return true;
                case 3:
                    // Success comes back here from VerifyingState and is passed on, deferred, to
                    // LoginSuccessState.
                    deferMessage(msg);
                    transitionTo(loginSuccessState);
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * 状态：重新获取验证码
     */
    public class GettingSMSCodeState extends State {


        @Override
        public void enter() {
            ATaskExecutor.post(new Runnable() {

                @Override
                public void run() {
                    getView().onEnterGettingSmsCode();
                }
            });
        }

        @Override
        public void exit() {
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    // Cancel moves to ReLoginState, where the deferred 7 is consumed without
                    // effect and the view gets onEnterReLogin.
                    deferMessage(msg);
                    transitionTo(reLoginState);
                    return true;
                // Message 5 arrives here deferred by FirstLoginState or ReLoginState once the
                // number has passed the check.
                case 5:
                    ATaskExecutor.post(new Runnable() {

                        @Override
                        public void run() {
                            getView().onSmsCodeSent();
                        }
                    });
                    return true;
                // Failure comes back here from VerifyingState; the view is told, and the state
                // stays, ready for another 2.
                case 4:
                    if (msg.obj != null && msg.obj instanceof Integer) {
                        int errorCode = (Integer) msg.obj;
                    }

                    ATaskExecutor.post(new Runnable() {

                        @Override
                        public void run() {
                            getView().onVerifySmsCodeFailed();
                        }
                    });
                    break;
                case 2:
                    // Same tagging as in ReLoginState. For example, a wrong code submitted here
                    // goes as 2 to VerifyingState, comes back as 4 and triggers
                    // onVerifySmsCodeFailed in this state.
                    msg.obj = gettingSmsCodeState;
                    deferMessage(msg);
                    transitionTo(verifyingState);
                    break;
                case 3:
                    deferMessage(msg);
                    transitionTo(loginSuccessState);
                    return true;
                default:
                    break;
            }
            return false;
        }

    }

    /**
     * 状态：验证验证码
     */
    public class VerifyingState extends State {

        /**
         * State that receives 3 or 4; it is reset from msg.obj on every message 2 not sent
         * while this state was current.
         */
        private State previousState;

        @Override
        public void enter() {
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    getView().onVerifyingSmsCode();
                }
            });
        }

        @Override
        public void exit() {

        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (msg.obj != this) {
                        previousState = (State) msg.obj;
                    }
                    Bundle data = msg.getData();
                    String mobile = null;
                    if (data != null) {
                        mobile = data.getString("mobile");
                    }
                    // With no mobile the model is not called; 4 with -104 is sent so the previous
                    // state still shows a failure.
                    if (TextUtils.isEmpty(mobile)) {
                        sendMessage(4, -104);
                        return true;
                    }
                    String smsCode = data.getString("sms_code");
                    // The model answers asynchronously: 3 carries its bundle, which
                    // LoginSuccessState reads for "loginInfo", and 4 carries the status code.
                    getModel().verifySmsCode(mobile, smsCode, new ISmsCodeLoginModel.ResultCallback() {

                        @Override
                        public void onSuccess(Bundle data) {
                            sendMessage(3, data);
                        }

                        @Override
                        public void onFailure(String accountType, String message, int stCode, Bundle extraData) {
                            sendMessage(4, stCode);
                        }
                    });
                    return true;
                case 4:
                case 3:
                    // Both outcomes are deferred, and the machine returns to previousState, which
                    // moves on to LoginSuccessState for 3 and shows the failure for 4.
                    deferMessage(msg);
                    transitionTo(previousState);
                    return true;
            }
            return false;
        }
    }

    /**
     * 状态：登陆成功
     */
    public class LoginSuccessState extends State {


        @Override
        public void enter() {
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    getView().onLoginSuccess();
                }
            });
        }

        @Override
        public void exit() {
            // Dropping the callback stops any later notification, for instance from a checkMobile
            // failure that arrives after login has finished.
            loginCallback = null;
        }

        @Override
        public boolean processMessage(Message msg) {
            if (msg.what == 3) {
                // Notifies only when the message object is a Bundle; quit() is called either way.
                if (msg.obj instanceof Bundle) {
                    Bundle bundle = (Bundle) msg.obj;
                    notifySuccess((LoginInfo) bundle.getParcelable("loginInfo"));
                }
                quit();
            }
            return false;
        }
    }
}
