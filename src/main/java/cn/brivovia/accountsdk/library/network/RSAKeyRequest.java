/*
 * Fetches the server's public key through an encrypted call to the config.key.getPublicKey API.
 * Both interceptor setters are no-ops, so the interceptor fields stay null and global interceptors
 * never rewrite this request or its response.
 */
package cn.brivovia.accountsdk.library.network;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.CheckUtil;
import cn.brivovia.accountsdk.library.network.interceptor.IRequestInterceptor;
import cn.brivovia.accountsdk.library.network.interceptor.IResponseInterceptor;

import org.json.JSONObject;

/**
 * 获取服务器端RSA密钥
 */
public class RSAKeyRequest extends SimpleRequest {

    public RSAKeyRequest() {
        super("config.key.getPublicKey", true);
    }

    /**
     * Must run on the NETWORK task thread. The empty JSON object still passes through buildParams
     * before it is sent.
     */
    public SimpleResponse fetchPublicKey() {
        // 必须在子线程中运行
        CheckUtil.checkTrue(TaskPool.isInTaskThread(TaskMode.NETWORK));
        return super.execute(new JSONObject());
    }

    @Override
    protected SimpleRequest setResponseInterceptor(IResponseInterceptor responseInterceptor) {
        // do not support ResponseInterceptor
        return this;
    }

    @Override
    protected SimpleRequest setRequestInterceptor(IRequestInterceptor requestInterceptor) {
        // do not support RequestInterceptor
        return this;
    }
}
