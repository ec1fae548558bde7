/*
 * Adapts the app-facing account API to a core AccountManager. init turns an AccountConfiguration
 * into a core Configuration, wrapping the app's storage executor, history-migration callback and
 * state listener in core-side adapters. After that, most methods forward to accountManager. Core
 * login-state changes come back through the listener passed to the builder, are converted to
 * AccountStates with an AccountLoginInfo, and reach the app listener stored by init. The profile
 * methods check isInitialized first and then do nothing, return null or report failure to their
 * callback, while the other methods forward without checking.
 */
package cn.brivovia.accountsdk.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.adapter.impl.DefaultStorageExecutorImpl;
import cn.brivovia.accountsdk.app.adapter.impl.DefaultTaskExecutorImpl;
import cn.brivovia.accountsdk.app.adapter.impl.LogExecutorImpl;
import cn.brivovia.accountsdk.app.adapter.impl.LoginErrorHandlerImpl;
import cn.brivovia.accountsdk.app.adapter.impl.LoginRuntimeImpl;
import cn.brivovia.accountsdk.app.callback.AccountHistoryMigrationCallback;
import cn.brivovia.accountsdk.app.callback.AccountLoginInfo;
import cn.brivovia.accountsdk.app.callback.AccountLoginType;
import cn.brivovia.accountsdk.app.callback.AccountStates;
import cn.brivovia.accountsdk.app.callback.IAccountStorageExecutor;
import cn.brivovia.accountsdk.app.callback.OnAccountStateChangeListener;
import cn.brivovia.accountsdk.app.config.AccountConfiguration;
import cn.brivovia.accountsdk.core.AccountManager;
import cn.brivovia.accountsdk.core.IAccountSyncCallback;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.ILogoutCallback;
import cn.brivovia.accountsdk.core.IUserProfileLoader;
import cn.brivovia.accountsdk.core.config.Configuration;
import cn.brivovia.accountsdk.core.config.IHistoryMigrationCallback;
import cn.brivovia.accountsdk.core.config.IStorageExecutor;
import cn.brivovia.accountsdk.core.config.OnLoginStateChangeListener;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.sync.AccountInfo;
import cn.brivovia.accountsdk.core.util.ALog;

public class AccountController {

    /**
     * Null until init runs, and stays null when the configuration supplies no listener;
     * notifyAccountState checks for that.
     */
    @Nullable
    private OnAccountStateChangeListener accountStateListener;

    /**
     * One manager per controller, created with the controller and configured later by init.
     */
    private AccountManager accountManager = new AccountManager();

    /**
     * Package-private, so only code in this package can create a controller.
     */
    AccountController() {

    }

    /**
     * An app-supplied executor takes priority, and each call is forwarded one-to-one under its own
     * method name. Without one, a default executor built on the context is used.
     */
    private IStorageExecutor createStorageExecutor(Context context, final IAccountStorageExecutor storageExecutor) {
        IStorageExecutor executor;
        if (storageExecutor != null) {
            executor = new IStorageExecutor() {
                @Override
                public String getString(String key, String defValue) {
                    return storageExecutor.getStoredValue(key, defValue);
                }

                @Override
                public boolean putString(String key, String value) {
                    return storageExecutor.saveValue(key, value);
                }

                @Override
                public boolean remove(String key) {
                    return storageExecutor.removeValue(key);
                }
            };
        } else {
            executor = new DefaultStorageExecutorImpl(context);
        }
        return executor;
    }

