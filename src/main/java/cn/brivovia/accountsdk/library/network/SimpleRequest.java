/*
 * Sends one JSON API call to the server: it wraps the parameters, encrypts them, posts them, then
 * decrypts and parses the reply, retrying at most once. The static request and requestWithBean
 * build a fresh instance per call that uses NetworkConst's global interceptors and must run on the
 * NETWORK task thread. execute goes through doRequest, which chains the request interceptor, URL
 * lookup by API name, an optional mock adapter, sendEncrypted, the response interceptor, a key
 * refresh on code -100, and a single retry on -5 or -100. The retried flag lives on the instance,
 * so each instance serves one execute.
 */
package cn.brivovia.accountsdk.library.network;

import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.accountsdk.base.adapter.CommonConst;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.CheckUtil;
import cn.brivovia.accountsdk.base.util.JsonUtil;
import cn.brivovia.accountsdk.base.util.UrlUtil;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.library.network.common.NetworkConst;
import com.bralenia.sdk.library.network.security.exception.RSAPubKeyInvalidException;
import com.bralenia.sdk.library.network.security.exception.UpdateSubKeyFailException;
import cn.brivovia.accountsdk.library.network.entity.RequestParams;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;
import cn.brivovia.accountsdk.library.network.helper.ServiceToUrlHelper;
import cn.brivovia.accountsdk.library.network.http.HttpRequest;
import cn.brivovia.accountsdk.library.network.http.HttpResponse;
import cn.brivovia.accountsdk.library.network.interceptor.IBusinessAdapter;
import cn.brivovia.accountsdk.library.network.interceptor.IRequestInterceptor;
import cn.brivovia.accountsdk.library.network.interceptor.IResponseInterceptor;
import cn.brivovia.accountsdk.library.network.netstat.NetStat;
import cn.brivovia.accountsdk.library.network.security.HttpSecurity;
import cn.brivovia.accountsdk.library.network.security.RSAKeySpecLoader;
import cn.brivovia.accountsdk.library.network.security.keyspec.AESKeySpec;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/***
 * 网络请求的基本类
 * 支持加密及失败重试
 */
public class SimpleRequest {
    // 请求的接口名
    private String apiName;

    /**
     * Read from NetworkConst at construction. When its adapt result is true, the mock response
     * replaces the network call.
     */
    private IBusinessAdapter businessAdapter;

    /**
     * One per instance, and the retry reuses it; post resets its URL and Host before each send.
     */
    private HttpRequest httpRequest;

    private IRequestInterceptor requestInterceptor;

    private IResponseInterceptor responseInterceptor;

    /**
     * Passed to a new HttpSecurity on every send. request() always builds with false, while
     * RSAKeyRequest passes true.
     */
    private boolean encrypted;

    /**
     * Replaced on each sendEncrypted call, so it holds only the latest send's state.
     */
    private HttpSecurity security;

    // 是否重试
    private boolean retried = false;

    public String getApiName() {
        return apiName;
    }

    protected SimpleRequest(String apiName) {
        this(apiName, false);
    }

    protected SimpleRequest(String apiName, boolean encrypted) {
        this.apiName = apiName;
        this.httpRequest = new HttpRequest();
        this.encrypted = encrypted;

        //执行mock接口
        this.businessAdapter = NetworkConst.getBusinessAdapter();
    }


    /**
     * A null params object becomes an empty one, so every later step gets an object.
     */
    public static SimpleResponse request(String apiName, JSONObject params) {
        if (params == null) {
            // 不可以为null
            params = new JSONObject();
        }

        // 直接使用{@link NetworkConst}里的通用拦截器进行拦截
        return requestWithInterceptors(apiName, params,
                NetworkConst.getRequestInterceptor(), NetworkConst.getResponseInterceptor());
    }

    /**
     * Sends general request to the specified api url along with the req data to server
     *
     * @param apiName the service api name
     * @param params  the request parameters to be sent
     * @return the response
     */
    public static SimpleResponse requestWithBean(String apiName, AbstractJsonBean params) {
        // Converts the bean to JSON; a null bean sends an empty object.
        if (params == null) {
            // 不可以为null
            return request(apiName, new JSONObject());
        }


        return request(apiName, params.toJsonObject());
    }


    private static SimpleResponse requestWithInterceptors(String apiName, JSONObject params,
                                                          IRequestInterceptor requestInterceptor,
                                                          IResponseInterceptor responseInterceptor) {
        // Checks that the caller runs on the NETWORK task thread before building the request. The
        // new instance is then used for this one call.
        CheckUtil.checkTrueWithMessage(TaskPool.isInTaskThread(TaskMode.NETWORK), "You must request server in Network-Thread");
        return new SimpleRequest(apiName)
                .setRequestInterceptor(requestInterceptor)
                .setResponseInterceptor(responseInterceptor)
                .execute(params);
    }


