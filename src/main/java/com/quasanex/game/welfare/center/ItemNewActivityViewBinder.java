/*
 * Binds HomeMaterielDataBean items into a multitype list. Each view holder wraps a data binding of
 * item_newactivity. Each bind sets the bean on that binding and installs a new click listener
 * carrying the bean and holder. The create and bind callbacks delegate to protected methods, which
 * subclasses may override.
 */
package com.quasanex.game.welfare.center;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemNewactivityBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 福利中心-最新活动-可复用的item
 */
public class ItemNewActivityViewBinder extends ItemViewBinder<HomeMaterielDataBean,
        BaseViewHolder<ItemNewactivityBinding>> {

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemNewactivityBinding> holder,
                                    @NonNull HomeMaterielDataBean item) {
        bindBean(holder, item);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemNewactivityBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                        @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * 创建item的viewholder
     */
    @NonNull
    protected BaseViewHolder<ItemNewactivityBinding> inflateViewHolder(@NonNull LayoutInflater inflater,
                                                                       @NonNull ViewGroup parent) {
        // attachToParent is false because the list adds the item view itself; attaching here would
        // add it to the parent twice.
        ItemNewactivityBinding binding = DataBindingUtil.inflate(inflater
                , R.layout.item_newactivity
                , parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * 给item绑定javabean
     */
    protected void bindBean(@NonNull BaseViewHolder<ItemNewactivityBinding> holder
            , @NonNull final HomeMaterielDataBean bean) {
        // A null bean hides the item's root view and skips both data binding and the click
        // listener.
        if (bean == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().setMateriel(bean);
        // A new listener is made on each bind, so a click uses this bean rather than the one a
        // recycled holder showed before.
        holder.getBinding().getRoot().setOnClickListener(new ItemNewActivityViewBinder$1(this, bean, holder));
    }
}
