/*
 * Click listener for one news tab; bindGameInfos creates one per tab, capturing the binder,
 * holder, web view, info entry, shared query and tab view. onClick does not run the tab logic
 * itself: it wraps its arguments in an AjcClosure1 and hands the linked join point to
 * FilterAllRepeatAspect.aroundClick, and the closure's run calls static onTabClicked. onTabClicked
 * shares binder.selectedTab with the binder and leaves the web view loading until the binder's
 * page-finished listener reveals it.
 */
package com.quasanex.game.ui.game.details;

import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemInfosDetailsBinding;
import com.quasanex.game.ui.webview.ZkyWebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemGameInfosViewBinder$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;
    final ItemGameInfosViewBinder binder;
    final BaseViewHolder holder;
    final ZkyWebView webView;
    final GameBean.Info info;
    final String tabQuery;
    final TextView tab;

    static {
        initStaticParts();
    }

    /**
     * Moves the highlight from the previously selected tab to this one and starts loading this
     * tab's page; on the first tab of a bind, selectedTab already points at this tab, so it is
     * greyed and then highlighted again.
     */
    static final void onTabClicked(ItemGameInfosViewBinder$2 listener, View view, JoinPoint point) {
        if (listener.binder.selectedTab != null) {
            listener.binder.selectedTab.setSelected(false);
            listener.binder.selectedTab.setTextColor(listener.holder.getContext2().getResources().getColor(R.color.text_gray));
        }

        ((ItemInfosDetailsBinding) listener.holder.getBinding()).webViewLoadingBar.setVisibility(0);
        ((ItemInfosDetailsBinding) listener.holder.getBinding()).webViewContainer.setVisibility(8);
        // The page URL is the entry's web URL plus the shared query; for game id 42 the suffix is
        // "?page=1&page_size=5&game_id=42&first_page=1".
        listener.webView.loadWebUrl(listener.info.getWebUrl() + listener.tabQuery);
        listener.tab.setSelected(true);
        listener.tab.setTextColor(listener.holder.getContext2().getResources().getColor(R.color.colorTheme));
        listener.binder.selectedTab = listener.tab;
        DetailsFunTags.trackModuleClickWithSource(view.getContext(), listener.binder.moduleBean, listener.info.getTitle(), "资讯:" + listener.info.getTitle());
    }

    ItemGameInfosViewBinder$2(ItemGameInfosViewBinder binder, BaseViewHolder holder, ZkyWebView webView, GameBean.Info info, String tabQuery, TextView tab) {
        this.binder = binder;
        this.holder = holder;
        this.webView = webView;
        this.info = info;
        this.tabQuery = tabQuery;
        this.tab = tab;
    }

    // Describes the onClick execution join point handed to FilterAllRepeatAspect
    private static void initStaticParts() {
        Factory factory = new Factory("ItemGameInfosViewBinder.java", ItemGameInfosViewBinder$2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.details.ItemGameInfosViewBinder$2", "android.view.View", "view", "", "void"), 129);
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point describes this onClick call, with this listener as both this and
            // target and the clicked view as its argument.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = new Object[]{this, view, point};
            aspect.aroundClick((new ItemGameInfosViewBinder$2$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any Throwable unchanged, checked ones included, because the cast to T is erased; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
