/*
 * Renders the new-game module, marked deprecated, as a title over a horizontal scrolling row of
 * materiel items. onCreateViewHolder inflates the data-bound layout into a BaseViewHolder, and
 * onBindViewHolder casts it back before bindNewgame fills it. Every bind builds a new
 * MultiTypeAdapter and passes the module bean to ItemNewgameViewBinder, whose click listener uses
 * it for reporting.
 */
package com.quasanex.game.home.newgame;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncNewgameBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 新游栏目
 */
@Deprecated
public class HomeNewgameViewBinder extends ItemViewBinder<HomeNewgameBeanBinder, RecyclerView.ViewHolder> {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder( inflater,  parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeNewgameBeanBinder item) {
        bindNewgame((BaseViewHolder<HomeFuncNewgameBinding>) holder, item);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncNewgameBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeFuncNewgameBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.home_func_newgame,parent,false);
        return new BaseViewHolder<>(binding);
    }


    protected void bindNewgame(@NonNull BaseViewHolder<HomeFuncNewgameBinding> holder, @NonNull HomeNewgameBeanBinder item) {
        // A null or empty materiel list hides the whole module with GONE.
        if (item == null ||holder == null || item.getMaterielList() == null || item.getMaterielList().size() == 0) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // A recycled holder may have been hidden by an earlier empty bind, so visibility is
        // restored here.
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        holder.getBinding().titleText.setText(item.getTitle());
        RecyclerView recyclerView = holder.getBinding().recyclerView;
        // A new horizontal, non-reversed layout manager is set on every bind; unlike the
        // hot-subject module, no item decoration is added.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext2(),
                LinearLayoutManager.HORIZONTAL,false));
        MultiTypeAdapter adapter = new MultiTypeAdapter(item.getMaterielList());
        adapter.register(HomeMaterielDataBean.class, new ItemNewgameViewBinder(item));
        recyclerView.setAdapter(adapter);
    }
}
