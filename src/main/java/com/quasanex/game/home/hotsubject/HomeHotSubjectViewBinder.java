/*
 * Renders the hot-subject module in a multitype list as a title, a more link and a two-column grid
 * of its materiel items. onCreateViewHolder inflates the data-bound layout into a BaseViewHolder,
 * and onBindViewHolder casts back to that type to fill it. Each bind builds a fresh child
 * MultiTypeAdapter. Its ItemHotSubjectViewBinder receives the module bean, so item clicks can
 * report the module type.
 */
package com.quasanex.game.home.hotsubject;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncHotsubjectBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.boutique.RvItemDecoration;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 热门专题
 */
public class HomeHotSubjectViewBinder extends ItemViewBinder<HotSubjectBeanBinder, RecyclerView.ViewHolder> {

    static final String TAG = "HomeHotSubjectViewBinder";

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder( inflater,  parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HotSubjectBeanBinder item) {
        // The cast holds because onCreateViewHolder always returns a
        // BaseViewHolder<HomeFuncHotsubjectBinding>.
        bindSubject((BaseViewHolder<HomeFuncHotsubjectBinding>) holder, item);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncHotsubjectBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeFuncHotsubjectBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.home_func_hotsubject,parent,false);
        return new BaseViewHolder<>(binding);
    }


    protected void bindSubject(@NonNull BaseViewHolder<HomeFuncHotsubjectBinding> holder, @NonNull HotSubjectBeanBinder item) {
        // A null or empty list hides the whole module with GONE, so it takes no space in the
        // parent list.
        if (item == null || item.getMaterielList() == null || item.getMaterielList().size() == 0) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so a holder hidden for an earlier empty module must be made
        // visible again.
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        holder.getBinding().titleText.setText(item.getTitle());
        holder.getBinding().moreText.setOnClickListener(new HomeHotSubjectClickListener(this,item,holder));
        holder.getBinding().recyclerView.setLayoutManager(new GridLayoutManager(
                holder.getContext2(), 2));
        MultiTypeAdapter adapter = new MultiTypeAdapter(item.getMaterielList());
        adapter.register(HomeMaterielDataBean.class, new ItemHotSubjectViewBinder(item));
        // Decorations would pile up on a recycled holder across binds; adding one only when none
        // exists keeps a single decoration.
        if (holder.getBinding().recyclerView.getItemDecorationCount() ==0){
            RvItemDecoration rvItemDecoration = new RvItemDecoration(holder.getContext2());
            rvItemDecoration.setOverlap(RvItemDecoration.OverlapType.GridLayout,5);
            holder.getBinding().recyclerView.addItemDecoration(rvItemDecoration);
        }
        holder.getBinding().recyclerView.setAdapter(adapter);
    }
}
