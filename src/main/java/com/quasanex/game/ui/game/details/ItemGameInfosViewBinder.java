/*
 * Binds the game-details news block: a title bar with a More link, a row of tabs built from the
 * item's info entries, and one web view that shows the page of the selected tab. bindGameInfos
 * resets the block, creates one ItemGameInfosViewBinder$2 listener per tab and auto-clicks the
 * first tab; tab clicks and More clicks each pass through FilterAllRepeatAspect before reaching
 * onTabClicked or onMoreClicked. selectedTab, webInfoList and gameName are fields shared with
 * those handlers, so they reflect the most recent bind.
 */
package com.quasanex.game.ui.game.details;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemInfosDetailsBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.router.WebInfo;
import com.quasanex.game.ui.game.details.beanbinder.GameInfosBeanBinder;
import com.quasanex.game.ui.webview.ZkyWebView;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 游戏详情资讯
 */
public class ItemGameInfosViewBinder extends ItemViewBinder<GameInfosBeanBinder, BaseViewHolder<ItemInfosDetailsBinding>> implements View.OnClickListener {

    private static final String logTag = ItemGameInfosViewBinder.class.getSimpleName();
    /**
     * Static description of this class's onClick, built once in the static initializer and reused
     * for every join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticParts();
    }

    // Describes the onClick execution join point handed to FilterAllRepeatAspect
    private static void initStaticParts() {
        Factory factory = new Factory("ItemGameInfosViewBinder.java", ItemGameInfosViewBinder.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.quasanex.game.ui.game.details.ItemGameInfosViewBinder", "android.view.View", "view", "", "void"), 165);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemInfosDetailsBinding> holder, @NonNull GameInfosBeanBinder item) {
        bindGameInfos(holder, item);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemInfosDetailsBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * Module passed to every click-tracking call, from the tab listeners and from onMoreClicked.
     */
    BaseModuleBean moduleBean;

