/*
 * The body for a mobile-auth login. It maps the caller's type, token and carrier onto the
 * authType, authToken and vendorName keys, and the inherited fields carry only the origin.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileAuthLoginParams extends AbstractLoginParam {

    @Expose
    @SerializedName(value = "authType")
    private String authType;

    /**
     * Filled from the caller's autoLogin argument.
     */
    @Expose
    @SerializedName(value = "action")
    private int action;

    @Expose
    @SerializedName(value = "authToken")
    private String authToken;

    @Expose
    @SerializedName(value = "vendorName")
    private String vendorName;

    public MobileAuthLoginParams(String mobieType, String mobileAuthToken, String mobileCarrier, String loginOrigin, int autoLogin) {
        // The datagram is always null for this request.
        super(loginOrigin, null);

        this.authType = mobieType;
        this.authToken = mobileAuthToken;
        this.vendorName = mobileCarrier;
        this.action =  autoLogin;

    }
}
