/*
 * Runnable whose four package fields are filled in before run. run posts synchronously through
 * ApiService.postAndParse and, when a callback is set, passes it the result's success flag, code,
 * message and parsed data.
 */
package com.bralenia.sdk.library.network.adapter;

import com.bralenia.sdk.library.network.adapter.protocol.entity.AbstractJsonBean;

final class ApiService$1 implements Runnable {
    String request;

    AbstractJsonBean bean;

    Class type;

    ServiceCallback callback;

    @Override
    public void run() {
        ApiService.PostResult result = ApiService.postAndParse(request, bean, type);
        if (callback != null) {
            callback.onResult(result.success, result.code, result.message, result.data);
        }
    }
}