    public ItemGameInfosViewBinder(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    protected BaseViewHolder<ItemInfosDetailsBinding> inflateViewHolder(@NonNull LayoutInflater inflater,
                                                                                         @NonNull ViewGroup parent) {
        ItemInfosDetailsBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_infos_details,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * These fields hold state for the whole binder, not per holder; each non-empty bindGameInfos
     * overwrites them.
     */
    ProgressBar loadingBar;
    /**
     * Currently highlighted tab; tab listeners read it to un-highlight it, then store the tab they
     * select.
     */
    TextView selectedTab;
    private List<WebInfo> webInfoList;
    private String gameName;

    protected void bindGameInfos(@NonNull BaseViewHolder<ItemInfosDetailsBinding> holder, @NonNull GameInfosBeanBinder bean) {
        // With no info entries the whole block is hidden and nothing else is reset.
        if(bean == null || bean.getInfos() == null || bean.getInfos().size() == 0) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return ;
        }
        // A recycled holder may have been hidden by an earlier empty bind, so the block is shown
        // again.
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        loadingBar = holder.getBinding().webViewLoadingBar;
        // Loading state: bar shown, web content hidden until the page-finished callback swaps
        // them.
        loadingBar.setVisibility(View.VISIBLE);
        holder.getBinding().webViewContainer.setVisibility(View.GONE);

        holder.getBinding().titleBar.name.setText(bean.getItemTitle());
        holder.getBinding().titleBar.more.setOnClickListener(this);
        holder.getBinding().titleBar.moreArrow.setOnClickListener(this);

        gameName = bean.getGameName();

        LogUtil.logDebug(logTag , "onBindViewHolder init webview");
        ZkyWebView webView = holder.getBinding().webView;
        // Replaces any earlier listener on this web view; each finished page reveals the container
        // and hides the bar.
        webView.setWebViewListener(new ZkyWebView.IZkyWebViewListener() {
            @Override
            public void onWebPageFinished(WebView view, String url) {
                LogUtil.logDebug(logTag , "onWebPageFinished");
                holder.getBinding().webViewContainer.setVisibility(View.VISIBLE);
                holder.getBinding().webViewLoadingBar.setVisibility(View.GONE);
            }
        });

        List<GameBean.Info> infos = bean.getInfos();
        FlowLayout flowLayout = holder.getBinding().flowLayout;
        // Old tabs are removed and selectedTab cleared so the first new tab becomes the selected
        // one below.
        flowLayout.removeAllViews();
        selectedTab = null;
        flowLayout.setVisibility(View.VISIBLE);

        if(webInfoList == null) {
            webInfoList = new ArrayList<>();
        }
        // Cleared so repeated binds don't append duplicate More entries.
        webInfoList.clear();

        // One query shared by every tab: first page of 5 with first_page=1, e.g.
        // "?page=1&page_size=5&game_id=42&first_page=1" for game id 42.
        String tabQuery = String.format("?page=%s&page_size=%s&game_id=%s&first_page=%s", 1, 5, bean.getGameId(), 1);
        for(GameBean.Info info : infos) {
            // Each tab is 24dp high, as wide as its text, with 12dp to its right.
            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(holder.getContext2(), 24));
            mp.setMargins(0, 0, SizeUtils.dp2px(12), 0);

            TextView tab = new TextView(holder.getContext2());
            int padding = SizeUtils.dp2px(10);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.setText(info.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setLines(1);
            tab.setTextColor(holder.getContext2().getResources().getColor(R.color.text_gray));
            tab.setBackground(holder.getContext2().getResources().getDrawable(R.drawable.selector_detail_info_btn_bg));
            tab.setOnClickListener(new ItemGameInfosViewBinder$2(this, holder, webView, info, tabQuery, tab));
            flowLayout.addView(tab, mp);

            // Only the first tab: selectedTab is set before performClick, which goes through the
            // same onClick path as a tap, so the first tab's page is requested the way a tap would
            // request it.
            if(selectedTab == null) {
                selectedTab = tab;
                selectedTab.performClick();
            }

            WebInfo webInfo = new WebInfo();
            webInfo.setWebTitle(info.getTitle());
            // More entries use page size 10 and first_page=0, e.g.
            // "?page=1&page_size=10&game_id=42&first_page=0".
            String queryMore = String.format("?page=%s&page_size=%s&game_id=%s&first_page=%s", 1, 10, bean.getGameId(), 0);
            webInfo.setWebUrl(info.getWebUrl() + queryMore);
            webInfoList.add(webInfo);

            LogUtil.logDebug(logTag , "flowLayout.addView tab " + info.getTitle());
        }

    }

    /**
     * Opens the H5 list page with every tab's More URL and the game name, then records the click;
     * clicks from views other than the two More views do nothing.
     */
    static final void onMoreClicked(ItemGameInfosViewBinder binder, View view, JoinPoint point) {
        int viewId = view.getId();
        if (viewId == R.id.item_more_arrow || viewId == R.id.item_title_more) {
            IntentArgsBean intentArgsBean = new IntentArgsBean();
            // Null only if no non-empty item has been bound yet; then no list is put on the args.
            if(binder.webInfoList != null) {
                intentArgsBean.setWebInfoList(binder.webInfoList);
            }
            intentArgsBean.setTitle(binder.gameName);
            intentArgsBean.setPageLogType("zixun");
            intentArgsBean.setPageLogCt("zx");
            RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=wv_H5", intentArgsBean);
            DetailsFunTags.trackModuleClickWithSource(view.getContext(), binder.moduleBean, "资讯", "资讯:更多");
        }
    }

    /**
     * Does not handle the click itself: wraps this binder and the view in an AjcClosure1 and gives
     * FilterAllRepeatAspect the linked join point; onMoreClicked runs when the closure is run.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, point};
            aspect.aroundClick(new ItemGameInfosViewBinder$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the caught Throwable unchanged, checked or not, since the cast to T is erased.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
