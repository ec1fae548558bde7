/*
 * Intercepts each OkHttp call to add common headers and merge the shared PhoneInfoMap parameters
 * into a GET query or POST form. The combined parameters are signed with an MD5 hash, and the
 * call's start, success or failure is reported through ZKYSdkHelper.trackNetwork. The signature
 * covers the sorted parameters before "sign" is added, plus the method, the path without its
 * leading slash, the client key and the app secret. Responses with status 200 and a JSON content
 * type are parsed into HttpResult, so the body's own code decides success; other responses are
 * judged by HTTP status.
 */
package com.quasanex.game.http.interceptor;

import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.quasanex.game.http.HttpResult;
import com.quasanex.game.http.PhoneInfoMap;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.MD5;
import com.quasanex.game.zkysdk.ZKYSdkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class BaseRequestInterceptor implements Interceptor {
    private static final String TAG = "BaseRequestInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        Headers headers = request.headers();
        Headers.Builder headerBuilder = headers.newBuilder();

        // Headers are appended rather than replaced; null values become empty strings because
        // header values cannot be null.
        Map<String, String> headerMap = getCommonHeaderMap();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Entry<String, String> entry : headerMap.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue() == null ? ""
                        : entry.getValue());
            }
            builder.headers(headerBuilder
                    .build());
        }

        URI reqURI = request.url().uri();

        if ("POST".equals(request.method())) {
            RequestBody body = request.body();

            if (body != null) {
                // Only form bodies are signed; other POST bodies, such as JSON or multipart, pass
                // through unchanged.
                if (body instanceof FormBody) {
                    FormBody formBody = (FormBody) body;
                    TreeMap<String, String> formMap = new TreeMap<>();
                    for (int i = 0; i < formBody.size(); i++) {
                        formMap.put(formBody.name(i), formBody.value(i));
                    }
                    Map<String, String> phoneInfo = PhoneInfoMap
                            .getInstance().getPhoneInfo();
                    // Phone info is put last, so its entries overwrite form fields with the same
                    // name.
                    formMap.putAll(phoneInfo);
                    Map<String, String> paramMap = getSignParamMap(request.method(), reqURI.getPath(), formMap);

                    if (paramMap != null) {
                        FormBody.Builder bodyBuilder = new FormBody.Builder();
                        for (Map.Entry<String, String> entry : paramMap
                                .entrySet()) {
                            bodyBuilder.add(entry.getKey(), entry.getValue() == null ?
                                    "" : entry.getValue());
                        }
                        builder.method(request.method(), bodyBuilder.build());
                    }
                }
            }
        } else if ("GET".equals(request.method())) {
            HttpUrl httpUrl = request.url();

            //将请求参数放入Map
            TreeMap<String, String> treeMap = new TreeMap<>();
            // queryParameter returns the first value, so repeated query names collapse into one
            // entry.
            for (String name : httpUrl.queryParameterNames()) {
                treeMap.put(name, httpUrl.queryParameter(name));
            }
            Map<String, String> phoneInfo = PhoneInfoMap.getInstance()
                    .getPhoneInfo();
            treeMap.putAll(phoneInfo);

            // The sign is computed before it is added to the map, so the signed set never contains
            // sign itself.
            String sign = getSign(request.method(), reqURI.getPath(), treeMap);
            treeMap.put("sign", sign);

            //将参数拼接到url中
            String url = httpUrl.toString();
            StringBuilder getUrl = new StringBuilder();
            // Drops the original query string; all parameters, old and added, are rebuilt from
            // treeMap in key order.
            int index = url.indexOf("?");
            if (index > 0) {
                url = url.substring(0, index);
            }
            getUrl.append(url).append("?");

            for (Entry<String, String> entry : treeMap.entrySet()) {
                getUrl.append(entry.getKey()).append("=")
                        .append(entry.getValue() == null ? "" : urlEncode(entry.getValue())).append("&");
            }
            if (getUrl.toString().endsWith("&")) {
                url = getUrl.substring(0, getUrl.lastIndexOf("&"));
            }
            // Percent-encodes +, *, ( and ) wherever they still appear literally, such as in keys
            // or the base URL.
            builder.url(url.replace("+", "%2B").replace("*", "%2A")
                    .replace("(", "%28").replace(")", "%29")).build();
        }

        Response response;
        String path = request.url().url().getPath();
        String url = builder.build().url().toString();
        // Tracked URLs are the rewritten ones, so they include the added parameters and the sign.
        ZKYSdkHelper.trackNetwork("net_start", path, url, "0");
        long start = System.currentTimeMillis();
        try {
            response = chain.proceed(builder.build());
        } catch (Exception e) {
            // Reports 100000 for a socket timeout and 100001 for any other exception, then
            // rethrows so callers still see the failure.
            if (e instanceof SocketTimeoutException) {
                ZKYSdkHelper.trackNetwork("net_fail", path, url, "100000");
            } else {
                ZKYSdkHelper.trackNetwork("net_fail", path, url, "100001");
            }
            throw e;
        }
        // Upload URLs, and 200 responses whose Content-Type lacks json, skip body inspection. A
        // missing header becomes the string "null", which also skips.
        if (url.contains("upload/admin") || response.code() == HttpURLConnection.HTTP_OK
                && !String.valueOf(response.header("Content-Type")).contains("json")) {
            return response;
        }
        if(response != null && response.code() == HttpURLConnection.HTTP_OK) {
            ResponseBody bodyBuffer = response.body();
            BufferedSource source = bodyBuffer.source();
            // The whole body is buffered and read from a clone, so the caller still receives the
            // unconsumed body.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            String result = buffer.clone().readString(Charset.forName("UTF-8"));
            HttpResult httpResult = new Gson().fromJson(result, HttpResult.class);
            // Success means a body code from 200 to 399, or exactly 1002. net_suc then carries the
            // elapsed milliseconds: a start of 1000 and an end of 1350 give "350".
            if (httpResult != null && (httpResult.getCode() < 400 && httpResult.getCode() >= HttpURLConnection.HTTP_OK || httpResult.getCode() == 1002)) {
                ZKYSdkHelper.trackNetwork("net_suc", path, url, (System.currentTimeMillis() - start) + "");
            } else {
                ZKYSdkHelper.trackNetwork("net_fail", path, url, httpResult == null ? "" : httpResult.getCode() + "");
            }
        } else {
            // Non-200 responses report the status code as text, for example "404".
            ZKYSdkHelper.trackNetwork("net_fail", path, url, response.code() + "");
        }

        return response;
    }

    /***
     * 将请求参数放入参数Map，并生成签名sign
     *
     * @param treeMap 请求参数
     */
    public static Map<String, String> getSignParamMap(String method, String reqURI, TreeMap<String, String> treeMap) {
        //生成签名
        String sign = getSign(method, reqURI, treeMap);
        // Adds the sign to the map that was passed in and returns that same map.
        treeMap.put("sign", sign);
        return treeMap;
    }

    private static String getSign(String method, String reqURI, TreeMap<String, String> treeMap) {
        String path = reqURI;
        // For example, "/api/login" becomes "api/login" before encoding.
        if (path.startsWith("/")) {
            path = reqURI.substring(1);
        }
        // For POST, path "v1/a" and params a=1 and b=2, the signed string is
        // "POST&v1%2Fa&a%3D1%26b%3D2&" followed by the client key, "&" and the app secret, and its
        // MD5 hex is the sign.
        StringBuilder sb = new StringBuilder(method).append("&").append(urlEncode(path));

        //参数
        StringBuilder getParams = new StringBuilder();
        // Values are joined raw and the whole string is encoded once; null values sign as empty.
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            getParams.append(entry.getKey()).append("=").
                    append(entry.getValue() == null ? "" : entry.getValue()).
                    append("&");
        }
        String getParamsStr = getParams.toString();
        if (getParamsStr.endsWith("&")) {
            getParamsStr = getParamsStr.substring(0, getParamsStr.length() - 1);
        }
        sb.append("&").append(urlEncode(getParamsStr));

        sb.append("&").append(PhoneInfoMap.getInstance().getClientKey())
                .append("&").append(SdkNativeConstant.appSecret);
        String sign = MD5.toMd5Hex(sb.toString());
        return sign;
    }

    /**
     * Messages of at most 3072 characters go out in one Log.e call; longer ones are logged in
     * 3072-character pieces cut from the front, with the remainder last. A null or empty tag or
     * message logs nothing.
     */
    public static void e(String tag, String msg) {
        if (tag != null && tag.length() != 0 && msg != null && msg.length() != 0) {
            long LOG_CHUNK_SIZE = 3072L;
            if ((long) msg.length() <= LOG_CHUNK_SIZE) {
                Log.e(tag, msg);
            } else {
                while (msg.length() > LOG_CHUNK_SIZE) {
                    String chunk = msg.substring(0, (int) LOG_CHUNK_SIZE);
                    msg = msg.replace(chunk, "");
                    Log.e(tag, chunk);
                }
                Log.e(tag, msg);
            }

        } else {
            return;
        }
    }


    private static String urlEncode(String str) {
        try {
            // Uri.encode leaves (, ) and * unescaped, so they are replaced afterwards; on an
            // exception the value becomes empty.
            str = Uri.encode(str);
            str = str.replace("(", "%28").replace(")", "%29").replace("*", "%2A");
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * 通用公共头参数
     */
    private Map<String, String> getCommonHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();

        //获取系统当前语言
        String language = Utils.getApp().getResources().getConfiguration().locale.getLanguage();
        headerMap.put("HS-Lang", language);
        // The token may be null, which intercept sends as an empty header.
        headerMap.put("HS-Token", LoginControl.getToken());
        headerMap.put("HS-Device-Type", "andapp");
        return headerMap;
    }
}
