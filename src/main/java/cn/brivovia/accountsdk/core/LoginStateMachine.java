/*
 * Runs an account's login lifecycle as a message-driven state machine with six states: initial,
 * tourist, logging in, logged in, switching account and logging out. Login, logout, switch and
 * ticket-refresh requests arrive as messages, and the current state acts on each one, defers it to
 * a later state, or answers the callback at once. Work that needs the runtime (login view, silent
 * login, authorization) goes through ILoginRuntime with a wrapper callback that turns each result
 * back into a message. Session updates in LoginSessionModel and state changes therefore always
 * happen inside processMessage. Results reach the caller through ATaskExecutor.post, and
 * login-state changes go to OnLoginStateChangeListener.
 */
package cn.brivovia.accountsdk.core;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.core.config.ILoginRuntime;
import cn.brivovia.accountsdk.core.config.OnLoginStateChangeListener;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginSessionModel;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.util.ALog;
import cn.brivovia.accountsdk.core.util.ATaskExecutor;
import cn.brivovia.accountsdk.library.network.common.ClientErrorResCode;
import cn.brivovia.accountsdk.statemachine.State;
import cn.brivovia.accountsdk.statemachine.StateMachine;

/**
 * 登录状态机：在初始、游客、登录中、已登录、切换中、登出中几个状态之间流转
 */
public class LoginStateMachine extends StateMachine {

    /**
     * Session store shared by all states. States read it through hasSession and getLoginInfo to
     * choose transitions, and write it on login or switch success, on ticket refresh and on
     * logout.
     */
    private LoginSessionModel sessionModel;
    /**
     * Starts the actual login work. Each call gets a Machine*Callback wrapper, so its result comes
     * back as a message and not as a direct state change.
     */
    private ILoginRuntime loginRuntime;
    /**
     * May be null, and every use is null-checked. It gets true with the new LoginInfo once a login
     * or switch succeeds, and false with null once a logout has reset the machine to tourist.
     */
    private OnLoginStateChangeListener stateListener;

    /**
     * One instance of each state. isLoggingIn and isSwitching compare getCurrentState against
     * these references by identity.
     */
    private InitialState initialState;
    private TouristState touristState;
    private LoginingState loginingState;
    private LoginedState loginedState;
    private LogoutingState logoutingState;
    private SwitchingState switchingState;

    /**
     * True only while in LoginingState. A login view opened from SwitchingState, for a switch with
     * no ticket, does not count here.
     */
    public boolean isLoggingIn() {
        return getCurrentState() == loginingState;
    }

    /**
     * True while any account switch is pending, whether it took the login-view route or the
     * authorization route.
     */
    public boolean isSwitching() {
        return getCurrentState() == switchingState;
    }

    /**
     * Builds the six states, adds each one without a parent state and picks InitialState as the
     * start. Debug output of the base machine is turned off.
     */
    protected LoginStateMachine(LoginSessionModel sessionModel, ILoginRuntime loginRuntime, OnLoginStateChangeListener stateListener) {
        super("LoginStateMachine");

        this.sessionModel = sessionModel;
        this.stateListener = stateListener;
        this.loginRuntime = loginRuntime;

        initialState = new InitialState();
        touristState = new TouristState();
        loginingState = new LoginingState();
        loginedState = new LoginedState();
        logoutingState = new LogoutingState();
        switchingState = new SwitchingState();

        addState(initialState);
        addState(touristState);
        addState(loginingState);
        addState(loginedState);
        addState(switchingState);
        addState(logoutingState);

        // InitialState chooses its own next state on entry, so no message is needed to leave it.
        setInitialState(initialState);
        setDbg(false);

        if (ALog.isEnabled()) {
            ALog.logVerbose(TAG, ">> LoginStateMachine constructor start!");
        }
    }

