/*
 * Binds one module card in a MultiType list. The card has a title bar with optional subtitle, more
 * link, description and comment count, a nested RecyclerView whose item types subclasses register,
 * and an optional bottom more bar with icons. Subclasses switch parts on through the is... hooks
 * and fill them through the set... hooks. Every such switch defaults to off. Taps on the more
 * views go through three listener classes into moreJumpTargetPage, which routes to the item's
 * target URL. Fields hold the state of the latest bind and are shared by every row this binder
 * binds.
 */
package com.quasanex.game.base.viewbinder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemCommonBottomBarMoreBinding;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.boutique.RvMarginDecoration;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 模块列表项基类：标题栏、内嵌列表和底部更多栏
 */
public abstract class BaseItemViewBinder extends ItemViewBinder<BaseItemBeanBinder,
        BaseViewHolder<ItemCommonRvModuleBinding>> {
    /**
     * Each bind overwrites these fields, so they describe the row bound most recently, not any
     * particular row.
     */
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected MultiTypeAdapter mRvItemAdapter;
    /**
     * getItemDecoration reuses this one Rect for each decoration it creates.
     */
    protected Rect mRect = new Rect();
    /**
     * Taken from the first bound item unless setBaseModule is called; later items do not replace
     * it.
     */
    protected BaseModuleBean mBaseModuleBean;

    @NonNull
    @Override
    protected BaseViewHolder<ItemCommonRvModuleBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // Inflated without attaching to root, since RecyclerView attaches the row itself.
        ItemCommonRvModuleBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_common_rv_module, root, false);
        return new BaseViewHolder<>(viewDataBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder,
                                    @NonNull BaseItemBeanBinder item) {
        if (item == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
        }

        // setBaseModule receives the item itself, so the first item bound becomes the module used
        // for click tracking.
        if (mBaseModuleBean == null) {
            setBaseModule(item);
        }

        // Context must be set before adjustRecycleView and the decoration, which size their
        // spacing with it.
        mContext = holder.getContext();
        mRecyclerView = holder.getBinding().recyclerView;
        adjustRecycleView(mRecyclerView);
        // Each bind builds a new adapter that replaces the old one on a recycled list, so
        // registerRvAdapter must register every item type each time.
        mRvItemAdapter = new MultiTypeAdapter();
        registerRvAdapter(mRvItemAdapter);
        mRecyclerView.setAdapter(mRvItemAdapter);

        holder.getBinding().titleBar.name.setText(item.getItemTitle());

        // A null or empty subtitle hides the view, so a recycled row does not keep an earlier
        // subtitle.
        if (!TextUtils.isEmpty(item.getItemSubTitle())) {
            holder.getBinding().titleBar.subtitleName.setVisibility(View.VISIBLE);
            holder.getBinding().titleBar.subtitleName.setText(item.getItemSubTitle());
        } else {
            holder.getBinding().titleBar.subtitleName.setVisibility(View.GONE);
        }

        // 更多
        if (isShowTitleBarMore()) {
            holder.getBinding().titleBar.more.setVisibility(View.VISIBLE);
            holder.getBinding().titleBar.moreArrow.setVisibility(View.VISIBLE);
            // The text is read back after setMoreText. The tracked label therefore shows whatever
            // the subclass wrote, or the text already in the view if it wrote nothing.
            setMoreText(holder.getBinding().titleBar.more);
            String title = holder.getBinding().titleBar.more.getText().toString();
            holder.getBinding().titleBar.more.setOnClickListener(new BaseItemViewBinder$1(this, item, title));

            holder.getBinding().titleBar.moreArrow.setOnClickListener(new BaseItemViewBinder$2(this, item, title));
        } else {
            holder.getBinding().titleBar.more.setVisibility(View.GONE);
            holder.getBinding().titleBar.moreArrow.setVisibility(View.GONE);
        }

        // bottom bar more
        if (isShowBottomBarMore()) {
            holder.getBinding().bottomBarMore.container.setVisibility(View.VISIBLE);
            // Its tracked label uses a fixed suffix, not any text from the bottom bar.
            holder.getBinding().bottomBarMore.container.setOnClickListener(new BaseItemViewBinder$3(this, item));
            setBottomBarLayout(holder.getBinding().bottomBarMore);
            addBottomBarIcons(holder.getBinding().bottomBarMore.icons, item);
            if (!TextUtils.isEmpty(getBottomBarMoreText())) {
                holder.getBinding().bottomBarMore.text.setText(getBottomBarMoreText());
            }
        } else {
            holder.getBinding().bottomBarMore.container.setVisibility(View.GONE);
        }

        // title bar desc
        if (isShowTitleBarDescText()) {
            holder.getBinding().titleBar.desc.setVisibility(View.VISIBLE);
            setTitleBarDescText(holder.getBinding().titleBar.desc);
        } else {
            holder.getBinding().titleBar.desc.setVisibility(View.GONE);
        }

        // comment num
        if (isNeedShowCommentNum()) {
            holder.getBinding().titleBar.commentNum.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().titleBar.commentNum.setVisibility(View.GONE);
        }

        updateItemViewBackground(holder.getBinding().container);
        updateItemTitleBar(holder.getBinding().titleBar.container);
    }

    protected void adjustRecycleView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Decorations stay on the RecyclerView across rebinds. The zero-count check stops a
        // recycled row from gaining a second spacing.
        if (isNeedAddItemDecoration() && recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(getItemDecoration(mContext));
        }
    }

    public abstract void registerRvAdapter(MultiTypeAdapter adapter);

    public void setTitleBarDescText(TextView txt){}

    /***
     * 设置更多
     * @param txt 更多文字
     */
    protected void setMoreText(TextView txt) {
    }


    protected void setBottomBarTxt(TextView txt) {
    }

    private String getBottomBarMoreText(){
        return null;
    }

    /**
     * more点击跳转的目标页
     */
    protected void moreJumpTargetPage(@NonNull BaseItemBeanBinder item){
        // Nothing happens when the target URL is empty. A non-empty URL from
        // getBackCurrentPageRouterTargetUrl is passed on together with the back-to-current-page
        // flag.
        if (null != item && !TextUtils.isEmpty(item.getTargetUrl())){
            IntentArgsBean intentArgsBean = new IntentArgsBean();
            intentArgsBean.setGameId(item.getGameId());
            intentArgsBean.setTitle(item.getItemTitle());
            if (!TextUtils.isEmpty(getBackCurrentPageRouterTargetUrl())){
                intentArgsBean.setBackToCurrentPage(true);
                intentArgsBean.setBackToSpecifyTargetUrl(getBackCurrentPageRouterTargetUrl());
            }
            RouterManager.getInstance().jumpTarget(item.getTargetUrl(), intentArgsBean);
        }
    }

    /**
     * 返回到当前页的url 不同的fragment或activity 单独指定
     */
    public String getBackCurrentPageRouterTargetUrl(){
        return null;
    }

    protected void updateItemViewBackground(LinearLayout leLayout) {

    }

    protected void updateItemTitleBar(LinearLayout titleBar) {
        if (titleBar != null) {
            // Sets a 28 dp top margin by changing the title bar's existing params object in place.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
            params.topMargin = DimensionUtil.dpToPx(mContext, 28);
        }
    }

    protected boolean isNeedShowCommentNum() {
        return false;
    }

    protected boolean isNeedAddItemDecoration() {
        return false;
    }

    protected RecyclerView.ItemDecoration getItemDecoration(Context context) {
        // Spacing of 12 dp on top and zero on the other sides, written into the shared mRect.
        mRect.set(0, DimensionUtil.dpToPx(context, 12),
                0, 0);
        return new RvMarginDecoration(mRect);
    }

    protected void notifyRvAdapterItemDataChanged() {
        if (mRecyclerView != null) {
            // The task is posted to the view's queue, and mRvItemAdapter is read only when it
            // runs. A rebind in between therefore notifies the newer adapter, unlike in
            // updateRvAdapterItemData.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mRvItemAdapter != null) {
                        LogUtil.logDebug("TAG", "notifyRvAdapterItemDataChanged");
                        mRvItemAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    protected void updateRvAdapterItemData(List items) {
        // Skipped entirely before the first bind, while both fields are still null.
        if (mRvItemAdapter != null && mRecyclerView != null) {
            // The items are replaced at once, but the change notice is posted. The notice goes to
            // the adapter that received the items, even if a rebind swaps in a newer one.
            final MultiTypeAdapter adapter = mRvItemAdapter;
            adapter.setItems(items);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logDebug("TAG", "updateRvAdapterItemData");
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void setBaseModule(BaseModuleBean baseModule) {
        this.mBaseModuleBean = baseModule;
    }

    /**
     * 是否显示"更多"
     * @return
     */
    public boolean isShowTitleBarMore(){
        return false;
    }

    /**
     * 是否显示头描述文字
     * @return
     */
    public boolean isShowTitleBarDescText() {
        return false;
    }

    /**
     * 是否显示底部更多
     * @return
     */
    public boolean isShowBottomBarMore() {
        return false;
    }

    protected void setBottomBarLayout(ItemCommonBottomBarMoreBinding moreBinding) {
    }

    public void addBottomBarIcons(LinearLayout container, BaseItemBeanBinder item) {
        // A null URL list returns before clearing, so the icons already shown stay in place.
        if (container == null || item == null || item.getItemIconUrls() == null) {
            return;
        }

        container.removeAllViews();

        // Each URL adds one 24 dp square image with a 4 dp right margin. Three URLs span 3 × (24 +
        // 4) = 84 dp.
        int width = DimensionUtil.dpToPx(mContext, 24);
        int margin = DimensionUtil.dpToPx(mContext, 4);
        for (String url : item.getItemIconUrls()) {
            ImageView icon = new ImageView(mContext);
            ImageUtil.loadImage(icon, url);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.rightMargin = margin;
            icon.setLayoutParams(params);
            container.addView(icon);
        }
    }
}
