/*
 * Receives the loaded user profile, which may be null, so check it first.
 */
package cn.brivovia.accountsdk.app.callback;

import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.core.model.UserProfile;

/**
 * 获取用户信息回调接口
 *
 */
public interface IUserProfileCallback {

    void onProfileLoaded(@Nullable UserProfile userProfile);

}
