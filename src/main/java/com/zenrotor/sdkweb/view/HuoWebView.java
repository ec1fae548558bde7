package com.zenrotor.sdkweb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView for the "huo" bridge: it carries the title bar of the page that hosts it, and runs the
 * page's scripts with DOM storage on.
 */
public class HuoWebView extends WebView implements IWebView {
    private ITitleView titleView;

    public HuoWebView(Context context) {
        super(context);
        enableScripts();
    }

    public HuoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableScripts();
    }

    public HuoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableScripts();
    }

    private void enableScripts() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setTitleView(ITitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public ITitleView getTitleView() {
        return titleView;
    }
}
