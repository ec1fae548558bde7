/*
 * Gson-mapped user profile: nickname, avatar URL, mobile number, a flag telling whether the
 * nickname is still the default one, and the display name read from "showName".
 */
package cn.brivovia.accountsdk.core.network.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPersonalityInfo {

    @Expose
    @SerializedName(value = "nickName")
    public String  nickName;

    @Expose
    @SerializedName(value = "avatarUrl")
    public String  avatarUrl;

    @Expose
    @SerializedName(value = "mobile")
    public String  mobile;

    @Expose
    @SerializedName(value = "isDefaultNickName")
    public boolean defaultNickName;

    /**
     * 展示昵称
     */
    @Expose
    @SerializedName(value = "showName")
    public String  showName;
}
