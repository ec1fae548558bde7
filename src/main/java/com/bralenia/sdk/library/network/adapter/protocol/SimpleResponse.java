/*
 * Holds a server reply as a state block (code and message) plus a raw JSON data payload, and
 * builds local replies with create. Callers check isSuccess before reading getData; the state
 * getters read the state object, which create always sets.
 */
package com.bralenia.sdk.library.network.adapter.protocol;

import com.bralenia.sdk.library.network.adapter.protocol.entity.AbstractJsonBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class SimpleResponse extends AbstractJsonBean {
    @Expose
    @SerializedName(value = "state")
    StateJsonBean state;

    @Expose
    @SerializedName(value = "data")
    JSONObject data;

    public int getStateCode() {
        return state.code;
    }

    public String getStateMessage() {
        return state.message;
    }

    // 状态码除以10000等于2则为成功
    public boolean isSuccess() {
        // Integer division: codes 20000 through 29999 succeed, e.g. 20001 / 10000 = 2, while -21 /
        // 10000 = 0 fails.
        return state.code / 10000 == 2;
    }

    public JSONObject getData() {
        return data;
    }

    public static SimpleResponse create(int errorCode, String errorMsg) {
        SimpleResponse response = new SimpleResponse();
        response.state = new StateJsonBean();
        response.state.code = errorCode;
        response.state.message = errorMsg;
        return response;
    }

    public static SimpleResponse rsaKeyError() {
        // Code -21 is negative, so updateSubKeyFromNetwork in RSAKeySpecLoader does not count such
        // a reply as a failure.
        return create(-21, "RSA副公钥出错且更新失败");
    }

    public static class StateJsonBean extends AbstractJsonBean {

        @Expose
        @SerializedName(value = "code")
        int code;

        @Expose
        @SerializedName(value = "msg")
        String message = "";

    }
}
