/*
 * The shared base body for login requests. It sends the caller's origin under the "from" key
 * together with the datagram.
 */
package cn.brivovia.accountsdk.core.network.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

/**
 * 登录接口的请求数据体
 */
public class AbstractLoginParam extends AbstractJsonBean {

    @Expose
    @SerializedName(value = "from")
    public String origin;

    /**
     * The initial value never survives, because the constructor always overwrites it, even with
     * null.
     */
    @Expose
    @SerializedName(value = "datagram")
    public String datagram = "hello datagram";

    public AbstractLoginParam(String loginOrigin, String datagram) {
        origin = loginOrigin;
        this.datagram = datagram;
    }
}
