/*
 * The body for a service-ticket login. It adds the ticket and an int action to the inherited
 * origin and datagram fields.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class STLoginParams extends AbstractLoginParam {

    @Expose
    @SerializedName(value = "serviceTicket")
    private String serviceTicket;

    @Expose
    @SerializedName(value = "action")
    private int action;

    public STLoginParams(String serviceTicket, int action, String loginOrigin, String datagram) {
        super(loginOrigin, datagram);
        this.serviceTicket = serviceTicket;
        this.action = action;
    }
}
