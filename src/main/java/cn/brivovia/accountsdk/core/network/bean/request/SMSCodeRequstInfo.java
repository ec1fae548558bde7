/*
 * The body for requesting an SMS code. It extends AbstractJsonBean directly, so it has no "from"
 * field, only loginName and datagram.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

public class SMSCodeRequstInfo extends AbstractJsonBean {

    @Expose
    @SerializedName(value = "loginName")
    private String loginName;

    @Expose
    @SerializedName(value = "datagram")
    private String datagram;


    public SMSCodeRequstInfo(String phoneNumber, String datagram) {
        this.loginName = phoneNumber;
        this.datagram = datagram;
    }
}
