package cn.brivovia.accountsdk.core.network.bean.response;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

/**
 * Auto-login response: user id plus the service ticket issued for it.
 */
public class AutoLoginResult {

    @Expose
    @SerializedName(value = "uid")
    public long   userId;

    @Expose
    @SerializedName(value = "serviceTicket")
    public String serviceTicket;
}
