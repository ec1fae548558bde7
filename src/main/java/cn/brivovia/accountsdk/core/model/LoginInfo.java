/*
 * Carries the result of a login between components: identity (ucid, accountId), the service
 * ticket, login type, app and channel, and a string map of extras reached through typed accessors.
 * It travels either as a Parcel, written field by field in a fixed order, or inside a Bundle that
 * holds a few flat keys plus the whole parcelled object. isCurrentAccount checks it against the
 * controller's current login by ucid alone.
 */
package cn.brivovia.accountsdk.core.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountController;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录信息，包含登录成功后的回调数据。
 */
public class LoginInfo implements Parcelable {

    /**
     * 全盘化ID
     */
    public long ucid = 0;

    /**
     * 账户类型，有「手机号和密码」、「手机号和短信」等
     */
    public LoginType loginType;

    /**
     * 登录成功的ServiceTicket
     */
    public String serviceTicket;

    /**
     * 是否是新用户注册
     */
    public boolean newAccount;

    /**
     * 额外信息
     */
    public Map<String, String> extras = new HashMap<>();

    /**
     * 账号ID
     */
    public String accountId;

    /**
     * 登录时的APPID
     */
    @NonNull
    public String appId;

    /**
     * 登录时的CHANNEL
     */
    @NonNull
    public String channel;

    /**
     * 最后一次登录时间
     */
    public long lastLoginTime;

    /**
     * 第三方授权码及其附加信息
     */
    public String authCode;

    public String authExtra;

    /**
     * 是否是 SDK 当前登录的账号
     */
    public boolean isCurrentAccount() {
        // A missing controller or no current login yields false; only ucid is compared, so an
        // instance with a different ticket but the same ucid still counts as current.
        AccountController controller = AccountContext.getInstance().getAccountController();
        LoginInfo current = controller == null ? null : controller.getLoginInfo();
        return current != null && current.ucid == ucid;
    }

    /**
     * 是否是通过第三方登录注册的新用户
     *
     * @return true 新用户且为微信或QQ登录，否则返回false
     */
    public boolean isThirdPartyLogin() {
        return newAccount && (loginType == LoginType.WECHAT || loginType == LoginType.QQ);
    }

    /**
     * Token, open id, vendor and auth type all live in extras under fixed k_ keys, so they travel
     * inside the parcel with the extras pairs.
     */
    public void setToken(String token) {
        extras.put("k_token", token);
    }

    @NonNull
    public String getToken() {
        // A missing key and a stored null both read back as an empty string, which keeps the
        // @NonNull contract.
        String token = extras.get("k_token");
        return token == null ? "" : token;
    }

    public void setOpenId(String open_id) {
        extras.put("k_open_id", open_id);
    }

    @NonNull
    public String getOpenId() {
        String openId = extras.get("k_open_id");
        return openId == null ? "" : openId;
    }

    public void setVendor(String vendor) {
        extras.put("k_vendor", vendor);
    }

    @NonNull
    public String getVendor() {
        String vendor = extras.get("k_vendor");
        return vendor == null ? "" : vendor;
    }

    public void setAuthType(String auth_type) {
        extras.put("k_auth_type", auth_type);
    }

    @NonNull
    public String getAuthType() {
        String authType = extras.get("k_auth_type");
        return authType == null ? "" : authType;
    }

    public LoginInfo() {
    }



    /**
     * Bundle 和 LoginInfo 的互转
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", this.ucid);
        bundle.putString("serviceTicket", this.serviceTicket);
        bundle.putBoolean("isNewAccount", this.newAccount);
        bundle.putString("accountType", this.loginType.typeName());
        // The whole object is also stored as a Parcelable so that fromBundle can restore every
        // field; the flat keys carry only four of them.
        bundle.putParcelable("loginInfo", this);
        return bundle;
    }

    public static LoginInfo fromBundle(Bundle bundle) {
        LoginInfo loginInfo = new LoginInfo();
        // A null bundle gives a fresh instance with ucid 0, a null loginType and empty extras.
        if (bundle == null) {
            return loginInfo;
        }
        // The parcelled copy wins when present; otherwise only ucid, ticket, new-account flag and
        // type are filled, and an absent accountType becomes UC through toLoginType.
        if (bundle.containsKey("loginInfo")) {
            return bundle.getParcelable("loginInfo");
        }
        loginInfo.ucid = bundle.getLong("ucid");
        loginInfo.serviceTicket = bundle.getString("serviceTicket");
        loginInfo.newAccount = bundle.getBoolean("isNewAccount");
        loginInfo.loginType = LoginType.toLoginType(bundle.getString("accountType"));
        return loginInfo;
    }

    @Override
    public String toString() {
        // Prints only ucid, ticket and the new-account flag; all other fields are left out.
        return "ucid:" + ucid + ", serviceTicket:" + serviceTicket + ", isNewAccount:" + newAccount;
    }

    protected LoginInfo(Parcel in) {
        this.ucid = in.readLong();
        this.accountId = in.readString();
        // -1 marks a null loginType; any other value indexes LoginType.values(), so the order of
        // the enum constants is part of the parcel format.
        int loginTypeOrdinal = in.readInt();
        this.loginType = loginTypeOrdinal == -1 ? null : LoginType.values()[loginTypeOrdinal];
        this.appId = in.readString();
        this.channel = in.readString();
        this.serviceTicket = in.readString();
        this.newAccount = in.readByte() != 0;
        this.lastLoginTime = in.readLong();
        // The count read here decides how many key/value reads follow; a wrong count would shift
        // authCode and authExtra onto extras data.
        int extraSize = in.readInt();
        this.extras = new HashMap<>(extraSize);
        for (int i = 0; i < extraSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.extras.put(key, value);
        }
        this.authCode = in.readString();
        this.authExtra = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match LoginInfo(Parcel) exactly, because Parcel stores values
        // without names.
        dest.writeLong(this.ucid);
        dest.writeString(this.accountId);
        dest.writeInt(this.loginType == null ? -1 : this.loginType.ordinal());
        dest.writeString(this.appId);
        dest.writeString(this.channel);
        dest.writeString(this.serviceTicket);
        dest.writeByte(this.newAccount ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastLoginTime);
        dest.writeInt(this.extras.size());
        for (Map.Entry<String, String> entry : this.extras.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(this.authCode);
        dest.writeString(this.authExtra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
