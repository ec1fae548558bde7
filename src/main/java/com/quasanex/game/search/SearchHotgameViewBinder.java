/*
 * Renders the hot-games module as a titled horizontal list. A missing or empty game list hides the
 * block. Otherwise a nested RecyclerView gets a new horizontal LinearLayoutManager and a
 * MultiTypeAdapter over the module's games. Each GameBean row is drawn by
 * ItemGameSearchViewBinder, which is handed the module binder.
 */
package com.quasanex.game.search;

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
import com.quasanex.game.databinding.ViewSearchModuleRvBinding;
import com.quasanex.game.search.bean.SearchHotgameBeanBinder;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 搜索热门游戏 ViewBinder
 */
public class SearchHotgameViewBinder extends ItemViewBinder<SearchHotgameBeanBinder, BaseViewHolder<ViewSearchModuleRvBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ViewSearchModuleRvBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        return inflateViewHolder(inflater, parent);
    }

    /**
     * 实例化 新的ViewHolder 实例
     * @param inflater 布局填充器
     * @param parent 父容器
     * @return 新的ViewHolder 实例
     */
    @NonNull
    protected BaseViewHolder<ViewSearchModuleRvBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        final ViewSearchModuleRvBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_search_module_rv, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ViewSearchModuleRvBinding> holder, @NonNull SearchHotgameBeanBinder item) {

        bindGames(holder, item);
    }

    protected void bindGames(@NonNull BaseViewHolder<ViewSearchModuleRvBinding> holder, @NonNull SearchHotgameBeanBinder binder) {

        if (binder == null || binder.getGameList() == null || binder.getGameList().size() == 0) {

            holder.getBinding().rootLayout.setVisibility(View.GONE);
            return;
        }

        // Visibility is reset on every bind because a recycled holder may have been hidden by an
        // earlier empty module.
        holder.getBinding().rootLayout.setVisibility(View.VISIBLE);
        holder.getBinding().titleBinding.tvTitle.setText(binder.getTitle());

        RecyclerView mRecyclerView = holder.getBinding().rvItems;
        // A new layout manager and a new adapter are built on every bind, so a recycled holder
        // never keeps the previous module's games.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false));

        MultiTypeAdapter adapter = new MultiTypeAdapter(binder.getGameList());
        ItemGameSearchViewBinder itemBinder = new ItemGameSearchViewBinder(binder);
        // GameBean is the only type registered with this adapter; no other item type in the list
        // has a binder here.
        adapter.register(GameBean.class, itemBinder);
        mRecyclerView.setAdapter(adapter);
    }
}
