/*
 * Binds the game introduction block: a collapsible description with its toggle button and, below
 * it, a horizontal strip of screenshots taken from the bean's tags. Each part is hidden when its
 * data is missing, and the screenshot list gets a fresh MultiTypeAdapter on every bind.
 */
package com.quasanex.game.ui.game.details;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.binder.GameDetailsImageViewBinder;
import com.quasanex.game.databinding.ItemIntroDetailsBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.beanbinder.IntroBeanBinder;
import com.quasanex.game.view.widget.CollapsibleTextView;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 游戏详情简介
 */
public class ItemIntroViewBinder extends ItemViewBinder<IntroBeanBinder, BaseViewHolder<ItemIntroDetailsBinding>> {

    private BaseModuleBean moduleBean;

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemIntroDetailsBinding> holder, @NonNull IntroBeanBinder item) {
        bindIntro(holder, item);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemIntroDetailsBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public ItemIntroViewBinder(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    protected BaseViewHolder<ItemIntroDetailsBinding> inflateViewHolder(@NonNull LayoutInflater inflater,
                                                                                         @NonNull ViewGroup parent) {
        // Inflated without attaching to parent, since the RecyclerView adds the row itself.
        ItemIntroDetailsBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_intro_details,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindIntro(@NonNull BaseViewHolder<ItemIntroDetailsBinding> holder, @NonNull IntroBeanBinder bean) {
        // A null bean hides the whole block.
        if(bean == null ) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return ;
        }

        CollapsibleTextView collapsibleTv = holder.getBinding().collapsibleTv;
        TextView collapsedBtn = holder.getBinding().collapsedBtn;
        // A null or empty description hides both the text and its toggle.
        if(TextUtils.isEmpty(bean.getTitle())) {
            collapsibleTv.setVisibility(View.GONE);
            collapsedBtn.setVisibility(View.GONE);
        }
        else {
            // Text starts collapsed; collapsedBtn is the toggle, with " 全部" and " 收起" as its two
            // labels.
            collapsibleTv.setFullString(bean.getTitle());
            collapsibleTv.setExpanded(false);
            collapsibleTv.setCustomCollapsedView(collapsedBtn, " 全部", " 收起");
        }

        RecyclerView rvImages = holder.getBinding().rvImages;
        // No tags hides the strip and ends the bind, so the adapter setup below is skipped.
        if(bean.getTags() == null || bean.getTags().size() == 0) {
            rvImages.setVisibility(View.GONE);
            return ;
        } else {
            rvImages.setVisibility(View.VISIBLE);
        }
        //防止recyclerview自动获取焦点
        rvImages.requestFocus();
        rvImages.setFocusableInTouchMode(false);
        //禁用嵌套滑动处理
        rvImages.setNestedScrollingEnabled(false);
        //适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext2(), LinearLayoutManager.HORIZONTAL, false);
        // A new horizontal layout manager replaces the previous one on each bind.
        rvImages.setLayoutManager(layoutManager);

        // Tags become the adapter items directly; only String items are registered, each drawn by
        // GameDetailsImageViewBinder.
        MultiTypeAdapter mAdapter = new MultiTypeAdapter(bean.getTags());
        //游戏截图
        GameDetailsImageViewBinder innerBinderGameImage = new GameDetailsImageViewBinder();
        mAdapter.register(String.class, innerBinderGameImage);
        rvImages.setAdapter(mAdapter);

    }

}