    /**
     * Returns true whenever accountManager.init returns normally. A second call replaces the app
     * listener and passes a new configuration to accountManager.init.
     */
    public boolean init(@NonNull AccountConfiguration builder) {
        final Context context = builder.getContext();
        IStorageExecutor storageExecutor = createStorageExecutor(context, builder.getStorageExecutor());

        accountStateListener = builder.getAccountStateListener();
        AccountHistoryMigrationCallback historyMigrationCallback = builder.getHistoryMigrationCallback();

        Configuration configuration = new Configuration.Builder(context)
                .setEnabled(builder.isAutoLogin())
                .setLoginRuntime(new LoginRuntimeImpl())
                .setLogExecutor(new LogExecutorImpl())
                .setLoginErrorHandler(new LoginErrorHandlerImpl())
                .setTaskExecutor(new DefaultTaskExecutorImpl())
                .setStorageExecutor(storageExecutor)
                .setHistoryMigrationCallback(new HistoryMigrationCallback(historyMigrationCallback))
                .setLoginStateChangeListener(new OnLoginStateChangeListener() {
                    @Override
                    public void onLoginStateChanged(boolean loggedIn, LoginInfo loginInfo) {
                        AccountLoginInfo accountLoginInfo = null;
                        if (loginInfo != null) {
                            accountLoginInfo = new AccountLoginInfo(loginInfo.ucid, loginInfo.loginType,
                                    loginInfo.accountId, loginInfo.serviceTicket, loginInfo.newAccount);
                        }
                        AccountStates states = loggedIn ? AccountStates.Login : AccountStates.NotLogin;
                        notifyAccountState(states, accountLoginInfo);
                    }
                })
                .build();

        accountManager.init(configuration);

        return true;
    }

    public void getSuggestInfo(UserProfileModel.GetSuggestInfoListener infoListener) {
        accountManager.getSuggestInfo(infoListener);
    }

    public void getNeedSetInfo(String accessToken, boolean checkAll, UserProfileModel.GetNeedSetInfoListener infoListener) {
        accountManager.getNeedSetInfo(accessToken, checkAll, infoListener);
    }

    /**
     * Does nothing before init or when no listener was configured.
     */
    private void notifyAccountState(AccountStates accountStates, AccountLoginInfo loginInfo) {
        if (accountStateListener != null) {
            accountStateListener.onAccountStateChanged(accountStates, loginInfo);
        }
    }

    public boolean isInitialized() {
        return accountManager.isInitialized();
    }

    public void login(Bundle bundle, ILoginCallback callback) {
        // Missing bundle keys store an empty string. A null bundle leaves the values from an
        // earlier login in AccountContext.
        if (bundle != null) {
            AccountContext.getInstance().setLoginFrom(bundle.getString("login_from", ""));
            AccountContext.getInstance().setLoginDatagram(bundle.getString("login_datagram", ""));
        }

        // 上报一次登录状态
        StatService.reportAccountName(AccountContext.getInstance().getLoginFrom(),
                isLoggedIn());

        accountManager.login(bundle, callback);
    }

    public boolean isLoggedIn() {
        return accountManager.isLoggedIn();
    }

    public boolean isSessionValid() {
        return accountManager.isLoginInProgress();
    }

    public boolean isTokenExpired() {
        return accountManager.isLogoutInProgress();
    }

    public void logout(ILogoutCallback callback) {
        accountManager.logout(callback);
    }

    /**
     * Ignored before init.
     */
    public void updateUserProfile(UserProfile userProfile) {
        if (!accountManager.isInitialized()) {
            return;
        }
        accountManager.setUserProfile(userProfile);
    }

    /**
     * Hands the loader to loadUserProfile; before init it returns without ever calling the loader.
     */
    public void registerProfileLoader(IUserProfileLoader profileLoader) {
        if (!accountManager.isInitialized()) {
            return;
        }
        accountManager.loadUserProfile(profileLoader);
    }

    /**
     * Returns null before init instead of reaching the manager.
     */
    public UserProfile getUserProfile() {
        if (accountManager.isInitialized()) {
            return accountManager.getUserProfile();
        }
        return null;
    }

    /**
     * 刷新并获取用户身份信息
     * @param profileLoader callback invoked with the loaded profile, or with null when not initialized
     */
    @NonNull
    public void fetchUserProfile(boolean needBaseInfo, IUserProfileLoader profileLoader) {
        if (!accountManager.isInitialized()) {
            if (ALog.isEnabled()) {
                ALog.logDebug("", "invoke init or login first!");
            }
            if (profileLoader != null) {
                profileLoader.onLoaded(null);
            }
            return;
        }
        // needBaseInfo is forwarded unchanged to the manager's profile load.
        accountManager.loadUserProfile(needBaseInfo, profileLoader);
    }

