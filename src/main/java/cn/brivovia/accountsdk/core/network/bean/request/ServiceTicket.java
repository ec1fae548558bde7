package cn.brivovia.accountsdk.core.network.bean.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

/**
 * Single-field body shared by the basic-info, verify-code and suggest-info requests.
 */
public class ServiceTicket extends AbstractJsonBean {
    @Expose
    @SerializedName(value = "serviceTicket")
    private String serviceTicket;

    public ServiceTicket(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }
}
