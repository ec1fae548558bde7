/*
 * Gson-mapped response carrying a single verification code string from "verifyCode".
 */
package cn.brivovia.accountsdk.core.network.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VCode {

    @Expose
    @SerializedName(value = "verifyCode")
    public String verifyCode;
}
