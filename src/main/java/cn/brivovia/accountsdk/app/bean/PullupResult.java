package cn.brivovia.accountsdk.app.bean;

import cn.brivovia.accountsdk.app.common.PullUpConst;
import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

/**
 * Shares PullupResult with the constants of PullUpConst.ErrorCode, which declares none yet.
 */
public class PullupResult extends AbstractJsonBean implements PullUpConst.ErrorCode {
    /**
     * Serialized as "code"; the no-argument constructor leaves it at 99 and the message empty.
     */
    @Expose
    @SerializedName(a = "code")
    public int statusCode = 99;

    @Expose
    @SerializedName(a = "msg")
    public String message = "";

    public PullupResult() {
    }

    public PullupResult(int code, String msg) {
        this.statusCode = code;
        this.message = msg;
    }

}
