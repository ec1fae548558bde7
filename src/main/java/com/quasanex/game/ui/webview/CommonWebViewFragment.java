/*
 * Fragment version of the web page host. It reads an IntentArgsBean from its arguments and shows a
 * title bar. It then either builds a row of tabs from the bean's web info list, each loading its
 * own URL, or loads a single URL. It registers with the shared JsBridgeDataModel in onCreate, and
 * the first finished load triggers an automatic login with the bean's token. Later loads, and the
 * fragment becoming visible again, pass lastAction to the model instead. Tab clicks run in
 * CommonWebViewFragment$1, which reads and writes selectedTab, webView and progressBar directly.
 */
package com.quasanex.game.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.databinding.FragmentCommonWebViewBinding;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.WebInfo;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.ui.webview.api.IZkyJsBridgeApi;
import com.quasanex.game.ui.webview.api.NgJsBridgeApiImpl;
import com.quasanex.game.ui.webview.api.ZkyJsBridgeApiImpl;
import com.quasanex.game.ui.webview.bean.CbNgApiDataBean;
import com.quasanex.game.ui.webview.bean.ReqLoginBean;
import com.quasanex.game.ui.webview.model.IDataModelListener;
import com.quasanex.game.ui.webview.model.JsBridgeDataModel;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.FlowLayout;

import java.util.List;