    /**
     * 获取其它用户的信息
     */
    public void fetchUserProfileById(String ucid, IUserProfileLoader profileLoader) {
        if (!accountManager.isInitialized()) {
            if (ALog.isEnabled()) {
                ALog.logDebug("", "invoke init or login first!");
            }
            if (profileLoader != null) {
                profileLoader.onLoaded(null);
            }
            return;
        }
        // Loads the profile of the given ucid, always passing true as the first argument.
        accountManager.loadUserProfileFrom(true, ucid, profileLoader);
    }

    /**
     * 更新用户信息基本信息
     */
    public void updateUserProfileInfo(final Bitmap avatar, long time, final String nickName,
                                      int sex, int avatarSrc, final UserProfileModel.IUserProfileUpdateListener listener) {
        if (!accountManager.isInitialized()) {
            if (ALog.isEnabled()) {
                ALog.logDebug("", "invoke init or login first!");
            }
            if (listener != null) {
                // Before init, the caller receives result code -1 with the message "not init".
                listener.onUserProfileUpdateResult(-1, "not init");
            }
            return;
        }
        // The caller's listener is wrapped so it always hears the result first. Only result code 1
        // also fires state events: UserAvatarUpdate when an avatar was given and
        // UserNicknameUpdate when a nickname was given. Updating both therefore fires two events.
        accountManager.updateUserProfile(avatar, time, nickName, sex, avatarSrc, new UserProfileModel.IUserProfileUpdateListener() {
            @Override
            public void onUserProfileUpdateResult(int resultCode, String msg) {
                if (listener != null) {
                    listener.onUserProfileUpdateResult(resultCode, msg);
                }
                if (resultCode == 1) {
                    if (avatar != null) {
                        notifyAccountState(AccountStates.UserAvatarUpdate, null);
                    }
                    if (!TextUtils.isEmpty(nickName)) {
                        notifyAccountState(AccountStates.UserNicknameUpdate, null);
                    }
                }
            }
        });
    }

    public LoginInfo getLoginInfo() {
        return accountManager.getLoginInfo();
    }

    public UserProfileModel getUserProfileModel() {
        return accountManager.getProfileModel();
    }

    public void syncAccount(boolean shouldCheckConnection, IAccountSyncCallback callback) {
        accountManager.syncAccounts(shouldCheckConnection, callback);
    }

    public void syncAccountAsync(boolean shouldCheckConnection, IAccountSyncCallback callback) {
        accountManager.fetchAccounts(shouldCheckConnection, callback);
    }

    public boolean checkAccountState() {
        return accountManager.isAccountSyncReady();
    }

    /**
     * 设置登录信息
     */
    public void saveLoginInfo(LoginInfo loginInfo) {
        // Any exception from syncLoginInfo is printed and swallowed, so the caller gets no sign of
        // failure.
        try {
            accountManager.syncLoginInfo(loginInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAccountInfo(AccountInfo accountInfo) {
        // Failures are swallowed in the same way as in saveLoginInfo.
        try {
            accountManager.syncAccountInfo(accountInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the core access to the app's history data. A null app callback makes both methods
     * return null.
     */
    class HistoryMigrationCallback implements IHistoryMigrationCallback {

        final AccountHistoryMigrationCallback callback;

        HistoryMigrationCallback(AccountHistoryMigrationCallback callback) {
            this.callback = callback;
        }

        @Override
        public LoginInfo getHistoryLoginInfo() {
            if (callback != null) {
                // A null AccountLoginInfo from the app means there is no history login, so null is
                // returned.
                AccountLoginInfo info = callback.getLoginInfo();
                if (info != null) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.newAccount = info.isNewAccount();
                    loginInfo.serviceTicket = info.getToken();
                    loginInfo.ucid = info.getUserId();
                    loginInfo.accountId = info.getAccountName();
                    loginInfo.loginType = AccountLoginType.toLoginType(info.getLoginType());
                    // lastLoginTime is not taken from the app's info; it is stamped with the
                    // current time at conversion.
                    loginInfo.lastLoginTime = System.currentTimeMillis();

                    return loginInfo;
                }
            }
            return null;
        }

        @Override
        public String getHistoryValue(String key) {
            if (callback != null) {
                // Forwards the key unchanged and returns the app's value.
                return callback.getHistoryValue(key);
            }
            return null;
        }
    }
}