    protected SimpleRequest setResponseInterceptor(IResponseInterceptor responseInterceptor) {
        this.responseInterceptor = responseInterceptor;
        return this;
    }

    protected SimpleRequest setRequestInterceptor(IRequestInterceptor requestInterceptor) {
        this.requestInterceptor = requestInterceptor;
        return this;
    }


    /**
     * A null URL and IP make doRequest derive the URL from apiName and send to the host name.
     */
    protected SimpleResponse execute(JSONObject params) {
        return doRequest(null, params, null);
    }


    /**
     * 请求，自带重试的功能
     */
    private SimpleResponse doRequest(String url, JSONObject params, String ip) {
        SimpleResponse response = null;
        // Rebuilt on every attempt, so the retry wraps the caller's original object again.
        JSONObject reqParams = buildParams(params);
        if (requestInterceptor != null) {
            // The interceptor may return a different object, which then becomes the payload.
            reqParams = requestInterceptor.interceptRequest(reqParams);
        }
        // 未指定url时，根据接口名生成
        if (TextUtils.isEmpty(url)) {
            // Only the first attempt derives the URL; the retry passes it in.
            url = ServiceToUrlHelper.buildServiceUrl(apiName);
        }
        if (CommonConst.isDebugOrTestMode()) {
            String reqDataString = reqParams.toString();
            // In debug or test mode the payload is logged with password values masked. For
            // example, "password":"abc" is logged as "password":"*", also when its quotes are
            // backslash-escaped inside a nested JSON string.
            UCLog.logInfo("BG-NETWORK", " request ", url, " params :",
                    (reqDataString.contains("\"password\":\"") || reqDataString.contains("\\\"password\\\":\\\"")) ?
                            reqDataString.replaceAll("\\\\?\"password\\\\?\":\\\\?\".*?\\\\?\"", "\"password\":\"*\"")
                            : reqDataString);
        }

        if (businessAdapter != null) {
            // 业务Mock接口直接执行
            Pair<Boolean, SimpleResponse> mock = businessAdapter.adapt(apiName, reqParams);
            // When first is true, second is taken even if it is null; in that case the network
            // send below still runs.
            if (mock.first) {
                UCLog.logInfo("BG-NETWORK", "接口", this.apiName, "被Mock");
                response = mock.second;
            }
        }

        if (response == null) {
            // The host comes from the unmodified URL and is sent as the Host value even when an IP
            // is swapped in.
            String host = UrlUtil.getHost2(url);
            String reqUrl = url;
            if (!TextUtils.isEmpty(ip)) {
                // 存在ip，是重试的接口，把url中的host替换为ip
                reqUrl = url.replace(host, ip);
            }
            // Request id for the stats calls, empty when the wrapped params have none. !retried
            // marks first attempts.
            String id = reqParams.optString("id", "");
            // 上报请求统计
            NetStat.reportStat(id, apiName, ip, !retried);
            // The measured time covers only sendEncrypted, from encryption to the parsed response.
            long current = System.currentTimeMillis();

            response = sendEncrypted(reqUrl, reqParams.toString(), host);
            // 上报请求耗时
            NetStat.reportStatDetail(id, apiName, ip, !retried, response.getCode(), System.currentTimeMillis() - current);
        }

        if (CommonConst.isDebugOrTestMode()) {
            String output = response.toString();
            UCLog.logInfo("BG-NETWORK", " response ", url, " data :",
                    (output.contains("\"password\":\"") || output.contains("\\\"password\\\":\\\"")) ?
                            output.replaceAll("\\\\?\"password\\\\?\":\\\\?\".*?\\\\?\"", "\"password\":\"*\"")
                            : output);
        }
        // The interceptor returns a FutureTask whose get blocks this thread. A null task or a
        // failed get keeps the current response.
        if (responseInterceptor != null) {
            // 通用拦截器的处理，注意，这个处理可能会处于阻塞，所以直接通过FutureTask拿到结果
            FutureTask<SimpleResponse> task = responseInterceptor.interceptResponse(this, params, response);
            if (task != null) {
                try {
                    // 获取通用拦截器执行后的返回结果
                    response = task.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 公钥过期,直接更新公钥即可
        if (response.getCode() == -100) {
            UCLog.logWarn("BG-NETWORK", "RSA副密钥过期，开始更新");
            try {
                // On failure the response becomes code -21, so the -100 retry below is skipped.
                RSAKeySpecLoader.getInstance().updateSubKey();
            } catch (UpdateSubKeyFailException e) {
                UCLog.logWarn("BG-NETWORK", "更新RSA密钥失败，本次网络请求失败");
                response = SimpleResponse.createRsaUpdateFailure();
            }
        }

        // retried is set before the recursive call, so the nested doRequest never retries again,
        // which gives at most two attempts per instance.
        if (!retried) {
            // 只有第一次请求,才会有重发逻辑
            if (response.getCode() == -5) {
                UCLog.logInfo("BG-NETWORK", "请求超时，可能网络波动，重试一次");
                // 请求超时,重式场景(重试一次) 只重试一次,所以retried=true
                retried = true;
                // This is the first pre-resolved IP for the host, or empty, in which case the
                // retry goes to the host name again.
                String newIp = resolveHostIp(url);
                UCLog.logInfo("BG-NETWORK", "url：", url, "换取ip：", newIp);
                // Passes the caller's original params, so wrapping and the request interceptor run
                // again on the retry.
                response = doRequest(url, params, newIp);
            } else if (response.getCode() == -100) {
                UCLog.logInfo("BG-NETWORK", "密钥过期引起的失败，在换密钥后重试一次");
                // The key retry keeps the same ip, null on a first attempt, and runs only after
                // updateSubKey above has succeeded.
                retried = true;
                // 加密invalid
                response = doRequest(url, params, ip);
            }
        }

        return response;
    }

    /**
     * Looks up the URL's host in the map that preResolveDomains filled and returns the first IP.
     * It returns empty when the map, the host entry or its list is missing or empty.
     */
    private String resolveHostIp(String url) {
        String host = UrlUtil.getHost2(url);
        // 从域名到ip的dns
        Map<String, List<String>> dnsMap = NetworkConst.getDnsMap();
        if (dnsMap != null) {
            List<String> ips = dnsMap.get(host);
            if (ips != null && ips.size() > 0) {
                return ips.get(0);
            }
        }
        return "";
    }

    private JSONObject buildParams(JSONObject params) {
        RequestParams rp = new RequestParams(params);
        return rp.toJsonObject();
    }

    /**
     * Every call makes a new HttpSecurity and a fresh AES key, used both to encrypt the body and
     * to decrypt the reply. Failures become codes instead of exceptions. No HTTP response gives
     * -9999, and a non-success HTTP response carries the HTTP status and message.
     * RSAPubKeyInvalidException gives -100, so doRequest refreshes the key and retries.
     * SecurityException gives -999, and any other exception gives -9999 with its message.
     */
    private SimpleResponse sendEncrypted(String url, String jsonString, String origIp) {
        SimpleResponse response;
        security = new HttpSecurity(encrypted);

        AESKeySpec aesKeySpec = security.generateAesKeySpec();
        try {

            byte[] encrypted = security.encrypt(jsonString.getBytes(), aesKeySpec);
            if (CommonConst.isDebugOrTestMode()) {
                UCLog.logDebug("BG-NETWORK", " encrypt success,length:", encrypted.length);
            }

            HttpResponse ret = post(url, encrypted, origIp);

            if (CommonConst.isDebugOrTestMode()) {
                UCLog.logDebug("BG-NETWORK", " post finish");
            }

            if (ret == null) {
                if (CommonConst.isDebugOrTestMode()) {
                    UCLog.logDebug("BG-NETWORK", "response is null ");
                }
                response = SimpleResponse.create(-9999, "响应为null");
            } else if (ret.isSuccess()) {
                UCLog.logDebug("BG-NETWORK", " request ", apiName, " success. ");
                byte[] result = ret.getBody();

                // The reply is decrypted with the same AES key generated for this send.
                result = security.decrypt(result, aesKeySpec);
                String data = new String(result);
                // The code in the decrypted JSON state becomes the response code, which doRequest
                // then checks for -100 and -5.
                response = JsonUtil.fromJson(data, SimpleResponse.class);
            } else {
                if (CommonConst.isDebugOrTestMode()) {
                    UCLog.logDebug("BG-NETWORK", "response is not success ");
                }

                response = SimpleResponse.create(
                        ret.getStatusCode(),
                        ret.getMessage());
            }
        } catch (RSAPubKeyInvalidException e) {
            response = SimpleResponse.create(-100, "Security错误，请重新请求");
            UCLog.logWarn("BG-NETWORK", "副公钥过期，请重新申请");
        } catch (SecurityException e) {
            response = SimpleResponse.create(-999, e.getMessage());
            UCLog.logThrowableWarn(e,
                    "BG-NETWORK", " encrypt or decrypt data failed :", this.apiName);
        } catch (Exception e) {
            response = SimpleResponse.create(-9999, "请求失败:" + e.getMessage());
            UCLog.logThrowableWarn(e,
                    "BG-NETWORK", "request error: ", this.apiName);

        }
        return response;
    }

    /**
     * An empty URL throws here, and the generic catch in sendEncrypted turns that into -9999. host
     * is the original host name, set as the request's Host.
     */
    private HttpResponse post(String url, byte[] data, String host) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("post url is empty");
        }
        return httpRequest.setUrl(url)
                .setHost(host)
                .execute(data);
    }
}
