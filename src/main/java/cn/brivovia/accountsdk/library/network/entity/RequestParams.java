/*
 * Request envelope whose exposed Gson fields serialize as id, client and data.
 */
package cn.brivovia.accountsdk.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;
import cn.brivovia.accountsdk.library.network.entity.json.common.ClientJsonBean;

import org.json.JSONObject;

/**
 * 请求数据的封装
 */
public class RequestParams extends AbstractJsonBean {

    /**
     * The id is the construction time in milliseconds as a decimal string, so two requests built
     * in the same millisecond get the same id.
     */
    @Expose
    @SerializedName("id")
    String requestId = String.valueOf(System.currentTimeMillis());

    /**
     * Every RequestParams shares the one ClientJsonBean instance, and refresh() rereads its
     * changeable fields at each construction.
     */
    @Expose
    @SerializedName("client")
    ClientJsonBean client = ClientJsonBean.getInstance().refresh(); // 公共参数添加都放到这里

    @Expose
    @SerializedName("data")
    JSONObject data; // 这里因为扩展性， 并且实际结构是统一的，所以直接用JSONOBJECT

    public RequestParams(JSONObject data) {
        this.data = data;
    }

}
