/*
 * Gson parameters for a nickname change; each field has @Expose and an explicit JSON key, so all
 * four are written when the serializer honours @Expose.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

public class NickNameUpdateParam extends AbstractJsonBean {

    @Expose
    @SerializedName(value = "serviceTicket")
    public String serviceTicket;

    @Expose
    @SerializedName(value = "nickName")
    public String nickName;

    @Expose
    @SerializedName(value = "action")
    public int action;

    /**
     * Goes out as suggestNickNameId; renaming the Java field leaves the JSON key unchanged.
     */
    @Expose
    @SerializedName(value = "suggestNickNameId")
    public int id;

    public NickNameUpdateParam(String serviceTicket, String nickName, int action, int id) {
        this.serviceTicket = serviceTicket;
        this.nickName = nickName;
        this.action = action;
        this.id = id;
    }
}
