/*
 * Binds an `ItemGiftDesc` to an `item_rv_gift_desc` row. `onCreateViewHolder` inflates the
 * data-binding layout into a `BaseViewHolder`, and `onBindViewHolder` casts that holder back and
 * passes it with the item to `bindGiftDesc`. All display comes from the layout's own binding
 * expressions.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.ItemGiftDesc;
import com.quasanex.game.databinding.ItemRvGiftDescBinding;

import me.drakeet.multitype.ItemViewBinder;

public class ItemGiftDescViewBinder extends ItemViewBinder<ItemGiftDesc, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemGiftDesc item) {
        // Only holders from this binder's `onCreateViewHolder` arrive here, so the cast to this
        // binding type holds.
        BaseViewHolder<ItemRvGiftDescBinding> baseViewHolder = (BaseViewHolder<ItemRvGiftDescBinding>)holder;
        bindGiftDesc(baseViewHolder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemRvGiftDescBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvGiftDescBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_gift_desc,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGiftDesc(@NonNull BaseViewHolder<ItemRvGiftDescBinding> holder, @NonNull ItemGiftDesc bean) {
        holder.getBinding().setGiftDesc(bean);
        // Applies the bindings now instead of on the next frame, so a reused row shows the new
        // item at once.
        holder.getBinding().executePendingBindings();

    }
}
