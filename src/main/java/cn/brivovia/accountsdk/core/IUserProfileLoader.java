package cn.brivovia.accountsdk.core;

import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.core.model.UserProfile;

/**
 * 拉取用户资料后回调接口
 */
public interface IUserProfileLoader {

    /**
     * 数据拉取完成
     *
     * @param userProfile 用户资料
     */
    void onLoaded(@Nullable UserProfile userProfile);

}
