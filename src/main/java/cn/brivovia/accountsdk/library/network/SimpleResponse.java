/*
 * Holds one parsed server reply: a state with a numeric code and a message, plus a data object,
 * mapped through Gson annotations. create builds replies locally; SimpleRequest uses it for
 * transport and security failures with negative codes such as -100, -999 and -9999.
 */
package cn.brivovia.accountsdk.library.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

import org.json.JSONObject;

/**
 * 接收的传输结构
 * 包含服务器端响应码和数据
 */
public class SimpleResponse extends AbstractJsonBean {
    @Expose
    @SerializedName(value = "state")
    StateJsonBean state;

    @Expose
    @SerializedName(value = "data")
    JSONObject data;

    public int getCode() {
        return state.code;
    }

    public String getMessage() {
        return state.msg;
    }

    /**
     * 响应码在2xxxx范围内即为成功
     */
    public boolean isSuccess() {
        // Integer division keeps the ten-thousands digit. For example, 20000 and 29999 give 2 and
        // succeed, 19999 gives 1, and negative codes give 0 or less.
        return (state.code / 10000) == 2;
    }

    public JSONObject getData() {
        return data;
    }


    public static SimpleResponse create(int code, String msg) {
        SimpleResponse response = new SimpleResponse();
        response.state = new StateJsonBean();
        response.state.code = code;
        response.state.msg = msg;
        return response;
    }

    public static SimpleResponse createRsaUpdateFailure() {
        return SimpleResponse.create(-21, "RSA副公钥出错且更新失败");
    }

    public static class StateJsonBean extends AbstractJsonBean {
        @Expose
        @SerializedName(value = "code")
        int code;

        @Expose
        @SerializedName(value = "msg")
        String msg = "";
    }
}
