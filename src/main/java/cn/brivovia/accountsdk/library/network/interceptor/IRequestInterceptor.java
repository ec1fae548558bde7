/*
 * Contract that takes a request JSONObject and returns a JSONObject to use in its place.
 */
package cn.brivovia.accountsdk.library.network.interceptor;

import org.json.JSONObject;

public interface IRequestInterceptor {
    JSONObject interceptRequest(JSONObject request);
}
