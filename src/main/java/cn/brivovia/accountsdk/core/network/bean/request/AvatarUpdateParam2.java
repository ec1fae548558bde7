/*
 * The body for choosing a suggested avatar by id instead of uploading an image. It goes to the
 * same API as AvatarUpdateParam when no bitmap is given.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

public class AvatarUpdateParam2 extends AbstractJsonBean {
    /**
     * Serialized as suggestAvatarId, although the constructor names its argument avatarId.
     */
    @Expose
    @SerializedName(value = "suggestAvatarId")
    public long suggestAvatarId;

    @Expose
    @SerializedName(value = "serviceTicket")
    public String serviceTicket;

    /**
     * The default 2 is always replaced by the constructor's action argument.
     */
    @Expose
    @SerializedName(value = "action")
    public int action = 2;  //action默认值为2


    public AvatarUpdateParam2(long avatarId, String serviceTicket, int action) {
        this.serviceTicket = serviceTicket;
        this.suggestAvatarId = avatarId;
        this.action = action;
    }
}
