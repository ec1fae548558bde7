/*
 * Renders the ranking explanation header in a MultiType list. It inflates view_rank_header with
 * data binding, passes the bean's ranking type and description to rankTip, and shows or collapses
 * the header from the bean's isShow flag.
 */
package com.quasanex.game.rank;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ViewRankHeaderBinding;
import com.quasanex.game.rank.bean.RankingHeaderBean;

import me.drakeet.multitype.ItemViewBinder;

public class RankingHeaderViewBinder extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts rely on this binder being registered only for RankingHeaderBean and on holders
        // coming from createViewHolder.
        bindHeader((BaseViewHolder<ViewRankHeaderBinding>)holder, (RankingHeaderBean)item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ViewRankHeaderBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because the RecyclerView attaches the item view itself.
        ViewRankHeaderBinding header = DataBindingUtil.inflate(inflater, R.layout.view_rank_header, parent, false);
        return new BaseViewHolder<>(header);
    }

    protected void bindHeader(@NonNull BaseViewHolder<ViewRankHeaderBinding> holder, @NonNull RankingHeaderBean headerBean) {
        holder.getBinding().rankTip.setRankTypeAndTip(headerBean.getRankingType(), headerBean.getDesc());

        // Hiding sets the root to GONE and rankTip's height to 0, so a hidden header takes no
        // space. Showing restores VISIBLE and WRAP_CONTENT, so toggling isShow and rebinding fully
        // reverses either state.
        holder.getBinding().getRoot().setVisibility(headerBean.isShow() ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams lp = holder.getBinding().rankTip.getLayoutParams();
        if (headerBean.isShow()) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = 0;
        }
        holder.getBinding().rankTip.setLayoutParams(lp);
    }
}
