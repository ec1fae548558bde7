/*
 * Intercepts URLs with a fixed bridge prefix, splits the path into a business id and an action,
 * gathers the query into a map and passes them to the pipe class registered for that id. A fresh
 * pipe is created by reflection for each URL, so every registered class needs an accessible
 * no-argument constructor. Any parsing or dispatch exception is logged and the URL is reported as
 * unhandled.
 */
package cn.brivovia.accountsdk.webview.redirectbridge;

import android.net.Uri;

import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.webview.ui.IWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过自定义的http协议，实现主动拦截跳转url作后续处理动作。
 * 一般用于登录成功后，执行一段业务
 */
public class RedirectBridge {

    // 业务id，在这里注册后，每个需要登录的业务只需要能理解协议，由SDK来正确响应协议即可
    private static final Map<String,Class> pipes = new HashMap<>();
    static {
        pipes.put(LoginPipe.BUSINESS_ID, LoginPipe.class); // 登录类型的业务
    }

    /**
     * @param url 协议。格式：http://jaldedex.ackerman/<BUSINESS_ID>/<ACTION>?param1=v1&param2=v2
     *
     * @return 是否已处理当前的请求
     */
    public boolean handleUrl(String url,IWebView webView) {
        try {
            if (url != null && url.startsWith("http://jaldedex.ackerman")) {
                Uri uri = Uri.parse(url);

                // 获取业务id：从路径开头到最后一个/前
                String path = uri.getPath();
                // For example, the path /login/onRecheckSuccess gives id login and action
                // onRecheckSuccess. A path such as /login, with no second slash, makes substring
                // throw, and the catch turns that into false.
                String id = path.substring(1, path.lastIndexOf('/'));
                String action = uri.getLastPathSegment(); // 最后一段路径为业务动作

                Map<String, String> params = new HashMap<>(); // 构造参数字典
                // Only the first value of a repeated key is kept, decoded by Uri.
                for (String key : uri.getQueryParameterNames()) {
                    params.put(key, uri.getQueryParameter(key));
                }

                // 分发到具体的执行类处理
                boolean dispatch = dispatch(id, action, params, webView);
                UCLog.logInfo(LoginPipe.TAG,"业务处理完成，直接退出页面容器");
                return dispatch;
            }
        } catch (Exception e) {
            e.printStackTrace();
            UCLog.logWarn(LoginPipe.TAG,"解析跳转url出现异常，应该是跳转url的协议不对");
        }
        return false;
    }

    /**
     * 根据具体业务id，分发到具体的class去执行
     * @param id 业务id类型
     * @param action 业务动作
     * @param params 业务参数
     * @throws Exception 出现任何异常
     */
    private boolean dispatch(String id, String action, Map<String, String> params, IWebView webView) throws Exception {
        Class clz = pipes.get(id);
        if (clz == null) {
            UCLog.logWarn(LoginPipe.TAG,"不支持的business");
            return false;
        }
        UCLog.logInfo(LoginPipe.TAG,"开始执行Redirect指令");
        IPipe pipe = (IPipe) clz.newInstance();
        pipe.execute(action, params,webView);
        return true;
    }

}
