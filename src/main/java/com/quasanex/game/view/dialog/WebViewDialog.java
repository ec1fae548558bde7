/*
 * Dialog that shows a web page with a title and a close button. Callers set the url and title
 * before it is shown. onCreateView restores both from saved state, inflates the binding and
 * registers itself for close clicks. onStart loads the url on every start, and onSaveInstanceState
 * stores both values so a recreated dialog shows the same page. Clicks pass through
 * FilterAllRepeatAspect.aroundClick via a closure before the body can dismiss.
 */
package com.quasanex.game.view.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.databinding.DialogWebviewBinding;
import com.quasanex.game.ui.webview.ZkyWebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused for the join point of every click.
     */
    private static JoinPoint.StaticPart onClickPoint = null;
    private DialogWebviewBinding binding;
    private ZkyWebView mZkyWebView;
    private String mUrl;
    private String mTitle;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("WebViewDialog.java", WebViewDialog.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.WebViewDialog", "android.view.View", "v", "", "void"), 79);
    }

    public static WebViewDialog newInstance() {
        return new WebViewDialog();
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved values replace anything set through setUrl and setTitle.
        if (savedInstanceState != null) {
            mUrl = savedInstanceState.getString("url");
            mTitle = savedInstanceState.getString("title");
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_webview, null, false);

        mZkyWebView = binding.webView;
        mZkyWebView.setWebViewListener(new ZkyWebView.IZkyWebViewListener() {
            @Override
            public void onWebPageFinished(WebView view, String url) {

            }
        });
        binding.closeButton.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mZkyWebView != null) {
            // A null or empty url skips both the load and the title; the page reloads on each
            // start, not just the first.
            if (!TextUtils.isEmpty(mUrl)) {
                mZkyWebView.loadWebUrl(mUrl);
                if (binding != null) binding.title.setText(mTitle);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", mUrl);
        outState.putString("title", mTitle);
    }

    @Override
    protected int getHeight() {

        // Screen height in pixels less a fixed 500 px with no density scaling, e.g. 1920 - 500 =
        // 1420 on a display 1920 px tall.
        return getResources().getDisplayMetrics().heightPixels - 500;
    }

    static final void onClick_aroundBody0(WebViewDialog dialog, View view, JoinPoint jp) {
        // Only a view with the dialog_webview_close id dismisses; other views routed here are
        // ignored.
        if (view.getId() == R.id.dialog_webview_close) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickPoint, this, this, view);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            Object[] state = new Object[]{this, view, makeJP};
            aspectOf.aroundClick(new WebViewDialog$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure makes this cast unchecked, so any Throwable from the aspect, checked ones
        // included, leaves onClick unwrapped even though onClick declares none.
        throw (T) throwable;
    }
}
