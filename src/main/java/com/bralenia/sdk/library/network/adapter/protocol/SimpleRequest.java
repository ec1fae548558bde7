/*
 * Carries one service call through its whole life. The static requestJson and requestBean create a
 * fresh instance per call on the network thread, attach the interceptors from NetworkConfigure and
 * call send, which enters sendWithRetry. That method wraps the body in RequestParams, lets the
 * request interceptor rewrite it, resolves the URL through ServiceUrlBuilder, offers the call to
 * the business adapter for mocking, posts it encrypted through HttpSecurity and HttpRequest, then
 * lets the response interceptor replace the result. A -100 code triggers an RSA sub-key refresh,
 * and a timeout or -100 leads to one more attempt, guarded by the instance's retried field.
 */
package com.bralenia.sdk.library.network.adapter.protocol;

import android.text.TextUtils;
import android.util.Pair;

import com.bralenia.sdk.library.network.adapter.NetworkConfigure;
import com.bralenia.sdk.library.network.adapter.protocol.entity.AbstractJsonBean;
import com.bralenia.sdk.library.network.adapter.protocol.entity.RequestParams;
import com.bralenia.sdk.library.network.adapter.protocol.security.HttpSecurity;
import com.bralenia.sdk.library.network.adapter.protocol.security.RSAKeySpecLoader;
import com.bralenia.sdk.library.network.base.taskpool.TaskMode;
import com.bralenia.sdk.library.network.base.taskpool.TaskPool;
import com.bralenia.sdk.library.network.base.util.CheckUtil;
import com.bralenia.sdk.library.network.base.util.UCLog;
import com.bralenia.sdk.library.network.base.util.UrlUtil;
import com.bralenia.sdk.library.network.base.util.json.JsonUtil;
import com.bralenia.sdk.library.network.http.ClientErrorResCode;
import com.bralenia.sdk.library.network.http.HttpRequest;
import com.bralenia.sdk.library.network.http.HttpResponse;
import com.bralenia.sdk.library.network.interceptor.IBusinessAdapter;
import com.bralenia.sdk.library.network.interceptor.IRequestInterceptor;
import com.bralenia.sdk.library.network.interceptor.IResponseInterceptor;
import com.bralenia.sdk.library.network.security.exception.RSAPubKeyInvalidException;
import com.bralenia.sdk.library.network.security.exception.UpdateSubKeyFailException;
import com.bralenia.sdk.library.network.security.keyspec.AESKeySpec;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * 最最基本的请求行为类。<br/>
 * 把整个请求的生命周期串联起来：
 * <br>
 * <li>1、检测拦截器（无非就是请求拦截和相应拦截）
 * <li>2、添加公共参数
 * <li>3、生成url(service到url的逻辑)、并且做加密、加签
 * <li>4、调用HttpRequest 请求
 */
public class SimpleRequest {

    /** 请求的服务，需要和服务端协商，用于标志是哪个请求 */
    private String service;

    /** 请求拦截 */
    private IRequestInterceptor requestInterceptor;

    /** 响应拦截 */
    private IResponseInterceptor responseInterceptor;

    /** 网络请求 */
    private HttpRequest httpRequest;

    /** 标志是否重试过了，重试仅重试一次 */
    private boolean retried = false;

    /** 是否要加密 */
    private boolean encrypted;

    /** 安全算法 */
    private HttpSecurity security;

    /** 业务拦截 */
    private IBusinessAdapter businessAdapter;


    /** 供同包或子类调用 */
    protected SimpleRequest(String service, boolean bEncrypted) {
        // The business adapter is read once here; a later value in NetworkConfigure does not reach
        // this instance.
        this.service = service;
        this.httpRequest = new HttpRequest();
        this.encrypted = bEncrypted;
        this.businessAdapter = NetworkConfigure.getBusinessAdapter();
    }


    /** 供同包或子类调用 */
    protected SimpleRequest(String service) {
        // The static request path uses only this constructor, so requests made through requestJson
        // or requestBean always pass false to HttpSecurity.
        this(service, false);
    }


    // region Request

