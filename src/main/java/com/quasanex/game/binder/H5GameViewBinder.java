/*
 * Binds an H5GameData section as a titled horizontal strip of games. The holder is built from
 * layout_rv. Each bind sets the topic name, then either builds a fresh MultiTypeAdapter over the
 * game list, with H5ItemViewBinder drawing each GameBean, or hides the list when there is none.
 * The more click listener is attached only when there is a list.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.H5GameData;
import com.quasanex.game.databinding.LayoutRvBinding;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class H5GameViewBinder extends ItemViewBinder<H5GameData, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull H5GameData bean) {
        bindData((BaseViewHolder<LayoutRvBinding>)holder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<LayoutRvBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LayoutRvBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_rv, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindData(@NonNull final BaseViewHolder<LayoutRvBinding> holder, @NonNull H5GameData bean) {
        // Hides the text block of the shared layout for this section on every bind.
        holder.getBinding().textRoot.setVisibility(View.GONE);
        holder.getBinding().titleText.setText(bean.getTopicName());
        if(bean.getGameList() != null){
            holder.getBinding().recyclerView.setVisibility(View.VISIBLE);
            // Creates a new layout manager and adapter on each bind, so a recycled holder shows
            // only the current section's games.
            holder.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext2(), LinearLayoutManager.HORIZONTAL, false));
            MultiTypeAdapter adapter = new MultiTypeAdapter(bean.getGameList());
            adapter.register(GameBean.class, new H5ItemViewBinder());
            holder.getBinding().recyclerView.setAdapter(adapter);

            // Attached only when there is a game list to show.
            holder.getBinding().moreContainer.setOnClickListener(new H5GameViewBinder$1(this));
        }else {
            holder.getBinding().recyclerView.setVisibility(View.GONE);
        }
    }
}
