/*
 * Binds a `PayTypeResult.DataBean` to an `item_rv_pay` row. `onCreateViewHolder` inflates the
 * data-binding layout into a `BaseViewHolder`, and `onBindViewHolder` casts it back and calls
 * `bindPayType`. That method sets the bean and puts a listener on the whole row, which posts the
 * bean on `EventBus` when the aspect lets the click through.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.PayTypeResult;
import com.quasanex.game.databinding.ItemRvPayBinding;

import me.drakeet.multitype.ItemViewBinder;

public class ItemPayTypeViewBinder extends ItemViewBinder<PayTypeResult.DataBean, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull PayTypeResult.DataBean item) {
        // Safe only because every holder reaching this binder was made by its own
        // `onCreateViewHolder`.
        BaseViewHolder<ItemRvPayBinding> baseViewHolder = (BaseViewHolder<ItemRvPayBinding>)holder;
        bindPayType(baseViewHolder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemRvPayBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvPayBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_pay,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindPayType(@NonNull BaseViewHolder<ItemRvPayBinding> holder, @NonNull final PayTypeResult.DataBean bean) {
        holder.getBinding().setPayType(bean);
        holder.getBinding().executePendingBindings();

        // The listener sits on the root, so a tap anywhere in the row counts. A new one per bind
        // keeps recycled rows from posting an older bean.
        holder.getBinding().getRoot().setOnClickListener(new ItemPayTypeViewBinder$1(this, bean));
    }
}
