/*
 * Contract that receives the original SimpleRequest, the raw response JSON and the parsed
 * SimpleResponse, and hands back a FutureTask that yields a SimpleResponse.
 */
package cn.brivovia.accountsdk.library.network.interceptor;

import cn.brivovia.accountsdk.library.network.SimpleRequest;
import cn.brivovia.accountsdk.library.network.SimpleResponse;

import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public interface IResponseInterceptor {

    FutureTask<SimpleResponse> interceptResponse(SimpleRequest request, JSONObject response, SimpleResponse data);
}
