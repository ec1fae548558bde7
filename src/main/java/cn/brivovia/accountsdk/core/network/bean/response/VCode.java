package cn.brivovia.accountsdk.core.network.bean.response;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

public class VCode {

    /**
     * Verification code string returned under "verifyCode".
     */
    @Expose
    @SerializedName(value = "verifyCode")
    public String verifyCode;
}