    /**
     * Short-lived start state. It moves on as soon as it is entered, and while it is current it
     * holds back commands that arrive before the stored session has been checked.
     */
    public class InitialState extends State {
        @Override
        public void onEnter() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "enter InitingState");
            }

            doNothing();
            // initLoginState asks for the transition from within onEnter. The tourist or logged-in
            // state it picks then handles any commands deferred here.
            initLoginState();
        }

        @Override
        public void onExit() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "exit InitingState");
            }
            super.onExit();
        }

        @Override
        public boolean processMessage(Message msg) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "InitingState processMessage:" + msg.what);
            }
            // Only login, ticket refresh and logout are held back. Every other command, an account
            // switch included, gets NOT_HANDLED here.
            switch (msg.what) {
                case CMD_LOGIN:
                    // login command should not be sent on this state, defer it if received
                    deferMessage(msg);
                    return HANDLED;
                case CMD_REFRESH_ST:
                    // refresh command should not be sent on this state, defer it if received
                    deferMessage(msg);
                    return HANDLED;
                case CMD_LOGOUT:
                    // defer logout command, if login is success, user can logout
                    deferMessage(msg);
                    return HANDLED;
                default:
                    break;
            }
            return NOT_HANDLED;
        }

        /**
         * 根据会话是否有效，切换到已登录或游客状态
         */
        private void initLoginState() {
            // The stored session is the only input. With a session the machine starts logged in
            // without calling the runtime; without one it starts as tourist.
            boolean isSessionValid = sessionModel.hasSession();
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "InitingState isSessionValid:" + isSessionValid);
            }
            if (isSessionValid) {
                transitionTo(loginedState);
            } else {
                transitionTo(touristState);
            }
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "initLoginState complete");
            }
        }

        private void doNothing() {
        }
    }


    /**
     * 游客状态
     */
    public class TouristState extends State {
        @Override
        public void onEnter() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "enter TouristState");
            }
        }

        @Override
        public void onExit() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "exit TouristState");
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "TouristState processMessage:" + msg.what);
            }
            switch (msg.what) {
                // Login is split into two steps. The inner command is queued while the machine
                // moves to LoginingState, so the login view is only requested once that state is
                // current and can receive the runtime's result. The original Bundle and callback
                // are carried over unchanged.
                case CMD_LOGIN: {
                    Bundle bundle = msg.getData();
                    Message message = obtainMessage(CMD_LOGIN_INNER, msg.obj);
                    message.setData(bundle);
                    sendMessage(message);
                    transitionTo(loginingState);
                    return HANDLED;
                }
                // Nothing needs clearing when the user is already a tourist, so the logout is
                // reported as a success at once and the session is not touched.
                case CMD_LOGOUT: {
                    ILogoutCallback callback = (ILogoutCallback) msg.obj;
                    callbackLogoutSuccess(callback);
                    return HANDLED;
                }
                // Arrives right after a successful logout. LogoutingState sends it with the old
                // account's bundle after it has already moved here. The "state" flag is written
                // into that bundle, and listeners are told the user is now logged out.
                case CMD_LOGOUT_RESET_STATUS: {
                    // 复位登录态为未登录
                    Bundle resetBundle = msg.getData();
                    resetBundle.putBoolean("state", false); // 标记下为未登录
                    // 回调一次 没有account
                    if (stateListener != null) {
                        stateListener.onLoginStateChanged(false, null);
                    }
                    return HANDLED;
                }
                // Unlike login, the inner command is deferred rather than sent, so it replays once
                // SwitchingState is current. From this state a switch always takes the
                // authorization route, whatever the bundle holds.
                case CMD_SWITCH_ACCOUNT: {
                    Bundle bundle = msg.getData();
                    Message message = obtainMessage(CMD_SWITCH_ACCOUNT_INNER, msg.obj);
                    message.setData(bundle);
                    deferMessage(message);
                    transitionTo(switchingState);
                    return HANDLED;
                }
                // There is no session to refresh, so the caller gets failure code -2 at once, with
                // the message ClientErrorResCode gives for it. The state does not change.
                case CMD_REFRESH_ST: {
                    Bundle bundle = msg.getData();
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginFailed(callback, bundle.getString("accountType"),
                            ClientErrorResCode.getErrorMessage(-2),
                            -2);
                    return HANDLED;
                }
                default:
                    return NOT_HANDLED;
            }
        }
    }

    /**
     * 登录中
     */
    public class LoginingState extends State {
        @Override
        public void onEnter() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "enter logining state");
            }
        }

        @Override
        public void onExit() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "exit logining state");
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "LoginingState processMessage:" + msg.what);
            }
            switch (msg.what) {
                // A second login request waits while one is running. After success it is replayed
                // in LoginedState and answered from the stored session. After failure or cancel it
                // is replayed in TouristState, which starts a new login.
                case CMD_LOGIN:
                    // 登录中，别的地方唤起登录，推迟
                    deferMessage(msg);
                    return HANDLED;
                case CMD_LOGOUT:
                    // logout command should not be sent when login, defer it if received
                    deferMessage(msg);
                    return HANDLED;
                // Opens the login view through the runtime. The MachineLoginCallback wrapper
                // returns the result as CMD_LOGIN_SUCCESS, CMD_LOGIN_FAILED or
                // CMD_LOGIN_CANCELLED, all handled below.
                case CMD_LOGIN_INNER: {
                    Bundle bundle = msg.getData();
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    requestLoginView(bundle, callback);
                    return HANDLED;
                }
                // The session is saved first, then the same message is deferred so LoginedState
                // replays it and notifies the callback and the listener. As a result the caller
                // hears of success only after the session already holds the new info.
                case CMD_LOGIN_SUCCESS: {
                    Bundle bundle = msg.getData();
                    LoginInfo loginInfo = bundle.getParcelable("login_info");
                    sessionModel.updateSessionFromInfo(loginInfo);
                    transitionTo(loginedState);
                    deferMessage(msg);
                    return HANDLED;
                }
                // Failure leaves the session untouched and returns to tourist. The error fields
                // are read back from the bundle that sendLoginFailed built.
                case CMD_LOGIN_FAILED: {
                    Bundle bundle = msg.getData();
                    String accountType = bundle.getString("accountType");
                    String errMsg = bundle.getString("errorMessage");
                    int errCode = bundle.getInt("errorCode");
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginFailed(callback, accountType, errMsg, errCode);
                    transitionTo(touristState);
                    return HANDLED;
                }
                // A cancel reaches the caller through the one-argument onLoginFailed overload, and
                // the machine returns to tourist.
                case CMD_LOGIN_CANCELLED: {
                    Bundle bundle = msg.getData();
                    String accountType = bundle.getString("accountType");
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginCancelled(callback, accountType);
                    transitionTo(touristState);
                    return HANDLED;
                }
                // A refresh needs an existing session, so during a login it fails at once with -2,
                // the same as in TouristState.
                case CMD_REFRESH_ST: {
                    Bundle bundle = msg.getData();
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginFailed(callback, bundle.getString("accountType"),
                            ClientErrorResCode.getErrorMessage(-2),
                            -2);
                    return HANDLED;
                }
                default:
                    return NOT_HANDLED;
            }
        }
    }


    /**
     * 已经登录
     */
    public class LoginedState extends State {

        @Override
        public void onEnter() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "enter logined state");
            }
        }

        @Override
        public void onExit() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "exit logined state");
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "LoginedState processMessage:" + msg.what);
            }
            switch (msg.what) {
                // Second half of a login or switch. The message arrives deferred from
                // LoginingState or SwitchingState after the session was already updated there, so
                // this branch only notifies the callback and the listener.
                case CMD_LOGIN_SUCCESS: {
                    Bundle bundle = msg.getData();
                    LoginInfo loginInfo = bundle.getParcelable("login_info");
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginSuccess(callback, loginInfo);
                    // 改变登录状态
                    if (stateListener != null) {
                        stateListener.onLoginStateChanged(true, loginInfo);
                    }
                    if (ALog.isEnabled()) {
                        ALog.logVerbose(TAG, "logined success save cache and send notification, ucid:" + loginInfo.ucid);
                    }
                    return HANDLED;
                }
                // Result of a silent refresh. Only the ticket, ucid and last login time are
                // written into the session, and the machine stays in LoginedState with no listener
                // call. With a null LoginInfo the session is left as it was, but the callback
                // still gets success with null.
                case CMD_LOGIN_UPDATE_ST: {
                    // 更新值
                    Bundle bundle = msg.getData();
                    LoginInfo loginInfo = bundle.getParcelable("login_info");
                    if (loginInfo != null) {
                        sessionModel.updateSession2(loginInfo.serviceTicket, loginInfo.ucid, loginInfo.lastLoginTime);
                    }
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    // 回调
                    callbackLoginSuccess(callback, loginInfo);
                    return HANDLED;
                }
                // Refresh failure and refresh cancel share this branch, and both reach the caller
                // through the three-argument onLoginFailed. A cancel bundle carries only
                // accountType, so the caller gets a null message and errorCode 0, the default of
                // Bundle.getInt. The session and the state stay as they were.
                case CMD_LOGIN_UPDATE_ST_FAILED:
                case CMD_LOGIN_UPDATE_ST_CANCELED: {
                    final Bundle bundle = msg.getData();
                    final String accountType = bundle.getString("accountType");
                    final String errMsg = bundle.getString("errorMessage");
                    final int errCode = bundle.getInt("errorCode");
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginFailed(callback, accountType, errMsg, errCode);
                    return HANDLED;
                }
                // Already logged in, so no login view is opened. If the session is still present,
                // the caller gets the stored LoginInfo. If the session has vanished, the caller
                // gets -6 with a lost-session message and the machine drops to tourist.
                case CMD_LOGIN: {
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    LoginInfo loginInfo = sessionModel.getLoginInfo();
                    if (sessionModel.hasSession()) {
                        callbackLoginSuccess(callback, loginInfo);
                    } else { // 实际无登录态
                        if (ALog.isEnabled()) {
                            ALog.logDebug(TAG, "SP登录态丢失了，登录失败，切换到游客模式");
                        }
                        callbackLoginFailed(callback, LoginType.ST.typeName(), "登录态丢失", -6);
                        transitionTo(touristState);
                    }
                    return HANDLED;
                }
                // Picks the switch route from the bundle. A missing bundle or an empty service
                // ticket queues CMD_LOGIN_INNER, which opens the full login view. A non-empty
                // ticket queues CMD_SWITCH_ACCOUNT_INNER, which goes through startAuthorization.
                // SwitchingState handles either inner message while the old session stays in
                // place.
                case CMD_SWITCH_ACCOUNT: {
                    Bundle bundle = msg.getData();
                    Message message;
                    if (TextUtils.isEmpty(bundle != null ? bundle.getString(KEY_SERVICE_TICKET) : null)) {
                        message = obtainMessage(CMD_LOGIN_INNER, msg.obj);
                    } else {
                        message = obtainMessage(CMD_SWITCH_ACCOUNT_INNER, msg.obj);
                    }
                    message.setData(bundle);
                    sendMessage(message);
                    transitionTo(switchingState);
                    return HANDLED;
                }
                // This is the only state that starts a silent login. Its MachineRefreshStCallback
                // reports back with the CMD_LOGIN_UPDATE_ST family, which only this state handles.
                case CMD_REFRESH_ST: {
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    Bundle bundle = msg.getData();
                    requestSilentLogin(bundle, callback);
                    return HANDLED;
                }
                // Same two-step pattern as login: the inner command is queued and runs once
                // LogoutingState is current, where the session is actually cleared.
                case CMD_LOGOUT: {
                    Bundle bundle = msg.getData();
                    Message message = obtainMessage(CMD_LOGOUT_INNER, msg.obj);
                    message.setData(bundle);
                    sendMessage(message);
                    transitionTo(logoutingState);
                    return HANDLED;
                }
                default:
                    return NOT_HANDLED;
            }
        }
    }

    /**
     * The old session stays until a new login succeeds. So failure and cancel here return to
     * LoginedState when a session exists, and to tourist otherwise.
     */
    public class SwitchingState extends State {

        @Override
        public void onEnter() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "enter switching state");
            }
        }

        @Override
        public void onExit() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "exit switching state");
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "SwitchingState processMessage:" + msg.what);
            }
            switch (msg.what) {
                // Login and logout requests wait until the switch ends. They are then replayed in
                // LoginedState or TouristState, depending on where the switch left the machine.
                case CMD_LOGIN:
                    //登录中，推迟登录消息
                    deferMessage(msg);
                    return HANDLED;
                case CMD_LOGOUT:
                    deferMessage(msg);
                    return HANDLED;
                // Authorization route. LoginedState chooses it when the bundle has a ticket, and
                // TouristState always uses it. Results return through MachineLoginCallback just
                // like a normal login.
                case CMD_SWITCH_ACCOUNT_INNER: {
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    Bundle bundle = msg.getData();
                    requestSwitchLogin(bundle, callback);
                    return HANDLED;
                }
                // As in LoginingState, the new account's info overwrites the old session before
                // LoginedState replays the message for the callback and the listener.
                case CMD_LOGIN_SUCCESS: {
                    Bundle bundle = msg.getData();
                    LoginInfo loginInfo = bundle.getParcelable("login_info");
                    sessionModel.updateSessionFromInfo(loginInfo);
                    transitionTo(loginedState);
                    deferMessage(msg);
                    return HANDLED;
                }
                case CMD_LOGIN_FAILED: {
                    Bundle bundle = msg.getData();
                    String accountType = bundle.getString("accountType");
                    String errMsg = bundle.getString("errorMessage");
                    int errCode = bundle.getInt("errorCode");
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginFailed(callback, accountType, errMsg, errCode);
                    transitionTo(sessionModel.hasSession() ? loginedState : touristState);
                    return HANDLED;
                }
                case CMD_LOGIN_CANCELLED: {
                    Bundle bundle = msg.getData();
                    String accountType = bundle.getString("accountType");
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginCancelled(callback, accountType);
                    transitionTo(sessionModel.hasSession() ? loginedState : touristState);
                    return HANDLED;
                }
                // A switch with no ticket, coming from LoginedState, lands here and opens the
                // normal login view.
                case CMD_LOGIN_INNER: {
                    Bundle bundle = msg.getData();
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    requestLoginView(bundle, callback);
                    return HANDLED;
                }
                // A refresh during a switch fails at once with -2, and the switch itself keeps
                // running.
                case CMD_REFRESH_ST: {
                    Bundle bundle = msg.getData();
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginFailed(callback, bundle.getString("accountType"),
                            ClientErrorResCode.getErrorMessage(-2),
                            -2);
                    return HANDLED;
                }
                default:
                    return NOT_HANDLED;
            }
        }
    }


    /**
     * Current only while a logout runs. It is entered only from LoginedState, and it leaves during
     * the CMD_LOGOUT_INNER message that was queued with that transition.
     */
    public class LogoutingState extends State {

        @Override
        public void onEnter() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "enter logouting state");
            }
        }

        @Override
        public void onExit() {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "exit logouting state");
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "LogoutingState processMessage:" + msg.what);
            }
            switch (msg.what) {
                // Both requests wait. After a successful logout they replay in TouristState, where
                // a login starts fresh and a second logout reports success at once. After a failed
                // logout they replay in LoginedState.
                case CMD_LOGIN:
                    //登出中，推迟登录消息
                    deferMessage(msg);
                    return HANDLED;
                case CMD_LOGOUT:
                    // logout command should not be sent on this state, defer it if received
                    deferMessage(msg);
                    return HANDLED;
                case CMD_LOGOUT_INNER: {
                    // The account data is copied into a Bundle before clearSession runs, so the
                    // reset message can still carry the account that was just logged out.
                    LoginInfo loginInfo = sessionModel.getLoginInfo();
                    Bundle outInfo = loginInfo.toBundle();

                    boolean ret = sessionModel.clearSession();

                    ILogoutCallback callback = (ILogoutCallback) msg.obj;
                    // On success the machine moves to tourist and reports success, then queues
                    // CMD_LOGOUT_RESET_STATUS. TouristState turns that message into the listener
                    // call with false.
                    if (ret) {
                        Message message = obtainMessage(CMD_LOGOUT_RESET_STATUS);
                        message.setData(outInfo);
                        transitionTo(touristState);
                        callbackLogoutSuccess(callback);
                        sendMessage(message);
                        if (ALog.isEnabled()) {
                            ALog.logVerbose(TAG, "callbackLogoutSuccess:" + ret);
                        }
                    } else {
                        // If clearing fails, the machine returns to LoginedState and the caller
                        // gets -108 with a null ucid.
                        transitionTo(loginedState);
                        callbackLogoutFailed(callback, null, -108);
                        if (ALog.isEnabled()) {
                            ALog.logInfo(TAG, "callbackLogoutFailed:" + ret);
                        }
                    }

                    return HANDLED;
                }
                case CMD_REFRESH_ST: {
                    Bundle bundle = msg.getData();
                    String accountType = bundle.getString("accountType");
                    ILoginCallback callback = (ILoginCallback) msg.obj;
                    callbackLoginFailed(callback, accountType,
                            ClientErrorResCode.getErrorMessage(-2),
                            -2);
                    return HANDLED;
                }
                default:
                    return NOT_HANDLED;
            }
        }
    }


    /**
     * Used for a first login from LoginingState and for no-ticket switches from SwitchingState.
     * The wrapper keeps the caller's callback so it travels along in the result messages.
     */
    private void requestLoginView(Bundle bundle, ILoginCallback callback) {
        if (ALog.isEnabled()) {
            ALog.logVerbose(TAG, "requestLoginView start");
        }
        loginRuntime.startLogin(bundle, new MachineLoginCallback(callback));
    }

    /**
     * Wrapped with MachineRefreshStCallback, so the results become update-ticket messages instead
     * of login messages and the state stays unchanged.
     */
    private void requestSilentLogin(Bundle bundle, ILoginCallback callback) {
        if (ALog.isEnabled()) {
            ALog.logVerbose(TAG, "requestSilentLogin start");
        }
        MachineRefreshStCallback refreshCallback = new MachineRefreshStCallback(callback);
        loginRuntime.startSilentLogin(bundle, refreshCallback);
    }

    /**
     * Uses the same MachineLoginCallback as a normal login, so a switch ends through
     * CMD_LOGIN_SUCCESS, CMD_LOGIN_FAILED or CMD_LOGIN_CANCELLED.
     */
    private void requestSwitchLogin(Bundle bundle, ILoginCallback callback) {
        if (ALog.isEnabled()) {
            ALog.logVerbose(TAG, "requestSwitchLogin start");
        }
        MachineLoginCallback loginCallback = new MachineLoginCallback(callback);
        loginRuntime.startAuthorization(bundle, loginCallback);
    }

    /**
     * All five callback helpers follow this shape. A null callback means nobody is waiting, so
     * nothing is posted. Otherwise the call is wrapped in a Runnable and handed to
     * ATaskExecutor.post instead of being invoked inside processMessage.
     */
    private void callbackLoginSuccess(ILoginCallback callback, final LoginInfo loginInfo) {
        if (callback == null) {
            return;
        }
        ATaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccess2(loginInfo);
            }
        });
    }

    private void callbackLoginFailed(ILoginCallback callback, final String accountType, final String message, final int errorCode) {
        if (callback == null) {
            return;
        }
        ATaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginFailed(accountType, message, errorCode);
            }
        });
    }

    /**
     * A cancel is delivered through the one-argument onLoginFailed overload, which the two
     * wrappers below also read as a cancel.
     */
    private void callbackLoginCancelled(ILoginCallback callback, final String accountType) {
        if (callback == null) {
            return;
        }
        ATaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginFailed(accountType);
            }
        });
    }

    private void callbackLogoutSuccess(ILogoutCallback callback) {
        if (callback == null) {
            return;
        }
        ATaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onLogoutSuccess();
            }
        });
    }

    /**
     * ucid is passed through as given; the only caller here passes null.
     */
    private void callbackLogoutFailed(ILogoutCallback callback, final String ucid, final int errorCode) {
        if (callback == null) {
            return;
        }
        ATaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onLogoutFailed(ucid, errorCode);
            }
        });
    }


    /**
     * Adapter handed to the runtime for logins and switches. Each result becomes a message that
     * carries the caller's callback in obj, so the caller is answered only after the current state
     * has processed that message.
     */
    class MachineLoginCallback implements ILoginCallback {
        final ILoginCallback callback;

        MachineLoginCallback(ILoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoginSuccess2(LoginInfo loginInfo) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "MachineLoginCallback onLoginSuccess, ucid: " + loginInfo.ucid);
            }
            sendLoginSuccess(loginInfo, callback);
        }

        /**
         * 登录失败.
         *
         * @param accountType 登录方式
         * @param message     描述信息
         * @param errorCode   错误码
         */
        @Override
        public void onLoginFailed(String accountType, String message, int errorCode) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "MachineLoginCallback onLoginFailed, errMsg: " + message + ", errCode:" + errorCode);
            }
            sendLoginFailed(accountType, message, errorCode, callback);
        }

        /**
         * The one-argument overload is the cancel signal, so it maps to CMD_LOGIN_CANCELLED rather
         * than to a failure.
         */
        @Override
        public void onLoginFailed(String accountType) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "MachineLoginCallback onLoginCancelled");
            }
            sendLoginCancelled(accountType, callback);
        }
    }

    /**
     * Adapter for silent refresh. It posts CMD_LOGIN_UPDATE_ST, CMD_LOGIN_UPDATE_ST_FAILED and
     * CMD_LOGIN_UPDATE_ST_CANCELED instead of the login result codes, so a refresh can update or
     * fail without any state transition.
     */
    class MachineRefreshStCallback implements ILoginCallback {
        final ILoginCallback callback;

        MachineRefreshStCallback(ILoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoginSuccess2(LoginInfo loginInfo) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "MachineRefreshStCallback onLoginSuccess, ucid: " + loginInfo.ucid);
            }
            // The key "login_info" must match the key that LoginedState reads for
            // CMD_LOGIN_UPDATE_ST.
            Bundle bundle = new Bundle();
            bundle.putParcelable("login_info", loginInfo);
            Message message = obtainMessage(CMD_LOGIN_UPDATE_ST, callback);
            message.setData(bundle);
            sendMessage(message);
        }

        /**
         * 登录失败.
         *
         * @param accountType 登录方式
         * @param errMsg      描述信息
         * @param errCode     错误码
         */
        @Override
        public void onLoginFailed(String accountType, String errMsg, int errCode) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "MachineRefreshStCallback onLoginFailed, errMsg: " + errMsg + ", errCode:" + errCode);
            }
            Bundle bundle = new Bundle();
            bundle.putString("accountType", accountType);
            bundle.putString("errorMessage", errMsg);
            bundle.putInt("errorCode", errCode);
            Message message = obtainMessage(CMD_LOGIN_UPDATE_ST_FAILED, callback);
            message.setData(bundle);
            sendMessage(message);
        }

        @Override
        public void onLoginFailed(String accountType) {
            if (ALog.isEnabled()) {
                ALog.logVerbose(TAG, "MachineRefreshStCallback onLoginCancelled");
            }
            // Only accountType is set, so LoginedState reads a null error message and errorCode 0
            // for a cancelled refresh.
            Bundle bundle = new BundleBuilder()
                    .putString("accountType", accountType)
                    .build();
            Message message = obtainMessage(CMD_LOGIN_UPDATE_ST_CANCELED, callback);
            message.setData(bundle);
            sendMessage(message);
        }
    }

    /**
     * 登录状态改为已登录 + 通知用户登录成功
     */
    private void sendLoginSuccess(LoginInfo loginInfo, ILoginCallback callback) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("login_info", loginInfo);
        // The caller's callback rides in obj. LoginingState or SwitchingState defers this same
        // message, and LoginedState later reads the callback from it.
        Message message = obtainMessage(CMD_LOGIN_SUCCESS, callback);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * 通知登录失败
     */
    private void sendLoginFailed(String accountType, String errMsg, int errCode, ILoginCallback callback) {
        // These keys must match the ones LoginingState and SwitchingState read when handling
        // CMD_LOGIN_FAILED.
        final Bundle bundle = new Bundle();
        bundle.putString("accountType", accountType);
        bundle.putString("errorMessage", errMsg);
        bundle.putInt("errorCode", errCode);
        Message message = obtainMessage(CMD_LOGIN_FAILED, callback);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * 通知登录取消
     *
     * @param accountType 登录方式
     */
    private void sendLoginCancelled(String accountType, ILoginCallback callback) {
        // A cancel carries only accountType, because the cancel handlers read nothing else.
        final Bundle bundle = new BundleBuilder()
                .putString("accountType", accountType)
                .build();
        Message message = obtainMessage(CMD_LOGIN_CANCELLED, callback);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * -------------------------------华丽分割线 CMD-----------------------------
     */
    private static final int CMD_LOGIN = 1;
    private static final int CMD_LOGOUT = 2;
    private static final int CMD_LOGOUT_RESET_STATUS = 3; // 复位登出状态

    /**
     * Results of a login view or an authorization, built by the send helpers above. LoginingState
     * and SwitchingState handle all three, and LoginedState handles SUCCESS again after it has
     * been deferred.
     */
    private static final int CMD_LOGIN_SUCCESS = 4;
    private static final int CMD_LOGIN_FAILED = 5;
    private static final int CMD_LOGIN_CANCELLED = 6;

    /**
     * Inner commands are sent by a state to itself just before a transition, so the state that
     * follows does the actual work.
     */
    private static final int CMD_LOGIN_INNER = 7;
    private static final int CMD_LOGOUT_INNER = 8; // immediate logout command

    private static final int CMD_SWITCH_ACCOUNT = 9;
    /**
     * A refresh only starts work in LoginedState. Its three results, codes 11 to 13, are built by
     * MachineRefreshStCallback and handled only there.
     */
    private static final int CMD_REFRESH_ST = 10;
    private static final int CMD_LOGIN_UPDATE_ST = 11;
    private static final int CMD_LOGIN_UPDATE_ST_FAILED = 12;
    private static final int CMD_LOGIN_UPDATE_ST_CANCELED = 13;
    /**
     * Built by TouristState, which defers it, and by LoginedState when the switch bundle has a
     * service ticket.
     */
    private static final int CMD_SWITCH_ACCOUNT_INNER = 14;


    private static final String TAG = "LoginStateMachine#";
    /**
     * A non-empty value under this key in a switch request selects the authorization route over
     * the login view.
     */
    private static final String KEY_SERVICE_TICKET = "service_ticket";
}
