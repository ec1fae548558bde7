/*
 * Keeps one process-wide instance holding the configuration, a LoginSessionModel and a
 * LoginStateMachine, and exposes it through static methods. init, guarded by a volatile flag and a
 * class lock, builds the instance, installs the external listener, sets the log and task
 * executors, moves valid history login info into the session model and then starts the state
 * machine. login and logout become messages to the state machine, while session queries read the
 * session model. State changes reach the external listener through internalListener. With no
 * instance, most static methods throw RuntimeException, while recordEvent, getConfiguration and
 * clearSessionIfNotLoggedIn return quietly.
 */
package cn.brivovia.accountsdk.core;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.accountsdk.core.config.Configuration;
import cn.brivovia.accountsdk.core.config.IHistoryMigrationCallback;
import cn.brivovia.accountsdk.core.config.OnLoginStateChangeListener;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginSessionModel;
import cn.brivovia.accountsdk.core.util.ALog;
import cn.brivovia.accountsdk.core.util.ATaskExecutor;

public class LoginManager {

    /**
     * volatile lets the unlocked first check see the write made inside the lock, and it is set
     * only after initInternal finishes.
     */
    private static volatile boolean initialized = false;
    /**
     * Assigned at the start of initInternal, so static accessors stop throwing before the state
     * machine exists; login and logout also check stateMachine for that reason.
     */
    private static LoginManager instance;

    private Configuration configuration;
    private LoginSessionModel sessionModel;
    private LoginStateMachine stateMachine; //登录状态机
    /**
     * Reads externalListener at event time, so setLoginStateListener takes effect even after the
     * machine has started, and a null listener drops the event.
     */
    private OnLoginStateChangeListener internalListener = new OnLoginStateChangeListener() {
        @Override
        public void onLoginStateChanged(boolean isLogin, LoginInfo loginInfo) {
            if (externalListener != null) {
                externalListener.onLoginStateChanged(isLogin, loginInfo);
            }
        }
    };
    private OnLoginStateChangeListener externalListener;

    public LoginManager(@NonNull Configuration configuration) {
        this.configuration = configuration;
        // The state machine is not created here; startStateMachine builds it later around this
        // same session model.
        sessionModel = new LoginSessionModel(configuration.getStorageExecutor());
    }

    /**
     * 初始化登录管理
     */
    public static void init(@NonNull Configuration configuration) {
        // double check
        if (!initialized) {
            synchronized (LoginManager.class) {
                // The second check inside the lock stops two racing threads from both running
                // initInternal, and calls with a different configuration are ignored once one has
                // finished.
                if (!initialized) {
                    initInternal(configuration);
                    initialized = true;
                    if (ALog.isEnabled()) ALog.logVerbose("LoginManager", "init complete!");
                }
            }
        }
    }

    /**
     * @return 是否已初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The instance has to exist before setLoginStateListener runs, because that method throws when
     * instance is null.
     */
    private static void initInternal(Configuration configuration) {
        if (ALog.isEnabled()) ALog.logVerbose("LoginManager", "init beigin!");
        // 初始化单例对象
        instance = new LoginManager(configuration);

        // 设置登录状态改变监听器
        setLoginStateListener(configuration.getLoginStateChangeListener());

        // 初始化参数
        ALog.setLogExecutor(configuration.getLogExecutor());
        ATaskExecutor.setExecutor(configuration.getTaskExecutor());

        // 历史会话整理
        instance.migrateHistory(configuration.getHistoryMigrationCallback());

        // 会话状态机启动
        instance.startStateMachine(configuration);
    }

    /**
     * 当前会话是否有效
     */
    public static boolean isSessionValid() {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        return instance.sessionModel.hasSession();
    }

    /**
     * 当前是否正登入中
     */
    public static boolean isLoginInProgress() {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        return instance.stateMachine.isLoggingIn();
    }

