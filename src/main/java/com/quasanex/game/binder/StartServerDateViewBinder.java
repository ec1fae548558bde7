package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemGameServerTitleBinding;
import com.quasanex.game.viewmodel.game.GameTestNewTime;

import me.drakeet.multitype.ItemViewBinder;

public class StartServerDateViewBinder extends ItemViewBinder{
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Relies on the adapter registering this binder for GameTestNewTime items with
        // BaseViewHolder holders; any other type fails the cast.
        bindServerDate((BaseViewHolder) holder, (GameTestNewTime) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemGameServerTitleBinding> createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final ItemGameServerTitleBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.item_game_server_title, parent, false);
        return new BaseViewHolder<ItemGameServerTitleBinding>(binding);
    }

    protected void bindServerDate(@NonNull final BaseViewHolder<ItemGameServerTitleBinding> holder,
                                  @NonNull final GameTestNewTime bean) {

        holder.getBinding().setTestNewTime(bean);
        // Applies the new variable at once rather than on the next frame, so a recycled header
        // never shows the previous item's values.
        holder.getBinding().executePendingBindings();
    }

}
