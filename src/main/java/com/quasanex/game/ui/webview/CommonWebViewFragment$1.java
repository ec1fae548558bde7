/*
 * Click listener for one tab of CommonWebViewFragment: it loads that tab's URL, highlights the tab
 * and reports the click. onClick does not run the body itself. It builds an AspectJ join point and
 * hands a closure to FilterAllRepeatAspect's around advice, which reaches onClickBody through that
 * closure. The static block builds the join point's static part once, when the class loads.
 */
package com.quasanex.game.ui.webview;

import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.router.WebInfo;
import com.quasanex.game.ui.game.details.DetailsFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommonWebViewFragment$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart;
    final CommonWebViewFragment fragment;
    final WebInfo webInfo;
    final TextView tabView;

    CommonWebViewFragment$1(CommonWebViewFragment fragment, WebInfo webInfo, TextView tabView) {
        this.fragment = fragment;
        this.webInfo = webInfo;
        this.tabView = tabView;
    }

    static final void onClickBody(CommonWebViewFragment$1 listener, View view, JoinPoint joinPoint) {
        // When init triggers the first click, selectedTab is already this tab, so it is greyed out
        // here and then selected again below.
        if (listener.fragment.selectedTab != null) {
            listener.fragment.selectedTab.setSelected(false);
            listener.fragment.selectedTab.setTextColor(listener.fragment.getContext().getResources().getColor(R.color.text_gray));
        }

        // Stays visible until the fragment's onWebPageFinished hides it.
        listener.fragment.progressBar.setVisibility(View.VISIBLE);
        listener.fragment.webView.loadWebUrl(listener.webInfo.getWebUrl());
        listener.tabView.setSelected(true);
        listener.tabView.setTextColor(listener.fragment.getContext().getResources().getColor(R.color.colorTheme));
        // Stored on the fragment so the next tab click knows which tab to grey out.
        listener.fragment.selectedTab = listener.tabView;
        DetailsFunTags.trackModuleClickWithSource(listener.fragment.getContext(), listener.fragment.mBaseModuleBean, "" + view.getId(), listener.webInfo.getWebTitle());
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);

            FilterAllRepeatAspect.getInstance().aroundClick(new CommonWebViewFragment$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void initJoinPoints() {
        Factory factory = new Factory("CommonWebViewFragment.java", CommonWebViewFragment$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.webview.CommonWebViewFragment$1", "android.view.View", "view", "", "void"), 176);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

}
