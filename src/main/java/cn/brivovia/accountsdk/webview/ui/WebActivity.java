/*
 * Hosts one AWebView in an activity configured entirely by intent extras. These set the URL, GET
 * or POST loading, an optional top bar with a title and a close or cancel button, and whether back
 * may close it. When the page reports an exit result, the activity keeps it and finishes. On
 * destroy it sends a local broadcast on the caller's action, carrying that result as a JSON
 * string.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.base.adapter.AppContextHelper;
import cn.brivovia.accountsdk.base.util.CheckUtil;
import cn.brivovia.accountsdk.webview.ctrl.WebViewCallback;

import org.json.JSONObject;

/**
 * 可复用的页面，可以嵌入到不同的业务活动中的内部
 */
public class WebActivity extends Activity {

    private AWebView webView;
    private boolean closeOnBack = true;
    /**
     * A null finishAction means no broadcast on destroy; exitParams stays null unless the page
     * called onExit.
     */
    private String finishAction = null;
    private JSONObject exitParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        closeOnBack = intent.getBooleanExtra("close_by_back_key", true);
        finishAction = intent.getStringExtra("finish_action");
        boolean showTopBar = intent.getBooleanExtra("show_top_bar", false);
        boolean cancelable = intent.getBooleanExtra("cancelable", false);
        // Must run before the load below, because creating the content view assigns the webView
        // field.
        setContentView(createContentView(this, showTopBar, intent.getStringExtra("view_title"), cancelable));

        String url = intent.getStringExtra("_url");
        CheckUtil.assertTrue(!TextUtils.isEmpty(url), "没有url，让我无法挑战");
        final String method = intent.getStringExtra("_method");
        // Only the exact value _method_post_load posts the _post_load_data bytes; any other
        // method, or none, loads with GET.
        if (TextUtils.equals(method, "_method_post_load")) {
            byte[] postBody = intent.getByteArrayExtra("_post_load_data");
            webView.postUrl(url, postBody);
        } else {
            webView.loadUrl(url);
        }
    }

    protected View createContentView(Context context, boolean showTopBar, String title, boolean cancelable) {
        // Without a top bar the AWebView is the whole content view; with one, the bar sits above
        // it in a vertical layout.
        if (!showTopBar) {
            return createWebView(context);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TopToolBar topToolBar = createToolBar(context, title, cancelable);
        root.addView(topToolBar);
        root.addView(createWebView(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    private TopToolBar createToolBar(Context context, String title, boolean cancelable) {
        TopToolBar topToolBar = new TopToolBar(context);
        topToolBar.setTitle(title);
        topToolBar.setBarClickListener(new TopToolBar.SimpleBarClickListener() {
            @Override
            public void onClose(View v) {
                super.onClose(v);
                exitPage();
            }

            @Override
            public void onCancel(View v) {
                super.onCancel(v);
                exitPage();
            }
        });
        // cancelable shows the cancel button and hides close; either button exits the page the
        // same way.
        if (cancelable) {
            topToolBar.setCancelVisibility(View.VISIBLE);
            topToolBar.setBtnCloseVisibility(View.GONE);
        } else {
            topToolBar.setBtnCloseVisibility(View.VISIBLE);
            topToolBar.setCancelVisibility(View.GONE);
        }
        return topToolBar;
    }

    private View createWebView(Context context) {
        webView = new AWebView(context);
        // webView背景色
        webView.setBackgroundColor(0x00000000);
        webView.setCallback(new WebViewCallback() {
            @Override
            public void onExit(JSONObject jsonObject) {
                super.onExit(jsonObject);
                // 登录成功后，关闭窗口
                exitParams = jsonObject;
                // finish leads to onDestroy, where the stored result is broadcast.
                finish();
            }
        });

        return webView;
    }

    @Override
    public void onBackPressed() {
        // Page history is unwound first. With none left, the activity closes only if
        // close_by_back_key allowed it; otherwise back does nothing.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else if (closeOnBack) {
            exitPage();
        }
    }

    private void exitPage() {
        // Calls the default back handling directly, which finishes the activity and skips the
        // history check above.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so callers also hear about closes by back key or toolbar, just
        // without exit_params.
        sendFinishBroadcast();
    }

    /**
     * 发送本地广播，finish掉调用Activity
     */
    private void sendFinishBroadcast() {
        if (!TextUtils.isEmpty(finishAction)) {
            Intent finishIntent = new Intent(finishAction);
            if (exitParams != null) {
                finishIntent.putExtra("exit_params", exitParams.toString());
            }
            LocalBroadcastManager.getInstance(AppContextHelper.getContext()).sendBroadcast(finishIntent);
        }
    }
}
