/*
 * Gson-mapped result of an auto-login call, carrying the user id from "uid" and the service ticket
 * from "serviceTicket".
 */
package cn.brivovia.accountsdk.core.network.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoLoginResult {

    @Expose
    @SerializedName(value = "uid")
    public long   userId;

    @Expose
    @SerializedName(value = "serviceTicket")
    public String serviceTicket;
}
