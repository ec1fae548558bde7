/*
 * Keeps the signed-in user's session in SharedPreferences through SPUtils. The token lives in the
 * default file and is cached in a static field, while the login flag, id, profile fields and coin
 * balance live in the sp_login file. isLogin needs both a stored token and a true login flag, and
 * logout empties the token and clears the whole sp_login file.
 */
package com.quasanex.game.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.event.UserCoinEvent;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import org.greenrobot.eventbus.EventBus;

public class LoginControl {
    protected static String token;

    public static void setToken(String mToken) {
        // Empty or null tokens are ignored, so they cannot overwrite an existing token.
        if (!TextUtils.isEmpty(mToken)) {
            token = mToken;
            SPUtils.getInstance().put("key_user_token", token);
        }
    }

    public static String getToken() {
        // Falls back to the stored token when the cache is empty, returning an empty string if
        // none was saved.
        if (TextUtils.isEmpty(token)) {
            return SPUtils.getInstance().getString("key_user_token", "");
        }
        return token;
    }

    public static void setLogin(boolean isLogin) {
        // The true argument makes SPUtils commit synchronously instead of applying the write in
        // the background.
        SPUtils.getInstance("sp_login").put("key_user_login", isLogin, true);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) && SPUtils.getInstance("sp_login").getBoolean("key_user_login", false);
    }

    public static void setUserId(String userId) {
        // The id is also handed to ZKYSdkHelper before being stored.
        ZKYSdkHelper.setUcid(userId);
        SPUtils.getInstance("sp_login").put("key_user_id", userId, true);
    }

    public static String getUserId() {
        return SPUtils.getInstance("sp_login").getString("key_user_id", "");
    }

    public static void setNickname(String name) {
        SPUtils.getInstance("sp_login").put("key_user_nickname", name);
    }

    public static String getNickname() {
        return SPUtils.getInstance("sp_login").getString("key_user_nickname", "");
    }

    public static void setMobile(String mobile) {
        SPUtils.getInstance("sp_login").put("key_user_mobile", mobile);
    }

    public static String getMobile() {
        return SPUtils.getInstance("sp_login").getString("key_user_mobile", "");
    }

    public static void setAvatar(String avatar) {
        SPUtils.getInstance("sp_login").put("key_user_avatar", avatar);
    }

    public static String getAvatar() {
        return SPUtils.getInstance("sp_login").getString("key_user_avatar",
                "https://static.example/upload/admin/20190625/d80cd6e942d6642ade281c88bcdb8094.jpg");
    }

    public static void setCoin(float coin) {
        SPUtils.getInstance("sp_login").put("key_user_coin", coin);
    }

    /**
     * Adds changeCoin to the stored balance through BaseTextUtil.add, saves the total and posts a
     * UserCoinEvent; for example 10.5 plus -2 stores and posts 8.5. On any exception the stored
     * balance is returned unchanged.
     */
    public static float updateCoin(float changeCoin) {
        try {
            float updateCoin = BaseTextUtil.add(getCoin(), changeCoin);
            setCoin(updateCoin);
            EventBus.getDefault().post(new UserCoinEvent(updateCoin));
            return updateCoin;
        } catch (Exception e) {
            e.printStackTrace();
            return getCoin();
        }
    }

    public static float getCoin() {
        return SPUtils.getInstance("sp_login").getFloat("key_user_coin", 0.00f);
    }

    /**
     * Clearing the static token matters because getToken prefers it over the stored value.
     */
    public static void logout() {
        token = null;
        SPUtils.getInstance().put("key_user_token", "");
        SPUtils.getInstance("sp_login").clear(true);
    }
}
