/*
 * Gives apps one entry point that combines LoginManager's static session API, a UserProfileModel
 * for profile data and an AccountSyncHelper for stored account lists. init must run first: it
 * initializes LoginManager and creates the model and the helper, and until then getProfileModel
 * returns null and the sync methods report an error or do nothing. Each profile operation checks
 * the session, takes the service ticket from LoginInfo and hands it to the model. Every profile
 * result, including early failures, reaches the caller through ATaskExecutor.post. Account sync
 * work runs inside ATaskExecutor.execute and calls its callback from that task.
 */
package cn.brivovia.accountsdk.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.core.config.Configuration;
import cn.brivovia.accountsdk.core.model.BeanConverter;
import cn.brivovia.accountsdk.core.model.GetNeedSetInfo;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.network.bean.response.SuggestInfo;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.sync.AccountInfo;
import cn.brivovia.accountsdk.core.sync.AccountSyncHelper;
import cn.brivovia.accountsdk.core.util.ATaskExecutor;
import cn.brivovia.accountsdk.library.network.common.ClientErrorResCode;

import java.util.List;

/**
 * 账号管理类
 */
public class AccountManager {

    //通用资料业务
    private UserProfileModel profileModel;
    //带过渡账号包
    private AccountSyncHelper syncHelper;

    /**
     * LoginManager.init only acts on its first call, but this method builds a new profile model
     * and sync helper on every call, so a second init replaces them while LoginManager keeps its
     * first configuration.
     */
    public void init(@NonNull Configuration configuration) {
        // 初始化，配置参数注入
        LoginManager.init(configuration);
        // Uses the configuration's storage executor, the same source LoginManager passes to its
        // LoginSessionModel on first init.
        profileModel = new UserProfileModel(configuration.getStorageExecutor());
        boolean enabled = configuration.isEnabled();
        // After this line syncHelper is non-null, so the null checks in the sync methods only take
        // effect before init.
        syncHelper = new AccountSyncHelper(configuration.getContext(), enabled);
    }

    public boolean isInitialized() {
        return LoginManager.isInitialized();
    }

    /**
     * LoginManager turns the bundle's auto_login and switch_login flags into different state
     * machine messages.
     */
    public void login(Bundle params, final ILoginCallback callback) {
        LoginManager.login(params, callback);
    }

    public void logout(ILogoutCallback callback) {
        // Cached profiles are cleared synchronously before the logout message is queued, so they
        // are gone whatever the logout callback later reports.
        getProfileModel().clearAllCaches();
        LoginManager.logout(callback);
    }

    public void setUserProfile(UserProfile userProfile) {
        getProfileModel().setUserProfile(userProfile);
    }

    /**
     * 远程异步拉取用户资料
     */
    public void loadUserProfile(final IUserProfileLoader loader) {
        // Unlike the two-argument overload, this skips the session check and passes refresh false
        // with an empty ticket string straight to the model.
        loadUserProfileFrom(false, "", loader);
    }

    /**
     * 获取当前会话已缓存用户资料
     */
    public UserProfile getUserProfile() {
        // Reads only what the model already holds and triggers no network request.
        return getProfileModel().getUserProfile();
    }

