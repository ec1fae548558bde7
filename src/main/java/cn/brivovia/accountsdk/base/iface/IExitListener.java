package cn.brivovia.accountsdk.base.iface;

import org.json.JSONObject;

/**
 * Told the result when a web or native container closes.
 */
public interface IExitListener {
    void onExit(JSONObject result);
}
