/*
 * The body for uploading a new avatar image. avatarPic holds the image as the Base64 string that
 * AccountService builds from a Bitmap.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

public class AvatarUpdateParam extends AbstractJsonBean {

    @Expose
    @SerializedName(value = "avatarPic")
    public String avatarPic;

    @Expose
    @SerializedName(value = "serviceTicket")
    public String serviceTicket;

    /**
     * The default 2 is always replaced by the constructor's action argument.
     */
    @Expose
    @SerializedName(value = "action")
    public int action = 2;  //action默认值为2


    public AvatarUpdateParam(String avatarPic, String serviceTicket, int action) {
        this.avatarPic = avatarPic;
        this.serviceTicket = serviceTicket;
        this.action = action;
    }
}