public class CommonWebViewFragment extends BaseFragment<FragmentCommonWebViewBinding>
        implements ZkyWebView.IZkyWebViewListener, NgJsBridgeApiImpl.INGJsParseApiListener,
        ZkyJsBridgeApiImpl.IZkyJsParseApiListener, IDataModelListener {

    /**
     * Set only when no tab list is given and the arguments carry a non-empty URL.
     */
    private String webUrl;
    private String lastAction;

    /**
     * Highlighted tab: init sets it to the first tab, and each tab click replaces it.
     */
    TextView selectedTab;
    ZkyWebView webView;
    ProgressBar progressBar;
    /**
     * Chooses between the automatic login and handing lastAction to the model when a page
     * finishes; it is cleared only after a login attempt with arguments present, or on destroy.
     */
    private boolean isFirstLaunch;

    @Keep
    public static CommonWebViewFragment newInstance(IntentArgsBean argsBean) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        if (null != argsBean) {
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstLaunch = true;
        String title = null;
        int parentId = 0;
        // parentId stays 0 when there is no game id or when parsing fails; the id goes through
        // ResUtil.spiltStrPoint first, and any exception is only printed.
        try {
            if (null != mArgsBean) {
                title = mArgsBean.getTitle();
                String gId = mArgsBean.getGameId();
                if (!TextUtils.isEmpty(gId)) {
                    parentId = Integer.parseInt(ResUtil.spiltStrPoint(gId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers with the shared data model before any page can load.
        JsBridgeDataModel.getInstance().setListener(this);
        // Tab clicks and single-page loads report their tracking against this module record.
        mBaseModuleBean = ModuleCfg.createModule("1004", title, parentId, 0);
    }

    @Override
    protected String getAcCt() {
        // Same fallback as getPagetype: explicit log value, then page type, then a fixed default
        // when there are no arguments.
        if (mArgsBean != null) {
            if (!TextUtils.isEmpty(mArgsBean.getPageLogCt())) {
                return mArgsBean.getPageLogCt();
            }
            return mArgsBean.getPageType();
        }
        return "commonWVFragment";
    }

    @Override
    protected String getPagetype() {
        if (mArgsBean != null) {
            if (!TextUtils.isEmpty(mArgsBean.getPageLogType())) {
                return mArgsBean.getPageLogType();
            }
            return mArgsBean.getPageType();
        }
        return "cwvf";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_common_web_view;
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    /**
     * Hooks for subclasses; as written, the title bar is shown and the translucent background is
     * off.
     */
    protected boolean isTopBarVisible() {
        return true;
    }

    protected boolean isTranslucentBackground() {
        return false;
    }

    //region SetViews / SetData
    @Override
    protected void init() {
        // Without arguments nothing is bound, so progressBar and webView stay null; the callbacks
        // below check for that.
        if (null == mArgsBean) {
            com.quasanex.game.util.T.showToast(context, "暂无数据");
            return;
        }
        progressBar = bindingView.loadingBar;
        progressBar.setVisibility(View.VISIBLE);
        webView = bindingView.webView;
        //set call back
        webView.setAllListeners(this, this, this);
        //titleBar open select
        if (isTopBarVisible()) {
            bindingView.titleBar.setVisibility(View.VISIBLE);
            bindingView.titleBarTitle.setText(mArgsBean.getTitle());
            bindingView.titleBarBack.setOnClickListener(topBarBackPressListener());
        } else {
            bindingView.titleBar.setVisibility(View.GONE);
        }

        final FlowLayout flowLayout = bindingView.flowLayout;
        if (mArgsBean.getWebInfoList() != null && mArgsBean.getWebInfoList().size() > 0) {
            List<WebInfo> webInfoList = mArgsBean.getWebInfoList();
            flowLayout.removeAllViews();
            flowLayout.setVisibility(View.VISIBLE);
            for (final WebInfo webInfo : webInfoList) {
                // Each tab is 24 dp high, with a 12 dp right margin and 10 dp side padding.
                int height = DimensionUtil.dip2px(getContext(), 24);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        height
                );
                layoutParams.setMargins(0, 0, SizeUtils.dp2px(12), 0);
                final TextView tabView = new TextView(getContext());
                int padding = SizeUtils.dp2px(10);
                tabView.setPadding(padding, 0, padding, 0);
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tabView.setText(webInfo.getWebTitle());
                tabView.setGravity(Gravity.CENTER);
                tabView.setLines(1);
                tabView.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                tabView.setBackground(getContext().getResources().getDrawable(R.drawable.selector_detail_info_btn_bg));
                tabView.setOnClickListener(new CommonWebViewFragment$1(this, webInfo, tabView));
                flowLayout.addView(tabView, layoutParams);
                // Only the first tab is clicked here. performClick goes through the same listener
                // as a tap, which loads that tab's URL and tracks it; the other tabs wait for the
                // user.
                if (selectedTab == null) {
                    selectedTab = tabView;
                    selectedTab.performClick();
                }
            }
        } else {
            flowLayout.setVisibility(View.GONE);
            //web url
            if (null != mArgsBean) {
                // With an empty URL nothing loads and the progress bar stays visible, but the
                // click below is still tracked.
                if (!TextUtils.isEmpty(mArgsBean.getWebUrl())) {
                    webUrl = mArgsBean.getWebUrl();
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadWebUrl(webUrl);
                }

                // Concatenation turns a null game id into the text "null".
                DetailsFunTags.trackModuleClickWithSource(getContext(), mBaseModuleBean, mArgsBean.getGameId() + "",
                        mArgsBean.getWebTitle());
            }
        }
        if (isTranslucentBackground()) {
            bindingView.webViewParent.setPadding(0, 0, 0, 0);
            bindingView.webViewParent.setBackgroundColor(getContext().getResources().getColor(R.color.translucent));
        }
    }

    @Override
    public boolean onHardwareBackPress() {
        // Web history is used first, and closeSelfPage runs only when there is none; false is
        // returned in both cases.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            closeSelfPage();
        }
        return false;
    }

    @Override
    protected void loadData() {
    }

    //endregion

    @Override
    public void listenerActivityResult(int requestCode, int resultCode, Intent data) {
        super.listenerActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Every result is forwarded, whatever the request code, so the web view decides which
            // ones it handles.
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is only reset; no listener is handed back to another page here.
        JsBridgeDataModel.getInstance().reset();
        // Cleared so a page-finished callback arriving late passes lastAction instead of logging
        // in again.
        isFirstLaunch = false;
        if (webView != null) {
            webView.destroyWebView();
        }
    }
    //region web port

    @Override
    public void onWebPageFinished(WebView webView, String url) {
        LogUtil.logDebug(TAG, "onWebPageFinished ");
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }
        // The automatic login needs arguments; without them isFirstLaunch stays true.
        if (isFirstLaunch) {
            if (mArgsBean != null) {
                JsBridgeDataModel.getInstance().login(true, mArgsBean.getUserToken(), JsBridgeDataModel.EnumApiRule.ZKY_API);
                isFirstLaunch = false;
            }
        } else {
            JsBridgeDataModel.getInstance().onResume(lastAction);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Becoming visible again passes the pending action, as a later page finish would.
        JsBridgeDataModel.getInstance().onResume(lastAction);
    }

    /**
     * 页面传递过来的函数式接口, from js of ZkyJsBridgeApiImpl
     */
    @Override
    public void onZkyAction(final String action, final ZkyJsBridgeApiImpl.CallZkyApiDataBean data) {
        LogUtil.logDebug(TAG, "actions funct is " + action);
        lastAction = action;
        if (data != null) {
            LogUtil.logDebug(TAG, "actions from : " + data.getFrom());
        }
        // lastAction has already been set above, so even an empty action replaces the previous
        // one.
        if (StringUtil.isEmpty(action)) {
            LogUtil.logDebug(TAG, "actions function is null ");
            return;
        }
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // An action that matches none of the three names does nothing.
                    if (IZkyJsBridgeApi.JS_FUNC_ACTION_CLOSE.equals(action)) {
                        closeSelfPage();
                    } else if (IZkyJsBridgeApi.JS_FUNC_ACTION_LOGIN.equals(action)) {
                        LogUtil.logDebug(TAG, "todo login functions...");
                        // The token falls back to an empty string without arguments, while
                        // onLoginRequested sends null in that case.
                        String token = "";
                        if (mArgsBean != null) {
                            token = mArgsBean.getUserToken();
                        }
                        JsBridgeDataModel.getInstance().login(false, token, JsBridgeDataModel.EnumApiRule.ZKY_API);
                    } else if (IZkyJsBridgeApi.JS_FUNC_ACTION_GAMELIST.equals(action)) {
                        if (data != null) {
                            String[] params = data.getParams();
                            // Needs at least a name and an id; extra params are ignored, and with
                            // fewer than two nothing opens.
                            if (params != null && params.length > 1) {
                                //actGameList:[专题名称,专题id]
                                LogUtil.logDebug(TAG, "skip to topic game list from params len = " + params.length);
                                gotoTopicGameList(params[0], params[1]);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onLoginRequested(final ReqLoginBean request) {
        lastAction = "login";
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Both values stay null when the arguments or the request are missing, and are
                    // passed on as null under the Ng rule.
                    String st = null;
                    String cbId = null;
                    if (mArgsBean != null) {
                        st = mArgsBean.getUserToken();
                    }
                    if (request != null) {
                        cbId = request.getCallbackId();
                    }
                    JsBridgeDataModel.getInstance().loginWithParam(false, st, JsBridgeDataModel.EnumApiRule.NG_API, cbId);
                }
            });
        }
    }

    @Override
    public String getAccountData(CbNgApiDataBean cbNgApiDataBean, boolean dataIsNull) {
        lastAction = "getAccountInfo";
        // The bridge's bean is passed to buildAccountJson and the JSON is returned directly, so
        // lastAction stays set.
        return JsBridgeDataModel.getInstance().buildAccountJson(cbNgApiDataBean);
    }

    @Override
    public void onCallbackData(String jsValues) {
        // The values reach the page only when the web view exists; lastAction is cleared either
        // way, so resume has nothing left to pass on.
        if (null != webView) {
            webView.callbackToJs(jsValues);
        }
        //全局置空
        lastAction = null;
    }

    @Override
    public void onLoginRequired() {
        // Cookies are cleared only when arguments exist and have cookies disabled; with no
        // arguments they are kept, and the login screen opens in every case.
        if (null != mArgsBean && !mArgsBean.isCookiesEnable()) {
            LogUtil.logDebug(TAG, "skipToLoginActivity and clear webview cookies.");
            if (null != webView) {
                webView.clearWebViewCookies();
            }
        }
        AppManager.startActivityByClass(getContext(), LoginActivity.class);
    }
    //endregion

    private void gotoTopicGameList(String topicName, String topicId) {
        LogUtil.logDebug(TAG, "gotoTopicGameList topicName " + topicName + ", targetId = " + topicId);
        try {
            // A non-numeric id such as "abc" makes parseInt throw; the exception is only logged
            // and no topic opens.
            AppManager.openSpecialTopic(topicName, Integer.parseInt(topicId));
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
    }
}