    /**
     * 远程异步拉取用户资料
     */
    public void loadUserProfile(final boolean refresh, final IUserProfileLoader loader) {
        // 未登录及登录信息异常
        if (!isLoggedIn()) {
            // The null result is posted rather than called inline, so the loader is reached
            // through the executor on both the failure path and the success path.
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    loader.onLoaded(null);
                }
            });
            return;
        }
        // A valid session can still yield null LoginInfo, and that case gets the same null result.
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null) {
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    loader.onLoaded(null);
                }
            });
            return;
        }

        loadUserProfileFrom(refresh, loginInfo.serviceTicket, loader);
    }

    /**
     * 远程异步拉取指定ServiceTicket用户资料
     */
    public void loadUserProfileFrom(final boolean refresh, String st, final IUserProfileLoader loader) {
        // The model may call back on any thread, so the result is posted again before the caller's
        // loader sees it.
        getProfileModel().loadUserProfile(refresh, st, new IUserProfileLoader() {
            @Override
            public void onLoaded(final UserProfile userProfile) {
                ATaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        loader.onLoaded(userProfile);
                    }
                });
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param faceBitmap       头像对象
     * @param birthdayTime     出生日期时间值
     * @param nickName         昵称
     * @param sex              性别
     * @param constellationIdx 星座
     * @param listener         回调
     */
    public void updateUserProfile(final Bitmap faceBitmap,
                                  long birthdayTime,
                                  final String nickName,
                                  final int sex,
                                  int constellationIdx,
                                  final UserProfileModel.IUserProfileUpdateListener listener) {
        // A missing session reports code -2 and a missing LoginInfo reports -9999, each with the
        // message ClientErrorResCode gives for that code.
        if (!isLoggedIn()) {
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUserProfileUpdateResult(-2, ClientErrorResCode.getErrorMessage(-2));
                }
            });
            return;
        }
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null) {
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUserProfileUpdateResult(-9999, ClientErrorResCode.getErrorMessage(-9999));
                }
            });
            return;
        }

        // The model's code and message are posted unchanged to the caller's listener.
        getProfileModel().updateUserInfo(loginInfo.serviceTicket, faceBitmap, birthdayTime, nickName, sex, constellationIdx, new UserProfileModel.IUserProfileUpdateListener() {
            @Override
            public void onUserProfileUpdateResult(final int code, final String msg) {
                ATaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUserProfileUpdateResult(code, msg);
                    }
                });
            }
        });
    }

    /**
     * Returns null until init has run.
     */
    public UserProfileModel getProfileModel() {
        return profileModel;
    }

    /**
     * 获取资料建议信息
     */
    public void getSuggestInfo(final UserProfileModel.GetSuggestInfoListener listener) {
        // 未登录及登录信息异常
        if (!isLoggedIn()) {
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // On failure the suggestion object is null, and the codes follow the same -2
                    // and -9999 scheme as updateUserProfile.
                    listener.onSuggestInfoResult(-2, ClientErrorResCode.getErrorMessage(-2), null);
                }
            });
            return;
        }
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null) {
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuggestInfoResult(-9999, ClientErrorResCode.getErrorMessage(-9999), null);
                }
            });
            return;
        }

        getProfileModel().getSuggestInfo(loginInfo.serviceTicket, new UserProfileModel.GetSuggestInfoListener() {
            @Override
            public void onSuggestInfoResult(final int resultCode, final String resultMsg, final SuggestInfo suggestInfo) {
                ATaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuggestInfoResult(resultCode, resultMsg, suggestInfo);
                    }
                });
            }
        });
    }

    /////////////////////////////////////////// 账号过渡兼容 /////////////////////////////////////////////////

    public boolean isLoggedIn() {
        // Throws RuntimeException when LoginManager has not been initialized, and so do the other
        // profile entry points that call it.
        return LoginManager.isSessionValid();
    }

    public boolean isLoginInProgress() {
        return LoginManager.isLoginInProgress();
    }

    public boolean isLogoutInProgress() {
        // Logout is in progress while the state machine reports that it is switching.
        return LoginManager.isLogoutInProgress();
    }

    public LoginInfo getLoginInfo() {
        return LoginManager.getLoginInfo();
    }

    /**
     * 获取已登录过的账号列表
     */
    public void syncAccounts(final boolean fetchNext, @NonNull final IAccountSyncCallback callback) {
        if (syncHelper == null) {
            // Before init the error goes to the callback synchronously on the caller's thread,
            // with code -1 and an empty message.
            callback.onSyncError(-1, "");
            return;
        }
        // The callback is invoked directly inside the task and is not re-posted, so it runs on
        // whatever thread the task executor uses.
        ATaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<AccountInfo> accountInfos = syncHelper.loadAccounts(fetchNext);
                callback.onSyncSuccess(accountInfos);
                // The stat is recorded after the callback and gets the list size, or 0 for a null
                // list; for example, three accounts give setSourceCode(3).
                StatService.setSourceCode(accountInfos == null ? 0 : accountInfos.size());
            }
        });
    }


    // 获取账号配置文件信息
    public void fetchAccounts(final boolean fetchNext, @NonNull final IAccountSyncCallback callback) {
        if (syncHelper == null) {
            callback.onSyncError(-1, "");
            return;
        }
        ATaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Differs from syncAccounts only in asking the helper for its local accounts.
                List<AccountInfo> accountInfos = syncHelper.loadLocalAccounts(fetchNext);
                callback.onSyncSuccess(accountInfos);
                StatService.setSourceCode(accountInfos == null ? 0 : accountInfos.size());
            }
        });
    }

    public boolean isAccountSyncReady() {
        // Reports false before init and otherwise depends on the helper having a local cache.
        if (syncHelper == null) {
            return false;
        }
        return syncHelper.hasLocalCache();
    }

    /**
     * @param loginInfo 同步登录完成后数据到账号管理系统
     */
    public void syncLoginInfo(LoginInfo loginInfo) {
        if (syncHelper == null) {
            return;
        }
        // Converts the login result into the helper's AccountInfo form before it is saved, and
        // does nothing before init.
        AccountInfo accountInfo = BeanConverter.toAccountInfo(loginInfo);
        syncHelper.saveAccount(accountInfo);
    }

    /**
     * 同步昵称头像信息到账号管理系统
     */
    public void syncAccountInfo(AccountInfo accountInfo) {
        if (syncHelper == null) {
            return;
        }
        syncHelper.saveAccount(accountInfo);
    }


    /**
     * 获取需要用户设置而未设置的信息
     */
    public void getNeedSetInfo(String keyValues,
                               final boolean fetchRemote,
                               final UserProfileModel.GetNeedSetInfoListener listener) {
        // 未登录及登录信息异常
        if (!isLoggedIn()) {
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // On either failure the listener gets null, with no error code.
                    listener.onNeedSetInfoResult(null);
                }
            });
            return;
        }
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null) {
            ATaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNeedSetInfoResult(null);
                }
            });
            return;
        }

        // The two overloads share one path: this one resolves the current session's ticket first.
        getNeedSetInfo(keyValues, fetchRemote, loginInfo.serviceTicket, listener);
    }

    /**
     * 获取指定账号需要用户设置而未设置的信息
     */
    public void getNeedSetInfo(String keyValues,
                               final boolean fetchRemote,
                               String st,
                               final UserProfileModel.GetNeedSetInfoListener listener) {

        // This overload performs no session check, so a caller can query any ticket; the result is
        // posted before the listener sees it.
        getProfileModel().loadNeedSetInfo(keyValues, fetchRemote, st, new UserProfileModel.GetNeedSetInfoListener() {
            @Override
            public void onNeedSetInfoResult(final GetNeedSetInfo info) {
                ATaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNeedSetInfoResult(info);
                    }
                });
            }
        });
    }
}
