/*
 * Dispatches page requests to a native bridge object by method name, using reflection. Interface
 * classes are registered under a key, and their public methods are cached by name in a static map.
 * verifyJsBridgeApi parses the page's JSON and accepts it only for an allowed clz. invokeNative
 * then looks up the method under that clz, calls it with the args re-serialized as a JSON string,
 * and returns any String result. Failures are logged and end in null rather than an exception.
 */
package com.quasanex.game.ui.webview.api;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.quasanex.game.ui.webview.bean.ReqNgApiNodeDataBean;
import com.quasanex.game.util.LogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {

    private final static String TAG = JsBridge.class.getSimpleName();
    /**
     * Keyed by registration key, then by method name. It is created in getInstance, which callers
     * must go through before registerApi.
     */
    private static Map<String, HashMap<String, Method>> methodCache;

    private JsBridge() {

    }

    private static class JsBridgeInner {
        private static JsBridge instance = new JsBridge();
    }

    public static JsBridge getInstance() {
        if (methodCache == null) {
            methodCache = new HashMap<String, HashMap<String, Method>>();
        }
        return JsBridgeInner.instance;
    }

    public void registerApi(final String apiKey, final Class<? extends INgJsBridgeApi> cls) {
        // The first registration for a key wins, and later calls with the same key are ignored,
        // even for a different class. A null class stores a null map, which still occupies the
        // key.
        if (methodCache.containsKey(apiKey)) {
            return;
        }
        try {
            methodCache.put(apiKey, getAllMethod(cls));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    private static HashMap<String, Method> getAllMethod(final Class<? extends INgJsBridgeApi> cls) {
        HashMap<String, Method> hashMap = null;
        if (cls != null) {
            hashMap = new HashMap<String, Method>();
            for (Method method : cls.getMethods()) {
                // Methods are keyed by name alone, so of several overloads only the last one
                // returned by getMethods is kept.
                hashMap.put(method.getName(), method);
            }
        }
        return hashMap;
    }

    public ReqNgApiNodeDataBean verifyJsBridgeApi(final String jsParam) {
        if (TextUtils.isEmpty(jsParam)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            ReqNgApiNodeDataBean mJsApiNodeBean = gson.fromJson(jsParam, ReqNgApiNodeDataBean.class);
            if (mJsApiNodeBean != null) {
                String clsName = mJsApiNodeBean.getClz();
                LogUtil.logDebug(TAG, "verifyJsBridgeApi ua is " + clsName);
                // The test is substring containment. A non-empty clz passes when it appears inside
                // the literal, so "zkyClient" and "android" both pass but "zkyClient/ios" does
                // not.
                if (!TextUtils.isEmpty(clsName) && " zkyClient/android ".contains(clsName)) {
                    return mJsApiNodeBean;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Keep
    public String invokeNative(final INgJsBridgeApi mJsBridgeApi,
                               final ReqNgApiNodeDataBean jsApiNodeBean) {
        if (mJsBridgeApi == null) {
            return null;
        }
        String result = null;
        if (jsApiNodeBean != null) {
            try {
                String clsName = jsApiNodeBean.getClz();
                LogUtil.logDebug(TAG, "invokeNative ua is " + clsName);
                // The check is repeated because invokeNative is public and may receive a bean that
                // never went through verifyJsBridgeApi.
                if (!TextUtils.isEmpty(clsName) && " zkyClient/android ".contains(clsName)) {
                    String method = jsApiNodeBean.getMethod(); //远程调用的方法名
                    Object mCalArgs = jsApiNodeBean.getArgs();
                    LogUtil.logDebug(TAG, "invokeNative dispatch method " + method);
                    if (TextUtils.isEmpty(method)) {
                        return result;
                    }
                    // An accepted clz that is not a registered key, such as "android", finds no
                    // cache entry and returns null.
                    if (methodCache.containsKey(clsName)) {
                        HashMap<String, Method> hashMap = methodCache.get(clsName);
                        if (hashMap != null && hashMap.size() > 0 && hashMap.containsKey(method)) {
                            final Method m = hashMap.get(method);
                            if (m != null) {
                                try {
                                    // Args of any shape are turned back into JSON text. For
                                    // example, args {"x":1} call m(api, "{\"x\":1}"), while no
                                    // args call m(api). A mismatch with the method's parameter
                                    // count throws, is caught below, and leaves null.
                                    String argsJson = "";
                                    if (mCalArgs != null) {
                                        Gson gson = new Gson();
                                        argsJson = gson.toJson(mCalArgs);
                                    }
                                    Object resultObj = null;
                                    if (TextUtils.isEmpty(argsJson)) {
                                        resultObj = m.invoke(mJsBridgeApi);
                                    } else {
                                        resultObj = m.invoke(mJsBridgeApi, argsJson);
                                    }

                                    LogUtil.logDebug(TAG, "invokeNative invoke method result " + resultObj);
                                    // Void methods and non-String results both give null.
                                    if (resultObj != null && resultObj instanceof String) {
                                        result = (String) resultObj;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

}
