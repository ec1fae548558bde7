/*
 * Binds GameBean items to quick-search rows in a multitype RecyclerView list. onCreateViewHolder
 * inflates item_search_fast through data binding into a BaseViewHolder; onBindViewHolder casts
 * holder and item and calls bindGame, which sets the game name text and a click listener that
 * reports the game to listener.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemSearchFastBinding;
import com.quasanex.game.listener.ISearchFastListener;

import me.drakeet.multitype.ItemViewBinder;

public class SearchGameFastViewBinder extends ItemViewBinder {
    /**
     * Package-private and read on each click; while null, clicks on names do nothing.
     */
    ISearchFastListener listener;
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The casts throw ClassCastException if this binder gets another holder or item type.
        bindGame((BaseViewHolder<ItemSearchFastBinding>) viewHolder, (GameBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        return createViewHolder(inflater, rootView);
    }

    @NonNull
    protected BaseViewHolder<ItemSearchFastBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        ItemSearchFastBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.item_search_fast, rootView, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGame(@NonNull final BaseViewHolder<ItemSearchFastBinding> holder,
                            @NonNull final GameBean gameBean) {
        // Sets the text on the view directly rather than through a layout variable.
        holder.getBinding().gameNameText.setText(gameBean.getGamename());
        // Only the name text is clickable, not the whole row; each bind replaces the listener with
        // one for the current game.
        holder.getBinding().gameNameText.setOnClickListener(new SearchGameFastViewBinder$1(this, gameBean));
    }
}
