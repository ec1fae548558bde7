/*
 * Links the bind-phone web page to the account screen. getBindPhoneUrl builds a bridge URL
 * carrying the auth code. When the page fires the bridge's onSuccess action, execute passes the
 * query parameters to onBindSuss, which wraps the auth code in JSON and hands it to the web view's
 * onExit. parseResult later reads that JSON back and reports success when authCode is present.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.accountsdk.webview.redirectbridge.IPipe;
import cn.brivovia.accountsdk.webview.ui.IWebView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePipe implements IPipe {

    public static final String TAG = "RedirectBridge-";

    public static final String BUSINESS_ID = "BindPhone";
    public static final String ON_SUCCESS = "onSuccess";

    private static final String KEY_AUTH_CODE = "authCode";
    public static final String AUTH_CODE = "authCode";

    /**
     * 构建绑定页面url
     */
    public static String getBindPhoneUrl(String authCode) {
        Uri bridge = Uri.parse("http://jaldedex.ackerman");

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(bridge.getScheme())
                .encodedAuthority(bridge.getAuthority())
                .appendPath(BUSINESS_ID)
                .appendPath(ON_SUCCESS)
                .appendQueryParameter(KEY_AUTH_CODE, authCode);

        return builder.toString();
    }

    /**
     * 解析绑定登录页的返回
     */
    public static boolean parseResult(String exitParams) {
        boolean success = false;
        try {
            JSONObject result = new JSONObject(exitParams);
            String authCode = result.getString(AUTH_CODE);
            if (authCode != null) {
                success = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public boolean execute(String action, Map<String, String> params, IWebView webView) {
        // The match ignores case, and true tells the bridge the action was handled, even when
        // webView is null.
        if (ON_SUCCESS.equalsIgnoreCase(action)) {
            onBindSuss(params, webView);
            return true;
        }
        return false;
    }

    private void onBindSuss(final Map<String, String> params, IWebView webView) {
        String authCode = params.get(KEY_AUTH_CODE);
        if (webView != null) {
            JSONObject data = new JSONObject();
            try {
                // A missing or empty code leaves data as {}, which parseResult later turns into
                // false.
                if (!TextUtils.isEmpty(authCode)) {
                    data.put(AUTH_CODE, authCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.onExit(data);
        }
    }
}
