/*
 * Wraps a caller's JSON payload in a request envelope, together with a millisecond-timestamp id
 * and the shared client bean, which is refreshed when the envelope is built.
 */
package com.bralenia.sdk.library.network.adapter.protocol.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class RequestParams extends AbstractJsonBean {
    /**
     * Two envelopes built in the same millisecond get the same id.
     */
    @Expose
    @SerializedName(value = "id")
    String id = String.valueOf(System.currentTimeMillis());

    /**
     * Every envelope points to the same ClientJsonBean instance, so serializing an older envelope
     * shows the values from the latest refresh.
     */
    @Expose
    @SerializedName(value = "client")
    ClientJsonBean client = ClientJsonBean.getInstance().refresh();

    @Expose
    @SerializedName(value = "data")
    JSONObject data;

    public RequestParams(JSONObject data) {
        this.data = data;
    }

}
