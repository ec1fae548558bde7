/*
 * The password login body. It adds loginName and password to the "from" and datagram fields
 * inherited from AbstractLoginParam.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginPasswd extends AbstractLoginParam {
    @Expose
    @SerializedName(value = "loginName")
    public String loginName;

    @Expose
    @SerializedName(value = "password")
    public String password;

    public LoginPasswd(String loginName, String password, String loginOrigin, String datagram) {
        super(loginOrigin, datagram);
        this.loginName = loginName;
        this.password = password;
    }
}
