/*
 * Sets up the network library in two steps that ApiService.init calls in order. init copies every
 * NetworkConfig value into the static NetworkConfigure, checks that TaskPool is ready and starts
 * RSA key loading on the network pool. loadLocalConfig then reads a bundled JSON asset, picks its
 * debug or release entry, parses it into a SysConfig and stores it in NetworkConfigure, where
 * ServiceUrlBuilder later reads the routes.
 */
package com.bralenia.sdk.library.network.adapter;

import android.content.Context;

import com.bralenia.sdk.library.network.adapter.protocol.security.RSAKeySpecLoader;
import com.bralenia.sdk.library.network.adapter.protocol.sysconfig.SysConfig;
import com.bralenia.sdk.library.network.base.taskpool.TaskMode;
import com.bralenia.sdk.library.network.base.taskpool.TaskPool;
import com.bralenia.sdk.library.network.base.util.CheckUtil;
import com.bralenia.sdk.library.network.base.util.StreamUtil;
import com.bralenia.sdk.library.network.base.util.UCLog;
import com.bralenia.sdk.library.network.base.util.json.JsonUtil;
import com.bralenia.sdk.library.network.security.exception.UpdateSubKeyFailException;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络初始化类<br/>
 * 负责所有配置的初始化
 * <p>
 * debug下从dev的配置加载，release下从正式的配置加载
 * </p>
 */
public class NetWorkIniter {
    /**
     * 初始化方法
     * 
     * @param context
     * @param networkConfig
     */
    public static void init(Context context, NetworkConfig networkConfig) {
        // The settings are stored first, so they are in place even when the TaskPool check below
        // fails; getContext in loadLocalConfig depends on this call.
        NetworkConfigure.setContext(context);
        NetworkConfigure.setDebug(networkConfig.getDebug());
        NetworkConfigure.setResponseInterceptor(networkConfig.getResponseInterceptor());
        NetworkConfigure.setRequestInterceptor(networkConfig.getRequestInterceptor());
        NetworkConfigure.setDnsFetcher(networkConfig.getDnsFetcher());
        NetworkConfigure.setPublicParam(networkConfig.getPublicParam());

        // 判断前置条件
        // 必须初始化TaskPool
        if (!TaskPool.isInitialized()) {
            // TaskPool must be initialised before this point, because the key loading below is
            // submitted to it.
            CheckUtil.fail("必须初始化TaskPool！！！");
        }

        // 加载Keys
        TaskPool.execute(TaskMode.NETWORK, new Runnable() {
            @Override
            public void run() {
                // Runs asynchronously, so init returns before the keys are loaded; an
                // UpdateSubKeyFailException is only printed and init gives the caller no failure
                // signal.
                try {
                    RSAKeySpecLoader.getInstance().loadKeys();
                } catch (UpdateSubKeyFailException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 加载本地配置
     * 
     * @param isDebug 是否读取debug配置
     * @return 配置字符串
     */
    public static String loadLocalConfig(boolean isDebug) {
        // Returns the chosen config string, or null when opening, reading or parsing the asset
        // throws IOException or JSONException; in those cases NetworkConfigure keeps its previous
        // SysConfig.
        String configString = null;
        try {
            UCLog.debug("没有上次缓存，读取默认文件");
            // The asset holds a JSON object with a string under "d" for debug and under "r" for
            // release.
            InputStream inputStream = NetworkConfigure.getContext().getAssets().open("zkydatasdk_sysconfig");
            JSONObject jsonObject = new JSONObject(StreamUtil.readString(inputStream));
            inputStream.close();
            if (isDebug) {
                // optString yields an empty string when the key is missing, and that string is
                // what gets parsed and returned.
                configString = jsonObject.optString("d");
            } else {
                configString = jsonObject.optString("r");
            }

            UCLog.debug("默认配置：", configString);

            // 反序列化
            SysConfig config = JsonUtil.fromJsonString(configString, SysConfig.class);
            UCLog.debug("加载本地config成功");
            // The parsed SysConfig replaces any earlier one; ServiceUrlBuilder resolves every
            // request URL from its routes.
            NetworkConfigure.setSysConfig(config);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return configString;
    }
}
