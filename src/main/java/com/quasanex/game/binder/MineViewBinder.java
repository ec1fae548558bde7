/*
 * Renders MineItemBean rows for a multitype RecyclerView list. onCreateViewHolder inflates
 * item_mine_layout through data binding into a BaseViewHolder. onBindViewHolder casts the holder
 * back to that type, fills the icon, title and description, and attaches a fresh click listener
 * that carries the bean and the context.
 */
package com.quasanex.game.binder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.MineItemBean;
import com.quasanex.game.databinding.ItemMineLayoutBinding;

import me.drakeet.multitype.ItemViewBinder;

public class MineViewBinder extends ItemViewBinder<MineItemBean,RecyclerView.ViewHolder> {

    public MineViewBinder() {
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull MineItemBean item) {
        // The unchecked cast holds because every holder for this binder comes from
        // inflateViewHolder.
        bindItem((BaseViewHolder<ItemMineLayoutBinding>) holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemMineLayoutBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the view itself, while the parent
        // still supplies the layout params.
        ItemMineLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_mine_layout, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindItem(@NonNull BaseViewHolder<ItemMineLayoutBinding> holder, @NonNull MineItemBean bean) {
        holder.getBinding().ivLeft.setImageResource(bean.resId);
        holder.getBinding().tvTitle.setText(bean.title);
        holder.getBinding().tvDesc.setText(bean.desc);
        final Context context=holder.getContext();
        // A new listener on each bind replaces the one left on a recycled view, so a click always
        // acts on the current bean.
        holder.itemView.setOnClickListener(new MineViewBinder$1(this, bean, context));
    }
}
