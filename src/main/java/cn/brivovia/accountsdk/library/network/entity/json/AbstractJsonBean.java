/*
 * Base for JSON beans: toJsonObject converts this object through JsonUtil, and toString returns
 * the resulting JSON text.
 */
package cn.brivovia.accountsdk.library.network.entity.json;

import cn.brivovia.accountsdk.base.util.JsonUtil;

import org.json.JSONObject;

public abstract class AbstractJsonBean {

    public JSONObject toJsonObject() {
        return JsonUtil.toJsonObject(this);
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}
