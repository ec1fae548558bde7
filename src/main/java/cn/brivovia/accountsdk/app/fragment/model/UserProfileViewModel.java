/*
 * Layer between pages and the AccountController's profile operations. Each method looks up the
 * controller in AccountContext, forwards the request, and relays the answer to the caller's
 * listener, skipping a null listener. When the controller is missing, or for updateProfile its
 * UserProfileModel, no request is made and the listener gets -1 with "not init", or null info for
 * getNeedSetInfo. loadImageAndUpdateProfile runs an image-loading step before updateProfile.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountController;
import cn.brivovia.accountsdk.app.callback.IImageLoader;
import cn.brivovia.accountsdk.core.IUserProfileLoader;
import cn.brivovia.accountsdk.core.model.GetNeedSetInfo;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.network.bean.response.SuggestInfo;
import cn.brivovia.accountsdk.core.util.ATaskExecutor;

public class UserProfileViewModel extends BaseViewModel {

    /**
     * useCache is passed through unchanged. A null loader is allowed, and the fetched profile is
     * then dropped.
     */
    public void loadUserProfile(boolean useCache, final IUserProfileLoader loader) {
        AccountContext.getInstance().getAccountController().fetchUserProfile(useCache, new IUserProfileLoader() {
            @Override
            public void onLoaded(UserProfile userProfile) {
                if (loader != null) {
                    loader.onLoaded(userProfile);
                }
            }
        });
    }

    /**
     * Runs on ATaskExecutor, loads the avatar through the app's IImageLoader at 300 by 300, and
     * then updates the profile. A failed load, or no image loader, still sends the nickname with a
     * null bitmap, so the name update goes ahead without a picture.
     */
    public void loadImageAndUpdateProfile(final String ticket, final String imageUri, final String nickName, final int source, final UserProfileModel.IUserProfileUpdateListener listener) {

        ATaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                final IImageLoader imageLoader = AccountContext.getInstance().getImageLoader();
                if (imageLoader != null) {
                    imageLoader.loadImage(imageUri, 300, 300, new IImageLoader.ImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view, String reason) {
                            updateProfile(ticket, null, -1, nickName, 0, source, listener);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            updateProfile(ticket, bitmap, -1, nickName, 0, source, listener);
                        }
                    });
                } else {
                    updateProfile(ticket, null, -1, nickName, 0, source, listener);
                }
            }
        });
    }

    /**
     * Needs both the controller and its UserProfileModel; either one missing gives -1 and "not
     * init". Callers in this package pass ucid -1 and sex 0.
     */
    public void updateProfile(String ticket, final Bitmap bitmap, final long ucid, final String nickName, final int sex, final int source, final UserProfileModel.IUserProfileUpdateListener listener) {
        final AccountController accountController = AccountContext.getInstance().getAccountController();
        if (accountController == null) {
            if (listener != null) {
                listener.onUserProfileUpdateResult(-1, "not init");
            }
            return;
        }
        UserProfileModel userProfileModel = accountController.getUserProfileModel();
        if (userProfileModel == null) {
            if (listener != null) {
                listener.onUserProfileUpdateResult(-1, "not init");
            }
            return;
        }

        userProfileModel.updateUserInfo(ticket, bitmap, ucid, nickName, sex, source, new UserProfileModel.IUserProfileUpdateListener() {
            @Override
            public void onUserProfileUpdateResult(int code, String errMsg) {
                if (listener != null) {
                    listener.onUserProfileUpdateResult(code, errMsg);
                }
            }
        });
    }

    /**
     * Calls the controller directly with source fixed at 2; only a missing controller is checked.
     */
    public void updateProfileImage(Bitmap bitmap, long ucid, String avatarUri, int sex, final UserProfileModel.IUserProfileUpdateListener listener) {
        final AccountController accountController = AccountContext.getInstance().getAccountController();
        if (accountController == null) {
            if (listener != null) {
                listener.onUserProfileUpdateResult(-1, "not init");
            }
            return;
        }
        accountController.updateUserProfileInfo(bitmap, ucid, avatarUri, sex, 2, new UserProfileModel.IUserProfileUpdateListener() {
            @Override
            public void onUserProfileUpdateResult(int code, String errMsg) {
                if (listener != null) {
                    listener.onUserProfileUpdateResult(code, errMsg);
                }
            }
        });
    }

    /**
     * A missing controller answers -1, "not init" and a null SuggestInfo.
     */
    public void getSuggestInfo(final UserProfileModel.GetSuggestInfoListener listener) {
        final AccountController accountController = AccountContext.getInstance().getAccountController();
        if (accountController == null) {
            if (listener != null) {
                listener.onSuggestInfoResult(-1, "not init", null);
            }
            return;
        }

        accountController.getSuggestInfo(new UserProfileModel.GetSuggestInfoListener() {
            @Override
            public void onSuggestInfoResult(int what, String message, SuggestInfo info) {
                if (listener != null) {
                    listener.onSuggestInfoResult(what, message, info);
                }
            }
        });
    }

    /**
     * The ticket and cache flag are passed through unchanged. A missing controller answers with
     * null info.
     */
    public void getNeedSetInfo(String thirdAccountTicket, boolean needCache, final UserProfileModel.GetNeedSetInfoListener listener) {
        final AccountController accountController = AccountContext.getInstance().getAccountController();
        if (accountController == null) {
            if (listener != null) {
                listener.onNeedSetInfoResult(null);
            }
            return;
        }

        accountController.getNeedSetInfo(thirdAccountTicket, needCache, new UserProfileModel.GetNeedSetInfoListener() {
            @Override
            public void onNeedSetInfoResult(GetNeedSetInfo info) {
                if (listener != null) {
                    listener.onNeedSetInfoResult(info);
                }
            }
        });
    }
}
