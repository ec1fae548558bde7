/*
 * Gson-bound pull-up login result: statusCode travels as JSON "code" and message as "msg", both
 * marked @Expose so Gson keeps them even when it is limited to exposed fields.
 */
package cn.brivovia.accountsdk.app.bean;

import cn.brivovia.accountsdk.app.common.PullUpConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

public class PullupResult extends AbstractJsonBean implements PullUpConst.ErrorCode {
    @Expose
    @SerializedName(value = "code")
    public int statusCode = 99;

    @Expose
    @SerializedName(value = "msg")
    public String message = "";

    public PullupResult() {
    }

    public PullupResult(int code, String msg) {
        this.statusCode = code;
        this.message = msg;
    }

}
