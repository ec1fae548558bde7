/*
 * Contract that maps an API type name and its JSON data to a Boolean paired with a SimpleResponse.
 */
package cn.brivovia.accountsdk.library.network.interceptor;

import android.util.Pair;

import cn.brivovia.accountsdk.library.network.SimpleResponse;

import org.json.JSONObject;

public interface IBusinessAdapter {
    Pair<Boolean, SimpleResponse> adapt(String apiType, JSONObject data);
}
