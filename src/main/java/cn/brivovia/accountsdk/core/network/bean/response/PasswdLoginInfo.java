/*
 * Gson-mapped password-login result whose private user id and service ticket are filled by Gson
 * and only read through the getters, so other code cannot reassign them after parsing.
 */
package cn.brivovia.accountsdk.core.network.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * “返回”字段：用户信息、许可凭证
 */
public class PasswdLoginInfo {

    /**
     * 用户id
     */
    @Expose
    @SerializedName(value = "uid")
    private long   userId;

    /**
     * 用户服务凭证
     */
    @Expose
    @SerializedName(value = "serviceTicket")
    private String serviceTicket;

    public long getUserId() {
        return userId;
    }

    public String getServiceTicket() {
        return serviceTicket;
    }
}
