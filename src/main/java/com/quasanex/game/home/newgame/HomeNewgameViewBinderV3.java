/*
 * Variant of the new-game module with the same title and horizontal row as HomeNewgameViewBinder.
 * It uses the v3 layout and ItemNewgameViewBinderV3 as the item binder. Before it builds the row,
 * it sets the highlight flag on the first materiel item.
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
import com.quasanex.game.databinding.HomeFuncNewgameV3Binding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 新游栏目
 *
 */
public class HomeNewgameViewBinderV3 extends ItemViewBinder<HomeNewgameBeanBinder, RecyclerView.ViewHolder> {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder( inflater,  parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeNewgameBeanBinder item) {
        bindNewgame((BaseViewHolder<HomeFuncNewgameV3Binding>) holder, item);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncNewgameV3Binding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeFuncNewgameV3Binding binding = DataBindingUtil.inflate(inflater,
                R.layout.home_func_newgame_v3,parent,false);
        return new BaseViewHolder<>(binding);
    }


    protected void bindNewgame(@NonNull BaseViewHolder<HomeFuncNewgameV3Binding> holder, @NonNull HomeNewgameBeanBinder item) {
        // A null or empty list hides the module; the size check also ensures get(0) below has an
        // element.
        if (item == null ||holder == null || item.getMaterielList() == null || item.getMaterielList().size() == 0) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        holder.getBinding().titleText.setText(item.getTitle());
        // 第一条标记高亮
        item.getMaterielList().get(0).setHighlight(true);
        RecyclerView recyclerView = holder.getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext2(),
                LinearLayoutManager.HORIZONTAL,false));
        // A fresh adapter on each bind wraps this same list, so item 0 carries the highlight set
        // above.
        MultiTypeAdapter adapter = new MultiTypeAdapter(item.getMaterielList());
        adapter.register(HomeMaterielDataBean.class, new ItemNewgameViewBinderV3(item));
        recyclerView.setAdapter(adapter);
    }
}
