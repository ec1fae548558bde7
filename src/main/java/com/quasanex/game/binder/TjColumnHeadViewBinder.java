/*
 * Binds a column title row, TjColumnHead, to a data-bound text layout in a MultiType list.
 * onCreateViewHolder inflates item_tj_text_title into a BaseViewHolder, and onBindViewHolder casts
 * it back for bindHead. bindHead sets the title data, swallows clicks on the row, and adds 10dp of
 * top padding when the item asks for a top margin.
 */
package com.quasanex.game.binder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.TjColumnHead;
import com.quasanex.game.databinding.ItemTjTextTitleBinding;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class TjColumnHeadViewBinder extends ItemViewBinder<TjColumnHead, RecyclerView.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull TjColumnHead item) {
        // The cast depends on createBindingHolder always producing a
        // BaseViewHolder<ItemTjTextTitleBinding>.
        bindHead((BaseViewHolder<ItemTjTextTitleBinding>) holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    /**
     * 用于实现创建ViewHolder
     *
     * @param inflater LayoutInflater
     * @param parent   可以直接使用的ViewGroup
     * @return ViewHolder
     */
    @NonNull
    protected BaseViewHolder<ItemTjTextTitleBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemTjTextTitleBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tj_text_title, parent, false);
        return new BaseViewHolder<ItemTjTextTitleBinding>(binding);
    }

    /**
     * 绑定数据到Binding
     *
     * @param holder ViewHolder
     * @param item   数据项
     */
    protected void bindHead(@NonNull BaseViewHolder<ItemTjTextTitleBinding> holder, @NonNull TjColumnHead item) {
        final Context context = holder.getContext2();
        // Setting any listener makes the root clickable, so taps on the header are handled here
        // and do not fall through to the views behind it.
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅消费点击事件，不做处理
            }
        });

        holder.getBinding().setColumnHead(item);
        // All four padding values are set on every bind, so a recycled holder never keeps the 10dp
        // of an earlier item. For example, isMarginTop false gives 0,0,0,0.
        ViewHelper.setPadding(holder.getBinding().container, 0, item.isMarginTop ? DimensionUtil.dpToPx(context, 10) : 0, 0, 0);
        // Flushes the binding now, so the new header text is in place before the row is laid out.
        holder.getBinding().executePendingBindings();
    }
}
