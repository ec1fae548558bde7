/*
 * Renders a home game recommendation module from home_func_gamerecommd_v3 as one item in a
 * multitype list: a title and a nested vertical RecyclerView of the module's games.
 * onCreateViewHolder inflates the layout through data binding. onBindViewHolder writes the title
 * and, if the module has games, attaches a new MultiTypeAdapter that renders each GameBean with
 * GameItemViewBinder.
 */
package com.quasanex.game.home.gamerecommend;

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
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.databinding.HomeFuncGamerecommdV3Binding;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 首页游戏推荐模块
 */
public class HomeGameRecommdViewBinderV3 extends ItemViewBinder {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume a holder from inflateViewHolder and an item of type
        // HomeGRecommdBeanBinder; anything else throws ClassCastException.
        bindRecommend((BaseViewHolder<HomeFuncGamerecommdV3Binding>) holder, (HomeGRecommdBeanBinder) item);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncGamerecommdV3Binding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeFuncGamerecommdV3Binding binding = DataBindingUtil.inflate(inflater, R.layout.home_func_gamerecommd_v3, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindRecommend(@NonNull BaseViewHolder<HomeFuncGamerecommdV3Binding> holder, @NonNull HomeGRecommdBeanBinder item) {

        // The early return leaves every view as it was, so a recycled holder still shows its
        // previous module.
        if(item == null) {
            return;
        }

        holder.getBinding().title.setText(item.getTitle());

        // binding游戏推荐列表
        RecyclerView recyclerView = holder.getBinding().recyclerView;

        List<GameBean> gameBeanList = item.getGames();

        // With no games, only the list is hidden; the title written just above stays visible.
        if(gameBeanList == null || gameBeanList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // Made visible again explicitly, because an earlier bind of this holder may have hidden
        // the list.
        recyclerView.setVisibility(View.VISIBLE);

        // A new layout manager and adapter are built on every bind, so the nested list starts
        // fresh for each module.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext2(),
                LinearLayoutManager.VERTICAL, false));

        MultiTypeAdapter adapter = new MultiTypeAdapter(gameBeanList);

        adapter.register(GameBean.class, new GameItemViewBinder());

        recyclerView.setAdapter(adapter);
    }
}
