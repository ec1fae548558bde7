/*
 * Sends a LoginParam to the matching login flow and fetches the user profile after login. login
 * creates one MainLoginViewModel on first use and routes by loginType to it or to its phone,
 * password or third-party sub-models. fetchUserProfile either registers the loader with the
 * controller for the current account or fetches the profile by service ticket, saving the account
 * in the background. onResume and onStop toggle isStopped, which holds back the fetched-profile
 * callback while stopped.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.support.annotation.NonNull;
import android.util.Log;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountController;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.IUserProfileLoader;
import cn.brivovia.accountsdk.core.model.BeanConverter;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.sync.AccountInfo;

public class LoggingViewModel extends BaseViewModel {

    private MainLoginViewModel mainModel;
    /**
     * Set in onStop and cleared in onResume. While it is true, a profile fetched by ticket still
     * gets its account saved, but the loader is not called.
     */
    private boolean isStopped;

    public LoggingViewModel() {}

    /**
     * QQ and WECHAT share the token-exchange path. Any type not listed is only logged as a
     * warning, and the callback is never called.
     */
    public void login(@NonNull LoginParam param, @NonNull ILoginCallback callback) {
        if (mainModel == null) {
            mainModel = new MainLoginViewModel();
        }

        switch (param.loginType) {
            case ST:
                mainModel.login(param, callback);
                break;
            case PHONE:
                mainModel.getPhoneLoginModel().loginWithParam(param, callback);
                break;
            case UC:
                mainModel.getPwdLoginModel().loginWithPassword(param, callback);
                break;
            case QQ:
            case WECHAT:
                mainModel.getThirdPartyLoginModel().exchangeThirdPartyToken(param, callback);
                break;
            case MOBILE_AUTH:
                mainModel.getThirdPartyLoginModel().exchangeMobileAuthToken(param, callback);
                break;
            default:
                Log.w("LoggingViewModel", "unknown logging: " + param.toString());
        }
    }

    /**
     * With no controller the loader receives null straight away. loginInfo must be non-null, since
     * isCurrentAccount is called on it.
     */
    public void fetchUserProfile(final LoginInfo loginInfo, final IUserProfileLoader loader) {
        AccountController accountController = AccountContext.getInstance().getAccountController();
        if (accountController == null) {
            if (loader != null) {
                loader.onLoaded(null);
            }
            return;
        }
        // For the current account the loader is handed to the controller, so the isStopped check
        // below does not apply to it.
        if (loginInfo.isCurrentAccount()) {
            accountController.registerProfileLoader(loader);
        } else {
            accountController.fetchUserProfileById(loginInfo.serviceTicket, new IUserProfileLoader() {
                @Override
                public void onLoaded(UserProfile profile) {
                    if (profile != null) {
                        saveAccount(loginInfo, profile);
                    }
                    if (!isStopped && loader != null) {
                        loader.onLoaded(profile);
                    }
                }
            });
        }
    }

    /**
     * Builds the stored account from the login info on a background task and copies three profile
     * fields into it: mobile as the login name, avatar URI as extra info and third-party nickname
     * as the old account key. The controller is looked up again inside the task, and the save is
     * skipped if none is registered.
     */
    private void saveAccount(final LoginInfo loginInfo, final UserProfile profile) {
        TaskPool.execute(TaskMode.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                AccountController controller = AccountContext.getInstance().getAccountController();
                if (controller != null) {
                    AccountInfo accountInfo = BeanConverter.toAccountInfo(loginInfo);
                    accountInfo.setLoginName(profile.mobile);
                    accountInfo.setExtraInfo(profile.thirdPartyAvatarUri);
                    accountInfo.setOldAccountKey(profile.thirdPartyNickName);
                    controller.saveAccountInfo(accountInfo);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }
}
