/*
 * Fetches the current RSA sub public key from the server by sending the config.key.getPublicKey
 * call with an empty JSON body through SimpleRequest. updateSubKeyFromNetwork in RSAKeySpecLoader
 * calls it and reads publicKey from the reply data. Both interceptor setters are overridden to
 * ignore their argument, so no interceptor can be attached to this request.
 */
package com.bralenia.sdk.library.network.adapter.protocol.security;

import com.bralenia.sdk.library.network.adapter.protocol.SimpleRequest;
import com.bralenia.sdk.library.network.adapter.protocol.SimpleResponse;
import com.bralenia.sdk.library.network.base.taskpool.TaskMode;
import com.bralenia.sdk.library.network.base.taskpool.TaskPool;
import com.bralenia.sdk.library.network.base.util.CheckUtil;
import com.bralenia.sdk.library.network.interceptor.IRequestInterceptor;
import com.bralenia.sdk.library.network.interceptor.IResponseInterceptor;

import org.json.JSONObject;

/**
 * 类描述：获取RSA副钥，请求body `{}`
 */
public class RSAKeyRequest extends SimpleRequest {

    public RSAKeyRequest() {
        super("config.key.getPublicKey", true);
    }

    public SimpleResponse fetchPublicKey() {
        // Must run on the NETWORK task pool thread; CheckUtil checks this before the synchronous
        // send.
        CheckUtil.check(TaskPool.isCurrentThread(TaskMode.NETWORK));
        JSONObject body = new JSONObject();
        return super.send(body);
    }

    @Override
    protected SimpleRequest setRequestInterceptor(IRequestInterceptor interceptor) {
        // 此处不用设置
        return this;
    }

    @Override
    protected SimpleRequest setResponseInterceptor(IResponseInterceptor interceptor) {
        // 此处不用设置
        return this;
    }
}