    public static SimpleResponse requestJson(String service, JSONObject body) {
        // A null body is sent as an empty JSON object.
        if (body == null) {
            body = new JSONObject();
        }

        // region 请求拦截
        IRequestInterceptor requestInterceptor = NetworkConfigure.getRequestInterceptor();
        // endregion

        // region 响应拦截
        IResponseInterceptor responseInterceptor = NetworkConfigure.getResponseInterceptor();
        // endregion

        return requestWithInterceptors(service, body, requestInterceptor, responseInterceptor);
    }


    public static SimpleResponse requestBean(String service, AbstractJsonBean abstractJsonBean) {
        // A null bean is sent as an empty JSON object, the same as requestJson with null.
        JSONObject body = abstractJsonBean == null ? new JSONObject() : abstractJsonBean.toJson();

        return requestJson(service, body);
    }


    private static SimpleResponse requestWithInterceptors(String service, JSONObject body,
        IRequestInterceptor requestInterceptor, IResponseInterceptor responseInterceptor) {

        // Calls from any other thread fail this check, which is why ApiService submits its work to
        // TaskPool with TaskMode.NETWORK.
        CheckUtil.assertTrue(TaskPool.isInThread(TaskMode.NETWORK), "You must request server in Network-Thread");

        // A new instance per call keeps the retried flag and HttpSecurity state from carrying over
        // between requests.
        SimpleRequest request = new SimpleRequest(service);
        return request.setRequestInterceptor(requestInterceptor)
            .setResponseInterceptor(responseInterceptor)
            // 发起请求
            .send(body);
    }


    // endregion

    // region setter

    protected SimpleRequest setResponseInterceptor(IResponseInterceptor responseInterceptor) {
        this.responseInterceptor = responseInterceptor;
        return this;
    }


    protected SimpleRequest setRequestInterceptor(IRequestInterceptor requestInterceptor) {
        this.requestInterceptor = requestInterceptor;
        return this;
    }


    // endregion

    // region send

    protected SimpleResponse send(JSONObject body) {
        // Null url and ip mean the URL is built from the service and the host is not replaced by
        // an IP.
        return sendWithRetry(null, body, null);
    }


