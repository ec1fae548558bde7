/*
 * The body for a third-party login. It sends the token, provider name and origin at the top level.
 * The openId is wrapped in a nested "ex" object built by the constructor.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

public class ThirdLoginInfo extends AbstractJsonBean {

    @Expose
    @SerializedName(value = "thirdPartyToken")
    private String thirdPartyToken;

    @Expose
    @SerializedName(value = "thirdPartyName")
    private String thirdPartyName;

    @Expose
    @SerializedName(value = "from")
    private String from;

    /**
     * Serialized as a nested object whose only field is openId.
     */
    @Expose
    @SerializedName(value = "ex")
    private Ex ex;

    public ThirdLoginInfo(String thirdPartyToken, String thirdPartyName, String openId, String from) {
        this.thirdPartyToken = thirdPartyToken;
        this.thirdPartyName = thirdPartyName;
        this.from = from;

        // The nested object is always created, even when openId is null.
        ex = new Ex();
        ex.openId = openId;

    }


    /**
     * A private holder for extra fields, so openId is nested under "ex" instead of sent at the top
     * level.
     */
    private static class Ex {
        @Expose
        @SerializedName(value = "openId")
        private String openId;
    }
}
