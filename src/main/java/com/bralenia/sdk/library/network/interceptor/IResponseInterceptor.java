package com.bralenia.sdk.library.network.interceptor;

import com.bralenia.sdk.library.network.adapter.protocol.SimpleRequest;
import com.bralenia.sdk.library.network.adapter.protocol.SimpleResponse;

import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * Returns a FutureTask so the final response can be produced later; callers read it through get().
 */
public interface IResponseInterceptor {
    /**
     * 拦截返回，对response的内容进行修改
     *
     * @param request  原Request
     * @param data     拿到的ticket内容
     * @param response 解析出来的响应包
     * @return 可信任, 可以发给上层业务的response
     */
    FutureTask<SimpleResponse> interceptResponse(SimpleRequest request, JSONObject data, SimpleResponse response);
}
