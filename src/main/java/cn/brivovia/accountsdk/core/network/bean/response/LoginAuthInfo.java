/*
 * Gson-mapped login result with user id, service ticket and the "isNewAccount" flag;
 * MobileAuthResult and ThirdLoginAuthInfo extend it to share these fields.
 */
package cn.brivovia.accountsdk.core.network.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginAuthInfo {

    /**
     * 用户id
     */
    @Expose
    @SerializedName(value = "uid")
    public long    userId;

    /**
     * 用户服务凭证
     */
    @Expose
    @SerializedName(value = "serviceTicket")
    public String  serviceTicket;

    @Expose
    @SerializedName(value = "isNewAccount")
    public boolean newAccount;
}
