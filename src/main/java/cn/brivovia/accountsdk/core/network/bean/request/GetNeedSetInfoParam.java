/*
 * The body for the need-set-info query. It pairs a scene string with the service ticket, each sent
 * under its own field name.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

public class GetNeedSetInfoParam extends AbstractJsonBean {
    @Expose
    @SerializedName(value = "scene")
    public String scene;

    @Expose
    @SerializedName(value = "serviceTicket")
    public String serviceTicket;

    public GetNeedSetInfoParam(String scene, String serviceTicket) {
        this.scene = scene;
        this.serviceTicket = serviceTicket;
    }
}
