/*
 * Gson-mapped response holding a list of account history entries read from the "list" key. Each
 * entry carries a user id, login name, login method, display name, avatar URL, package and app
 * name, and a last time value. transferLoginMethods rewrites each entry's loginMethod in place
 * into the client's form, so call it after parsing and before reading that field.
 */
package cn.brivovia.accountsdk.core.network.bean.response;

import cn.brivovia.accountsdk.base.iface.Const;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.core.model.LoginType;

import java.util.Collection;
import java.util.List;

public class AccountHistoryList implements Const {

    @Expose
    @SerializedName(value = "list")
    private List<AccountHistory> histories;

    /**
     * Returns the parsed list itself, not a copy, so conversions made by transferLoginMethods show
     * up here; it is null when the response had no "list" key.
     */
    public List<AccountHistory> getHistories() {
        return histories;
    }

    public static class AccountHistory {
        @Expose
        @SerializedName(value = "uid")
        public long    userId;

        @Expose
        @SerializedName(value = "loginName")
        public String  loginName;

        @Expose
        @SerializedName(value = "loginMethod")
        public String  loginMethod; // string 登录方式


        @Expose
        @SerializedName(value = "showName")
        public String  showName;     // string 展示昵称

        @Expose
        @SerializedName(value = "avatarUrl")
        public String  avatarUrl; //string 头像地址

        @SerializedName(value = "pkgName")
        @Expose
        public String  pkgName;

        @SerializedName(value = "appName")
        @Expose
        public String  appName;

        @SerializedName(value = "lastTime")
        @Expose
        public long    lastTime;
    }

    /**
     * 将历史账号登录类型转化为客户端使用的登录类型
     */
    public void transferLoginMethods() {
        // The raw Collection cast only satisfies CollectionUtil's parameter type; the loop runs
        // only when CollectionUtil does not report the list empty.
        if (!CollectionUtil.isEmpty((Collection) histories)) {
            for (AccountHistory history : histories) {
                // Overwrites the value in place, so a second call feeds already-converted values
                // through the converter again.
                history.loginMethod = LoginType.transferLoginMethodForClient(history.loginMethod);
            }
        }
    }
}
