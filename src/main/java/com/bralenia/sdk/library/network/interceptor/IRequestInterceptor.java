package com.bralenia.sdk.library.network.interceptor;

import org.json.JSONObject;

/**
 * Implementations return the JSON to send, which may differ from data.
 */
public interface IRequestInterceptor {
    /**
     * 拦截请求, 对ticket的数据进行修改
     *
     * @param data 将要发送的ticket内容
     * @return 将被发送的ticket内容
     */
    JSONObject interceptRequest(JSONObject data);
}
