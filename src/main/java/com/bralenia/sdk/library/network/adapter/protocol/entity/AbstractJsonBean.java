/*
 * Base for JSON-mapped beans: toJson converts the object through JsonUtil, and toString returns
 * that JSON text, which HttpSecurity sends as the request body.
 */
package com.bralenia.sdk.library.network.adapter.protocol.entity;

import com.bralenia.sdk.library.network.base.util.json.JsonUtil;

import org.json.JSONObject;

public abstract class AbstractJsonBean {

    public JSONObject toJson() {
        return JsonUtil.toJsonObject(this);
    }


    @Override
    public String toString() {
        return toJson().toString();
    }
}
