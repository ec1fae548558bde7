/*
 * Mock hook that SimpleRequest consults before each network send; process returns (false, null)
 * for every service, so no request is mocked and all go to the server.
 */
package com.bralenia.sdk.library.network.adapter;

import android.util.Pair;

import com.bralenia.sdk.library.network.adapter.protocol.ServiceConst;
import com.bralenia.sdk.library.network.adapter.protocol.SimpleResponse;
import com.bralenia.sdk.library.network.interceptor.IBusinessAdapter;

import org.json.JSONObject;

/**
 * Mock响应适配器<br/>
 * 在这里可以Mock某一个或者几个接口
 */
public class BusinessAdapter implements ServiceConst, IBusinessAdapter {

    // 是否启用Mock
    private final boolean mockEnabled = false; // false：所有的接口都要打到服务器
                                               // true：一部分接口要走Mock

    public BusinessAdapter() {

    }


    @Override
    public Pair<Boolean, SimpleResponse> process(String service, JSONObject params) {
        // Returning true with a non-null response would make SimpleRequest use that response
        // instead of posting; true with a null response still posts.
        return new Pair<Boolean, SimpleResponse>(false, null);
    }

}
