/*
 * Binds special topic titles to rows inflated from item_special_title. The topic name goes into
 * the title view, and the flMore view gets a listener that opens the topic's game list. A fresh
 * listener holding the current bean is set on every bind, so a recycled row opens the topic it now
 * shows.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.SpecialTitleBean;
import com.quasanex.game.databinding.ItemSpecialTitleBinding;

import me.drakeet.multitype.ItemViewBinder;

public class SpecailTitleViewBinder extends ItemViewBinder<SpecialTitleBean, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return inflateHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected BaseViewHolder<ItemSpecialTitleBinding> inflateHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Not attached to the parent on inflation; the RecyclerView adds the row itself.
        ItemSpecialTitleBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_special_title, viewGroup, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull SpecialTitleBean specialTitleBean) {
        // The cast holds because every holder this binder creates comes from inflateHolder.
        bindSpecialTitle((BaseViewHolder<ItemSpecialTitleBinding>) holder,specialTitleBean);
    }

    protected void bindSpecialTitle(@NonNull final BaseViewHolder<ItemSpecialTitleBinding> holder, @NonNull final SpecialTitleBean bean) {
        holder.getBinding().tvTitle.setText(bean.getTopic_name());
        // The new listener replaces the one from any earlier bind. Its arguments go in the order
        // binder, bean, holder.
        holder.getBinding().flMore.setOnClickListener(new SpecailTitleViewBinder$1(this, bean, holder));
    }
}
