/*
 * Binds NewsBean items to news rows in a multitype RecyclerView list. onCreateViewHolder inflates
 * item_rv_news through data binding and wraps it in a BaseViewHolder; onBindViewHolder casts
 * holder and item and passes them to bindNews, which fills the layout and sets the row's click
 * listener.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.NewsBean;
import com.quasanex.game.databinding.ItemRvNewsBinding;

import me.drakeet.multitype.ItemViewBinder;

public class NewsViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The casts throw ClassCastException if this binder gets another holder or item type.
        bindNews((BaseViewHolder<ItemRvNewsBinding>) viewHolder, (NewsBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        return createViewHolder(inflater, rootView);
    }

    @NonNull
    protected BaseViewHolder<ItemRvNewsBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        ItemRvNewsBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.item_rv_news, rootView, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindNews(@NonNull final BaseViewHolder<ItemRvNewsBinding> holder, @NonNull final NewsBean newsBean) {
        holder.getBinding().setNews(newsBean);
        // Applies the new item at once, so a recycled row never shows the last item's data.
        holder.getBinding().executePendingBindings();

        // A new listener on every bind replaces the one from the holder's previous item.
        holder.getBinding().getRoot().setOnClickListener(new NewsViewBinder$1(this, newsBean, holder));
    }
}
