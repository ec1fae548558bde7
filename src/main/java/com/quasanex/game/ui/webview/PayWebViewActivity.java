/*
 * Payment WebView that loads an order page from the intent, shows a loading dialog until a page
 * finishes, and hands non-web links to other apps. Page script reaches the activity through the
 * "huo" bridge as its pay handler. onPaySuccess and onPayCallback both query the order through
 * PayViewModel, toast the outcome, cancel unpaid orders and close the screen. The WebView is
 * paused in onStop, resumed in onResume and torn down before super.onDestroy.
 */
package com.quasanex.game.ui.webview;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.QueryOrder;
import com.quasanex.game.databinding.ActivityWebBinding;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.view.dialog.LoadingDialog;
import com.quasanex.game.viewmodel.mine.PayViewModel;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkweb.view.HuoWebView;
import com.zenrotor.sdkweb.view.IPayHandler;
import com.zenrotor.sdkweb.view.ITitleView;

public class PayWebViewActivity extends BaseActivity<ActivityWebBinding> implements IPayHandler, ITitleView {
    private PayViewModel          payViewModel;
    private LoadingDialog         loadingDialog;
    private HuoWebView webView;
    private String     url;
    /**
     * Intent extras: money defaults to 0, isTrans to true and useOriginUrl to false, also when
     * there is no intent.
     */
    private float      money;
    private String     orderId;
    //是否显示标题栏，默认显示
    private boolean showTitle      = true;
    private String  title;
    private boolean isTrans        = true;
    private boolean useOriginUrl   = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Shown before any load; onPageFinished is what dismisses it.
        loadingDialog = new LoadingDialog(context, "加载中");
        loadingDialog.show();
        webView = binding.huoWebView;
        initWebViewFromIntent();
        payViewModel = ViewModelProviders.of(this).get(PayViewModel.class);
    }

    private void initWebViewFromIntent() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            money = getIntent().getFloatExtra("money", 0);
            orderId = getIntent().getStringExtra("orderId");
            title = getIntent().getStringExtra("title");
            isTrans = getIntent().getBooleanExtra("is_trans", true);
            useOriginUrl = getIntent().getBooleanExtra("use_orgin_url", false);
        }
        setTitleText(title);
        if (isTrans) {
            // A transparent background, the default unless is_trans is false, lets the window
            // behind show through the page.
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
        }
        webView.setTitleView(this);

        // The bridge exposes this activity as pay handler, so page calls reach onPaySuccess,
        // onPayCallback and onThirdPartyPay.
        JSCommonApi jsCommonApi = new JSCommonApi(this, webView, "andapp");
        jsCommonApi.setPayHandler(this);
        webView.addJavascriptInterface(jsCommonApi, "huo");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page; the isShowing check makes later calls harmless.
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, String targetUrl) {
                // Unlike GameWebViewActivity there is no host check: every http, https or ftp link
                // stays in the WebView, and any other scheme goes to an ACTION_VIEW intent. If
                // starting it throws, a toast says no app is installed; the link is consumed
                // either way.
                if (!(targetUrl.startsWith("http:") || targetUrl.startsWith("https:") || targetUrl.startsWith("ftp:"))) {
                    try {
                        Uri uri = Uri.parse(targetUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.quasanex.game.util.T.showToast(context, "未安装应用");
                    }

                    return true;
                }
                return false;
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, so returning from another app
        // reloads the page.
        if (TextUtils.isEmpty(url)) {
            com.quasanex.game.util.T.showToast(getApplicationContext(), "无效的请求");
        } else {
            // use_orgin_url skips getWebUrlWithParam and loads url exactly as given.
            webView.loadUrl(useOriginUrl ? url : NetworkApi.getInstance().getWebUrlWithParam("GET", url));
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        // Reads showTitle on each call, defaulting to true.
        if (getIntent() != null) {
            showTitle = getIntent().getBooleanExtra("showTitle", true);
        }
        return showTitle;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setTitleText(String title) {
        super.setTitleText(title);
    }

    @Override
    public void setSubTitle(String s) {
        super.setSubTitle(s);
    }

    @Override
    public void setTitleBarColor(int id) {
        setTitleBarBackground(id);
    }


    @Override
    public void setTitleVisibility(int visibility) {
        baseBinding.rlTitle.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            // Paused in onStop rather than onPause, so the page keeps running while the activity
            // is only partly covered.
            webView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel toast comes after super.onBackPressed has begun finishing, and only when the
        // intent carried an orderId.
        if (!TextUtils.isEmpty(orderId)) {
            com.quasanex.game.util.T.showToast(context, "用户取消支付");
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached and destroyed before super.onDestroy, and the field is nulled so
        // the null checks in onResume and onStop skip it.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) (parent)).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPaySuccess(String orderNo) {
        // Both callbacks use the same message; the orderNo from the page is what gets queried, not
        // the orderId extra.
        handlePayResult(orderNo, money, "支付成功，等待处理");
    }

    @Override
    public void onThirdPartyPay(String name) {
        startThirdPartyPay(name);
    }

    @Override
    public void onPayCallback(String orderNo) {
        handlePayResult(orderNo, money, "支付成功，等待处理");
    }

    /**
     * Asks PayViewModel for the order and reacts to each value the LiveData emits. Status "2" with
     * cp_status "2" toasts success; status "2" with any other cp_status toasts that processing is
     * pending. Any other status, or a null result, toasts failure with s appended and cancels the
     * order. Example: status "2", cp_status "1" gives the pending toast. Each emitted value then
     * finishes the activity.
     */
    private void handlePayResult(String orderNo, float money, String s) {
        LiveData<QueryOrder> liveData = payViewModel.queryOrder2(orderNo);
        liveData.observe(this, queryOrder -> {
            if (queryOrder != null) {
                //2：已支付
                if ("2".equals(queryOrder.getStatus())) {
                    //2：处理成功
                    if ("2".equals(queryOrder.getCp_status())) {
                        com.quasanex.game.util.T.showToast(context, "支付成功");
                    } else {
                        com.quasanex.game.util.T.showToast(context, "支付成功，等待处理");
                    }
                } else {
                    com.quasanex.game.util.T.showToast(context, "支付失败 " + s);
                    payViewModel.cancelOrder(orderNo);
                }
            } else {
                com.quasanex.game.util.T.showToast(context, "支付失败 " + s);
                payViewModel.cancelOrder(orderNo);
            }
            finish();
        });
    }


    @Override
    public void startPay(String orderId, String status, String cpStatus, String msg) {

    }

    @Override
    public void startThirdPartyPay(String params) {

    }

    @Override
    public boolean isPayHandled() {
        return false;
    }
}