    /**
     * @param url 直接调用用null，retry的调用，把url传进来
     * @param body body
     * @param ip 替换host的ip，为空时不替换
     * @return 返回值
     */
    private SimpleResponse sendWithRetry(String url, JSONObject body, String ip) {
        // 拦截请求
        JSONObject jsonParams = buildParams(body);
        // Parameters are rebuilt from the caller's body on every attempt, so a retry wraps and
        // intercepts the original body again rather than reusing already intercepted JSON.
        if (requestInterceptor != null) {
            jsonParams = requestInterceptor.interceptRequest(jsonParams);
        }

        // 如果非重试，构建url
        if (TextUtils.isEmpty(url)) {
            // A retry passes the URL from the first attempt, so routing runs only once per
            // request.
            url = ServiceUrlBuilder.buildUrl(service);
        }

        // debug模式下，打印消除了password信息的日志
        if (NetworkConfigure.getDebug()) {
            // req日志
            String requestParamsString = jsonParams.toString();
            // Checks for a password key both in plain JSON and inside a JSON string that was
            // itself escaped.
            boolean hasPwd =
                requestParamsString.contains("\"password\":\"")
                    || requestParamsString.contains("\\\"password\\\":\\\"");
            if (hasPwd) {
                // Only the logged copy changes. The regex accepts an optional backslash before
                // each quote and lazily takes the value up to the next quote, so
                // {"password":"abc"} logs as {"password":"*"}, and an escaped \"password\":\"abc\"
                // is logged in the unescaped form "password":"*".
                requestParamsString =
                    requestParamsString
                        .replaceAll("\\\\?\"password\\\\?\":\\\\?\".*?\\\\?\"", "\"password\":\"*\"");
            }
            UCLog.debug("module_network", " request ", url, " params :", requestParamsString);
        }

        SimpleResponse simpleResponse = null;
        if (businessAdapter != null) {
            // A mock takes effect only when first is true and second is non-null; true with a null
            // second falls through to the real post below.
            Pair<Boolean, SimpleResponse> mockedResponsePair =
                businessAdapter.process(this.service, jsonParams);
            Boolean mocked = mockedResponsePair.first;
            if (mocked) {
                UCLog.debug("module_network", "接口", this.service, "被Mock");
                simpleResponse = mockedResponsePair.second;
            }
        }

        if (simpleResponse == null) {
            // 发起请求
            String host = UrlUtil.getHost(url);
            simpleResponse =
                postEncrypted(TextUtils.isEmpty(ip) ? url : url.replace(host, ip), jsonParams.toString(), host);
        }

        // The response log uses the same password masking as the request log above.
        if (NetworkConfigure.getDebug()) {
            // 返回日志
            String simpleResponseString = simpleResponse.toString();
            boolean hasPwd =
                simpleResponseString.contains("\"password\":\"")
                    || simpleResponseString.contains("\\\"password\\\":\\\"");
            if (hasPwd) {
                simpleResponseString =
                    simpleResponseString.replaceAll("\\\\?\"password\\\\?\":\\\\?\".*?\\\\?\"",
                        "\"password\":\"*\"");
            }
            // resp日志
            UCLog.debug("module_network", " response ", url, " data :", simpleResponseString);
        }

        // 响应
        // 响应拦截的时候，不能再次走net拉取数据。
        // 异步任务阻塞，需要拿到result，如果拿不到，说明本次不需要在这里进行网络请求，继续解析。
        if (responseInterceptor != null) {
            // The interceptor receives the caller's original body, not the built parameters. A
            // non-null FutureTask is waited on here, blocking this thread, and its result replaces
            // the response; null keeps the current response, as does an ExecutionException or
            // InterruptedException.
            FutureTask<SimpleResponse> response =
                responseInterceptor.interceptResponse(this, body, simpleResponse);
            if (response != null) {
                try {
                    simpleResponse = response.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 检测公钥是否过期
        if (simpleResponse.getStateCode() == -100) {
            // 返回-100，开始在这里做公钥更新
            UCLog.warn("module_network", "RSA副密钥过期，开始更新");
            // -100 comes from the server or from postEncrypted when the RSA public key is
            // rejected. The refresh runs synchronously; if it succeeds the response stays -100 and
            // the retry branch below resends, and if it fails the response becomes rsaKeyError.
            try {
                RSAKeySpecLoader.getInstance().updateSubKeyFromNetwork();
            } catch (UpdateSubKeyFailException e) {
                UCLog.warn("module_network", "更新RSA密钥失败，本次网络请求失败");
                // 没拿到新的KeySpec，告诉这次请求失败了
                simpleResponse = SimpleResponse.rsaKeyError();
            }
        }

        // 是否需要重试？
        if (!retried) {
            /* 如果是网络超时，换ip重试一次 */
            if (simpleResponse.getStateCode() == ClientErrorResCode.ERR_NETWORK_TIMEOUT) {
                // retried is set before the nested call, so the nested attempt never retries again
                // and a request is sent at most twice; a second timeout is returned as is.
                UCLog.debug("module_network", "请求超时，可能网络波动，重试一次");
                // 设置flag
                retried = true;
                // An empty result, which comes whenever NetworkConfigure has no host map or no
                // entry for the host, makes the retry use the unchanged URL.
                String ipAddress = resolveIp(url);
                UCLog.debug("module_network", "url：", url, "换取ip：", ipAddress);
                // 重发
                simpleResponse = sendWithRetry(url, body, ipAddress);
            }
            /* 如果是密钥过期，换密钥后重试一次 */
            else if (simpleResponse.getStateCode() == -100) {
                // Resends with the same URL and IP once the sub-key refresh above has run.
                UCLog.debug("module_network", "密钥过期引起的失败，在换密钥后重试一次");
                retried = true;
                simpleResponse = sendWithRetry(url, body, ip);
            }
        }

        return simpleResponse;
    }


    /**
     * 返回host对应的ip，如果dns中有的话返回第一个ip
     * 
     * @param url 原url
     * @return 对应ip
     */
    private String resolveIp(String url) {
        // Returns the first IP listed for the URL's host, or an empty string when the map, the
        // entry or its list is missing or empty; for host h mapped to [ip1, ip2] the result is
        // ip1.
        String host = UrlUtil.getHost(url);
        Map<String, List<String>> hostIpMap = NetworkConfigure.getHostIpMap();
        if (hostIpMap == null) {
            return "";
        }
        List<String> ipList = hostIpMap.get(host);
        if (ipList != null && ipList.size() > 0) {
            return ipList.get(0);
        }
        return "";
    }


    /** 拼装参数 */
    private JSONObject buildParams(JSONObject data) {
        // RequestParams wraps the caller's data; the result is what the request interceptor and
        // the mock step see and what is encrypted and sent.
        RequestParams requestParams = new RequestParams(data);
        return requestParams.toJson();
    }


    /**
     * 加密后的 post请求
     * 
     * @param url url
     * @param realBody 未加密的 body
     * @param host 请求的host
     * @return 响应
     */
    private SimpleResponse postEncrypted(String url, String realBody, String host) {
        SimpleResponse result;
        // A new HttpSecurity and AES key are made per post, and the same key decrypts the
        // response, so a retry never reuses the key of an earlier attempt.
        security = new HttpSecurity(encrypted);

        AESKeySpec key = security.generateKey();

        // Bytes are taken in the platform default charset, UTF-8 on Android, and the decrypted
        // reply is decoded the same way.
        try {
            // 加密，加密失败，直接返回error response：-999
            final byte[] cryptogram = security.encrypt(realBody.getBytes(), key);

            if (NetworkConfigure.getDebug()) {
                UCLog.verbose("module_network", " encrypt success,length:", cryptogram.length);
            }

            // 请求，出错，生成-9999的错误
            HttpResponse response = post(url, cryptogram, host);
            if (NetworkConfigure.getDebug()) {
                UCLog.verbose("module_network", " post finish");
            }
            // 解密，如果失败，生成-999的错误
            if (response != null) {
                if (response.isSuccess()) {
                    UCLog.verbose("module_network", " request ", service, " success. ");

                    final byte[] respBody = response.getBody();
                    // The response body is decrypted with the key generated for this request.
                    byte[] decryptedBody = security.decrypt(respBody, key);
                    result = JsonUtil.fromJsonString(new String(decryptedBody), SimpleResponse.class);
                } else {
                    if (NetworkConfigure.getDebug()) {
                        UCLog.verbose("module_network", "response is not success ");
                    }
                    // A non-success HTTP result keeps the code and message reported by
                    // HttpResponse.
                    result = SimpleResponse.create(response.getCode(), response.getMessage());
                }
            } else {
                if (NetworkConfigure.getDebug()) {
                    UCLog.verbose("module_network", "response is null ");
                }

                result = SimpleResponse.create(-9999, "响应为null");
            }
        } catch (RSAPubKeyInvalidException e) {
            // Catch order matters: key rejection becomes -100, which sendWithRetry answers with a
            // key refresh and one resend; an encryption or decryption failure becomes -999; any
            // other exception, including the empty-URL error from post, becomes -9999.
            result = SimpleResponse.create(-100, "Security错误，请重新请求");
            UCLog.warn("module_network", "副公钥过期，请重新申请");
        } catch (SecurityException e) {
            result = SimpleResponse.create(-999, e.getMessage());
            UCLog.error(e, "module_network", " encrypt or decrypt data failed :", service);
        } catch (Exception e) {
            // 上一层如果出现了异常，那么在这个地方拦掉
            result = SimpleResponse.create(-9999, "请求失败:" + e.getMessage());
            // For example, an unmatched service yields an empty URL, post throws, and the result
            // is -9999 with message "请求失败:post url is empty".
            UCLog.error(e, "module_network", "request error: ", service);
        }

        return result;
    }


    /** 执行 post 请求 */
    private HttpResponse post(String url, byte[] body, String host) {
        // ServiceUrlBuilder can return an empty URL when no route matches; this check turns that
        // into an exception that postEncrypted converts to -9999.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("post url is empty");
        }

        // host is passed apart from url so the original name survives when the URL's host was
        // replaced by an IP.
        return httpRequest.setUrl(url).setHost(host).send(body);
    }

    // endregion

}
