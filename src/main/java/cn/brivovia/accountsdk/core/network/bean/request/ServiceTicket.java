/*
 * A one-field body that carries a service ticket. Several AccountService queries reuse it.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

public class ServiceTicket extends AbstractJsonBean {
    @Expose
    @SerializedName(value = "serviceTicket")
    private String serviceTicket;

    public ServiceTicket(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }
}
