/*
 * Third-party login result: inherits user id, service ticket and new-account flag from
 * LoginAuthInfo and adds the third-party nickname and avatar URL.
 */
package cn.brivovia.accountsdk.core.network.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThirdLoginAuthInfo extends LoginAuthInfo {

    @Expose
    @SerializedName(value = "thirdNickName")
    public String thirdPartyNickName;

    @Expose
    @SerializedName(value = "thirdAvatarUrl")
    public String thirdPartyAvatarUri;

}