    /**
     * 当前是否正登出中
     */
    public static boolean isLogoutInProgress() {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        return instance.stateMachine.isSwitching();
    }


    /**
     * 登录入口，获取登录Session用于用户中心化
     *
     * @param loginParams 登录等传参
     * @param callback    登录结果回调
     */
    public static void login(Bundle loginParams, ILoginCallback callback) {
        if (instance == null || instance.stateMachine == null) {
            throw new RuntimeException("not initialized");
        }
        // The default message code is 1; auto_login gives 10 and switch_login gives 9, and
        // auto_login wins when both are true. A null bundle keeps code 1.
        Message message = instance.stateMachine.obtainMessage(1, callback);
        if (loginParams != null) {
            if (loginParams.getBoolean("auto_login", false)) {
                message = instance.stateMachine.obtainMessage(10, callback);
            } else if (loginParams.getBoolean("switch_login", false)) {
                message = instance.stateMachine.obtainMessage(9, callback);
            }
        }
        // The bundle, which may be null, travels as message data and the callback as the message
        // object.
        message.setData(loginParams);
        message.sendToTarget();
    }

    /**
     * 获取登录相关信息
     */
    public static LoginInfo getLoginInfo() {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        return instance.sessionModel != null ? instance.sessionModel.getLoginInfo() : null;
    }


    /**
     * 注销登录
     *
     * @param callback 注销结果回调
     */
    public static void logout(ILogoutCallback callback) {
        if (instance == null || instance.stateMachine == null) {
            throw new RuntimeException("not initialized");
        }
        // Logout is queued to the state machine as code 2 with the callback attached.
        instance.stateMachine.sendMessage(2, callback);
    }

    /**
     * 设置登录状态改变监听器
     *
     * @param listener 监听器
     */
    public static void setLoginStateListener(OnLoginStateChangeListener listener) {
        if (instance == null) {
            throw new RuntimeException("not initialized");
        }
        instance.externalListener = listener;
    }

    /**
     * 记录错误信息
     */
    public static void recordEvent(int errorCode, String errorMessage) {
        if (instance == null) {
            return;
        }
        // The configured error handler takes the message first and the code second.
        instance.configuration.getLoginErrorHandler().onLoginError(errorMessage, errorCode);
    }

    /**
     * @return 获取配置对象
     */
    public static Configuration getConfiguration() {
        if (instance == null) {
            return null;
        }
        return instance.configuration;
    }


    /**
     * 不在登出过程中时直接清空会话
     */
    public static void clearSessionIfNotLoggedIn() {
        if (instance == null) {
            return;
        }
        // The session is left intact while the state machine is switching.
        if (!LoginManager.isLogoutInProgress()) {
            instance.sessionModel.clearSession();
        }
    }

    /**
     * 历史登录id信息迁移
     */
    private void migrateHistory(IHistoryMigrationCallback callback) {
        saveMigratedInfo(callback);
        sessionModel.getServiceTicket();
    }

    /**
     * 保存有效的历史登录信息
     */
    private void saveMigratedInfo(IHistoryMigrationCallback callback) {
        if (callback != null) {
            LoginInfo loginInfo = callback.getHistoryLoginInfo();
            // History info is accepted only with a non-zero ucid and a non-empty ticket; for
            // example, ucid 0 with any ticket is ignored.
            if (loginInfo != null && loginInfo.ucid != 0L && !TextUtils.isEmpty(loginInfo.serviceTicket)) {
                sessionModel.updateSessionFromInfo(loginInfo);
            }
        }
    }

    /**
     * 启动登录状态机
     *
     * @param configuration 配置
     */
    private void startStateMachine(Configuration configuration) {
        // The machine shares the session model and gets internalListener rather than the external
        // one, so later listener changes still reach it.
        stateMachine = new LoginStateMachine(sessionModel,
                configuration.getLoginRuntime(), internalListener);
        stateMachine.start();
    }
}
