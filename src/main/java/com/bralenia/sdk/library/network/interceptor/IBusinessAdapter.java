package com.bralenia.sdk.library.network.interceptor;

import android.util.Pair;

import com.bralenia.sdk.library.network.adapter.protocol.SimpleResponse;

import org.json.JSONObject;

/**
 * 将ticket拉取成业务数据
 */

public interface IBusinessAdapter {

    /**
     * 适配业务，将ticket拉回来的业务转换成request需要的格式
     *
     * @param ticket 拉回来的业务
     * @return 前者指示是否需要重新调用接口，后者为response
     */
    Pair<Boolean, SimpleResponse> process(String method, JSONObject ticket);
}
