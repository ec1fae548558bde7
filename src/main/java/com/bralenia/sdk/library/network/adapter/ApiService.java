/*
 * Public entry points of the network library. init builds a NetworkConfig from the caller's DNS
 * fetcher, public-parameter source and debug flag, hands it to NetWorkIniter, then loads the
 * bundled system config. postAndParse sends a bean through SimpleRequest and converts the response
 * data to a Java type. uploadLog sends a log list on the network task pool and reports only
 * success to its callback. PostResult carries the outcome to callers such as ApiService$1.
 */
package com.bralenia.sdk.library.network.adapter;

import android.content.Context;

import com.bralenia.sdk.library.network.adapter.protocol.IClientPublicParam;
import com.bralenia.sdk.library.network.adapter.protocol.ServiceConst;
import com.bralenia.sdk.library.network.adapter.protocol.SimpleRequest;
import com.bralenia.sdk.library.network.adapter.protocol.SimpleResponse;
import com.bralenia.sdk.library.network.adapter.protocol.entity.AbstractJsonBean;
import com.bralenia.sdk.library.network.base.taskpool.TaskMode;
import com.bralenia.sdk.library.network.base.taskpool.TaskPool;
import com.bralenia.sdk.library.network.base.util.UCLog;
import com.google.gson.annotations.Expose;
import com.bralenia.sdk.library.network.base.util.json.JsonUtil;
import com.google.gson.annotations.SerializedName;
import com.bralenia.sdk.library.network.hijack.IDNSFetcher;

import java.util.List;

import org.json.JSONObject;

/**
 * 此类是呈现给使用者的方法集
 */
public class ApiService implements ServiceConst {


    /**
     * 提供给上层的初始化网络库的方法
     * 
     * @param context
     * @param dnsFetcher dns拦截器
     * @param publicParam 公参
     * @param isDebug 是否为debug模式
     */
    public static void init(Context context, IDNSFetcher dnsFetcher, IClientPublicParam publicParam,
        boolean isDebug) {
        // The builder has no interceptor setters, so the request and response interceptors stored
        // by init are null.
        NetworkConfig networkConfig =
            new NetworkConfig.Builder().setDnsFetcher(dnsFetcher).setDebug(isDebug)
                .setPublicParam(publicParam).build();
        // Must run before loadLocalConfig, which reads the Context that NetWorkIniter.init stores
        // in NetworkConfigure; the key loading started here continues on the network pool after
        // init returns.
        NetWorkIniter.init(context, networkConfig);
        // 加载本地配置
        NetWorkIniter.loadLocalConfig(isDebug);
    }


    /**
     * 最底层的service请求方法
     * 
     * @param url url
     * @param body body
     * @param javaBean 将会被序列化为一个对象的类型
     * @return 请求结果
     */
    static <T> PostResult<T> postAndParse(String url, AbstractJsonBean body, Class<T> javaBean) {
        // Blocks until the request finishes and must be called on the network thread, because
        // SimpleRequest asserts that before sending.
        SimpleResponse response = SimpleRequest.requestBean(url, body);

        boolean isSuccess = response.isSuccess();
        int stateCode = response.getStateCode();
        String stateMsg = response.getStateMessage();

        JSONObject dataJson = response.getData();
        // A null type skips parsing and leaves data null, while success, code and message are
        // still filled from the response.
        T data = javaBean == null ? null : JsonUtil.fromJsonObject(dataJson, javaBean);

        return new PostResult<T>(isSuccess, stateCode, stateMsg, data);
    }


    /**
     * 日志上传方法
     * 
     * @param logList 日志列表
     * @param callback 上传结果回调
     */
    public static void uploadLog(final List<String> logList, final ServiceCallback<String> callback) {
        // Runs on the network pool, where SimpleRequest requires requests to be made; uploadLog
        // itself returns at once.
        TaskPool.execute(TaskMode.NETWORK, new Runnable() {
            @Override
            public void run() {
                ContentList c = new ContentList(logList);
                SimpleResponse response = SimpleRequest.requestBean("log.track.up", c);
                boolean isSuccess = response.isSuccess();
                // callback must be non-null; it gets only the success flag, with code 0, an empty
                // message and null data, and the real state code appears only in the debug log
                // below.
                callback.onResult(isSuccess, 0, "", null);

                if (isSuccess) {
                    UCLog.debug("上传成功");
                } else {
                    UCLog.debug("上传失败，错误码:" + response.getStateCode());
                }
            }
        });
    }


    /**
     * Request body for the log upload; the list is exposed under the JSON key contentList.
     */
    private static class ContentList extends AbstractJsonBean {
        /** 日志上传的请求体 */
        @Expose
        @SerializedName(value = "contentList")
        public List<String> contentList;


        public ContentList(List<String> logList) {
            contentList = logList;
        }
    }


    /**
     * Read-only result whose package-private fields are read directly by ApiService$1.
     */
    public static class PostResult<T> {
        final boolean success;
        final int code;
        final String message;
        final T data;


        PostResult(boolean success, int code, String message, T data) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

}
