/*
 * Binds a plain `String` as the title of an `item_rv_game_divider` row. `onCreateViewHolder`
 * inflates the data-binding layout into a `BaseViewHolder`, and `onBindViewHolder` casts that
 * holder back and sets the title through `bindDivider`.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemRvGameDividerBinding;

import me.drakeet.multitype.ItemViewBinder;

public class ItemGameDividerViewBinder extends ItemViewBinder<String, RecyclerView.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull String item) {
        // The holder was built by `onCreateViewHolder` of this binder, so it always carries an
        // `ItemRvGameDividerBinding`.
        BaseViewHolder<ItemRvGameDividerBinding> baseViewHolder = (BaseViewHolder<ItemRvGameDividerBinding>)holder;
        bindDivider(baseViewHolder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemRvGameDividerBinding> createBindingHolder(@NonNull LayoutInflater inflater,
                                                                           @NonNull ViewGroup parent){
        ItemRvGameDividerBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_game_divider,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindDivider(@NonNull BaseViewHolder<ItemRvGameDividerBinding> holder, @NonNull String bean){
        holder.getBinding().setTitle(bean);
        // Pushes the new title into the views immediately, so a recycled row does not briefly show
        // its previous title.
        holder.getBinding().executePendingBindings();
    }
}
