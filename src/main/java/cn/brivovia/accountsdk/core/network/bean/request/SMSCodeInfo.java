/*
 * The body for an SMS-code login. It adds the code and the phone number to the inherited origin
 * and datagram fields.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SMSCodeInfo extends AbstractLoginParam {

    @Expose
    @SerializedName(value = "smsCode")
    private String smsCode;

    /**
     * The phone number goes out under the "loginName" key.
     */
    @Expose
    @SerializedName(value = "loginName")
    private String loginName;

    public SMSCodeInfo(String smsCode, String phoneNumber, String origin, String datagram) {
        super(origin, datagram);
        this.smsCode = smsCode;
        this.loginName = phoneNumber;
    }
}
