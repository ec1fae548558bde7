/*
 * Renders one details-page section: a title bar, a nested vertical list and an optional bottom
 * "more" bar, all inflated from a single data-bound layout. MultiType calls the creation and bind
 * callbacks, which pass to createViewHolder and bindData. Each bind stores the context, nested
 * RecyclerView and a new adapter in fields, so updateAdapterData and notifyAdapterChanged act on
 * the most recently bound section. Subclasses supply the nested item binders and turn optional
 * parts on through boolean hooks that all default to false. Taps on any "more" control are
 * tracked, then routed to the item's target URL.
 */
package com.quasanex.game.ui.game.details;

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
import com.quasanex.game.databinding.ItemCommonTabPageDetailsBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.boutique.RvMarginDecoration;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public abstract class ItemBaseViewBinder extends ItemViewBinder {
    /**
     * Set from outside through setModuleBean and read only when a click happens, so it may be
     * assigned after binding; it is passed to tracking as it stands, including null.
     */
    protected BaseModuleBean moduleBean;
    protected Context context;
    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    /**
     * A single Rect reused by every createItemDecoration call on this binder instance.
     */
    protected Rect rect = new Rect();

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Assumes the holder came from createViewHolder and the item is a BaseItemBeanBinder; any
        // other type fails here with a ClassCastException.
        bindData((BaseViewHolder) holder, (BaseItemBeanBinder) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected BaseViewHolder<ItemCommonTabPageDetailsBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching to the parent, because the RecyclerView attaches the item
        // view itself.
        ItemCommonTabPageDetailsBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_common_tab_page_details, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindData(@NonNull BaseViewHolder<ItemCommonTabPageDetailsBinding> holder, @NonNull final BaseItemBeanBinder itemBean) {
        if (itemBean == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
        }

        // Must come before setupRecyclerView and showTags, which build the layout manager,
        // decoration and tag image views from this context.
        this.context = holder.getContext();

        this.recyclerView = holder.getBinding().detailsRecyclerView;
        setupRecyclerView(this.recyclerView);
        // A fresh adapter on every bind replaces the one that was set on this recycled view, so
        // the items of an earlier bind are not carried over.
        this.adapter = new MultiTypeAdapter();
        // Subclass binders have to be registered before the adapter receives any items, or
        // MultiType cannot match item types to binders.
        registerBinders(adapter);
        this.recyclerView.setAdapter(this.adapter);

        holder.getBinding().titleBar.name.setText(itemBean.getItemTitle());

        if (hasMoreButton()) {
            holder.getBinding().titleBar.more.setVisibility(View.VISIBLE);
            holder.getBinding().titleBar.moreArrow.setVisibility(View.VISIBLE);
            // The text and the arrow share the same action: a tracking event labelled with the
            // item title plus a fixed suffix, then navigation.
            holder.getBinding().titleBar.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailsFunTags.trackModuleClickWithSource(context, moduleBean, itemBean.getGameName(), itemBean.getItemTitle() + ": 更多");
                    jumpToDetails(itemBean);
                }
            });

            holder.getBinding().titleBar.moreArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailsFunTags.trackModuleClickWithSource(context, moduleBean, itemBean.getGameName(), itemBean.getItemTitle() + ": 更多");
                    jumpToDetails(itemBean);
                }
            });
            setupMoreView(holder.getBinding().titleBar.more);
        } else {
            holder.getBinding().titleBar.more.setVisibility(View.GONE);
            holder.getBinding().titleBar.moreArrow.setVisibility(View.GONE);
        }
        if (hasBottomBarMore()) {
            holder.getBinding().bottomBarMore.container.setVisibility(View.VISIBLE);
            // The bottom bar uses the same tracking label and target as the title-bar "more"
            // controls.
            holder.getBinding().bottomBarMore.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailsFunTags.trackModuleClickWithSource(context, moduleBean, itemBean.getGameName(), itemBean.getItemTitle() + ": 更多");
                    jumpToDetails(itemBean);
                }
            });
            setupBottomBarMore(holder.getBinding().bottomBarMore);
            // Tag icons are drawn only inside the bottom bar, so they appear only when
            // hasBottomBarMore is true.
            showTags(holder.getBinding().bottomBarMore.icons, itemBean);
            // The layout's own text stays unless getMoreText returns a non-empty string.
            if (!TextUtils.isEmpty(getMoreText())) {
                holder.getBinding().bottomBarMore.text.setText(getMoreText());
            }
        } else {
            holder.getBinding().bottomBarMore.container.setVisibility(View.GONE);
        }

        // showsIcon controls the subtitleName view and setupTitleView fills it.
        if (showsIcon()) {
            holder.getBinding().titleBar.subtitleName.setVisibility(View.VISIBLE);
            setupTitleView(holder.getBinding().titleBar.subtitleName);
        } else {
            holder.getBinding().titleBar.subtitleName.setVisibility(View.GONE);
        }


        // hasDivider controls only the visibility of the title bar's desc view.
        if (hasDivider()) {
            holder.getBinding().titleBar.desc.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().titleBar.desc.setVisibility(View.GONE);
        }
    }

    /**
     * A new LinearLayoutManager is set on every bind, which resets the nested list to a vertical
     * layout.
     */
    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (hasItemDecoration()) {
            // Recycled views keep their decorations, so one is added only when none exists;
            // without this check each rebind would add another top margin.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(createItemDecoration(context));
            }
        }
    }

    /**
     * Does nothing when the item has no target URL. Otherwise it passes the game id and title to
     * the router, and asks it to return to a given page only when getBackToSpecifyTargetUrl is
     * non-empty.
     */
    protected void jumpToDetails(@NonNull BaseItemBeanBinder itemBean) {
        if (itemBean == null || TextUtils.isEmpty(itemBean.getTargetUrl())) {
            return;
        }

        IntentArgsBean bean = new IntentArgsBean();
        bean.setGameId(itemBean.getGameId());
        bean.setTitle(itemBean.getItemTitle());
        if (!TextUtils.isEmpty(getBackToSpecifyTargetUrl())) {
            bean.setBackToCurrentPage(true);
            bean.setBackToSpecifyTargetUrl(getBackToSpecifyTargetUrl());
        }
        RouterManager.getInstance().jumpTarget(itemBean.getTargetUrl(), bean);
    }


    /**
     * 替换adapter的数据，并在RecyclerView上刷新
     */
    protected void updateAdapterData(final List data) {
        if (adapter == null || recyclerView == null) {
            return;
        }

        // Items are swapped at once, but the refresh is posted to the view's message queue so it
        // runs after the current layout or bind pass instead of during it.
        adapter.setItems(data);

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the refresh runs later, outside this
                // call.
                if (adapter != null) {
                    LogUtil.logDebug("TAG", "updateRvAdapterItemData");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 通知adapter数据刷新
     */
    protected void notifyAdapterChanged() {
        // Unlike updateAdapterData, only the view is checked here; the adapter is checked when the
        // posted refresh runs.
        if (recyclerView == null) {
            return;
        }

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    LogUtil.logDebug("TAG", "notifyRvAdapterItemDataChanged");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setModuleBean(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    /**
     * Does nothing if the container, item or URL list is null. The old views are removed first so
     * rebinding does not duplicate icons. Each URL then adds one 24dp square image with a 4dp
     * right margin, in list order; an empty list leaves the container empty.
     */
    public void showTags(LinearLayout llTag, BaseItemBeanBinder itemBean) {
        if (llTag != null && itemBean != null && itemBean.getItemIconUrls() != null) {
            llTag.removeAllViews();
            int itemWidth = DimensionUtil.dp2px(context, 24);
            int margin = DimensionUtil.dp2px(context, 4);
            for (String url : itemBean.getItemIconUrls()) {
                ImageView ivTag = new ImageView(context);
                ImageUtil.loadImage(ivTag, url);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                layoutParams.rightMargin = margin;
                ivTag.setLayoutParams(layoutParams);
                llTag.addView(ivTag);
            }
        }
    }

    /**
     * Called once per bind with the fresh nested adapter; subclasses register the binders for
     * every item type they will pass to updateAdapterData.
     */
    public abstract void registerBinders(MultiTypeAdapter adapter);

    public boolean hasBottomBarMore() {
        return false;
    }

    public boolean hasMoreButton() {
        return false;
    }


    protected boolean hasDivider() {
        return false;
    }

    protected boolean hasItemDecoration() {
        return false;
    }

    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // Only the top edge gets a margin (12dp); left, right and bottom stay 0.
        rect.set(0, DimensionUtil.dp2px(context, 12), 0, 0);
        return new RvMarginDecoration(rect);
    }

    /**
     * Called after the more text and arrow are made visible and given click listeners, so
     * overrides can restyle the text view.
     */
    protected void setupMoreView(TextView moreTextView) {
    }

    public boolean showsIcon() {
        return false;
    }


    /**
     * Called before the tag icons and the more text are applied, so those later steps write over
     * any values set here.
     */
    protected void setupBottomBarMore(ItemCommonBottomBarMoreBinding binding) {
    }

    public void setupTitleView(TextView titleView) {

    }

    /**
     * A non-empty value makes jumpToDetails ask the router to return to that URL; null or empty
     * leaves the default back behaviour.
     */
    public String getBackToSpecifyTargetUrl() {
        return null;
    }

    private String getMoreText() {
        return null;
    }

}
