package com.bralenia.sdk.library.network.adapter;

/**
 * 通用的Service回调
 */
public interface ServiceCallback<T> {
    /**
     * 返回service的结果
     * 
     * @param success 是否成功
     * @param stateCode 状态码
     * @param stateMessage 错误提示
     * @param data 返回的数据
     */
    public void onResult(boolean success, int stateCode, String stateMessage, T data);
}
