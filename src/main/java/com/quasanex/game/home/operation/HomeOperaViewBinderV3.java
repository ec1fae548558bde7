/*
 * Shows the V3 operation area as a horizontal list. Each bind takes one HomeOperaBeanBiner and
 * hides the whole row when its materiel list is null or empty. Otherwise it builds a fresh
 * horizontal LinearLayoutManager and a MultiTypeAdapter over that list, and every
 * HomeMaterielDataBean in it is drawn by ItemOperaViewBinderV3, which receives the module bean.
 */
package com.quasanex.game.home.operation;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncOperationV3Binding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

//V3首页操作区：运营位
public class HomeOperaViewBinderV3 extends ItemViewBinder {

    private static final String TAG = "HomeOperaViewBinderV3";

    // hands the untyped holder and item over to the typed binding below
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((BaseViewHolder) holder, (HomeOperaBeanBiner) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return createItemViewHolder(inflater, root);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncOperationV3Binding> createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {

        HomeFuncOperationV3Binding binding = DataBindingUtil.inflate(inflater, R.layout.home_func_operation_v3, root, false);
        return new BaseViewHolder<>(binding);
    }


    protected void bindItem(@NonNull BaseViewHolder<HomeFuncOperationV3Binding> holder, @NonNull HomeOperaBeanBiner bean) {
        if(bean == null || bean.getMaterielList() == null || bean.getMaterielList().size() == 0){
            // GONE rather than INVISIBLE, so the empty row takes no space; the VISIBLE call below
            // restores a recycled holder that was hidden earlier.
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        RecyclerView recyclerView = holder.getBinding().recyclerView;
        // A new layout manager and adapter are created on every bind, so a rebound holder never
        // keeps the previous module's adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext2(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager( layoutManager);
        MultiTypeAdapter adapter = new MultiTypeAdapter(bean.getMaterielList());
        // Registered before setAdapter so the adapter can resolve the item type when the
        // RecyclerView first asks it for views; the module bean is handed to the item binder.
        adapter.register(HomeMaterielDataBean.class,new ItemOperaViewBinderV3(bean));
        recyclerView.setAdapter(adapter);

    }
}
