/*
 * Binds an H5GameGiftBean as a card with the game icon, the game name and a vertical list of its
 * gifts drawn by SubGiftViewBinder. Each bind builds a new adapter and fills it from the gift
 * list. It also gives the expand text a listener that shares that adapter and the bean, so clicks
 * can switch the list without rebinding.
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
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.H5GameGiftBean;
import com.quasanex.game.databinding.ItemH5GiftListBinding;
import com.quasanex.game.util.ImageUtil;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class H5GiftViewBinder extends ItemViewBinder<H5GameGiftBean, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull H5GameGiftBean bean) {
        bindGift((BaseViewHolder<ItemH5GiftListBinding>) holder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemH5GiftListBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemH5GiftListBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_h5_gift_list, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGift(@NonNull final BaseViewHolder<ItemH5GiftListBinding> holder, @NonNull final H5GameGiftBean bean) {
        ImageUtil.loadImage(holder.getBinding().gameIconImage,bean.getIcon());
        holder.getBinding().gameNameText.setText(bean.getGamename());

        holder.getBinding().giftRecyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext2()));

        // Turns off nested scrolling so the outer list handles scrolling and the inner gift list
        // does not scroll on its own.
        holder.getBinding().giftRecyclerView.setNestedScrollingEnabled(false);

        // Builds a fresh adapter on each bind, so a recycled card never shows another bean's
        // gifts.
        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(GiftBean.class, new SubGiftViewBinder());
        holder.getBinding().giftRecyclerView.setAdapter(adapter);

        // 0 to 3 gifts are shown in full with no expand text. 4 or more show the first three, or
        // all of them while the bean is expanded. A null list shows nothing.
        if(bean.getGift_list() != null && bean.getGift_list().size() < 4){
            adapter.setItems(bean.getGift_list());
            adapter.notifyDataSetChanged();

            holder.getBinding().expandText.setVisibility(View.GONE);
        }else if(bean.getGift_list() != null){
            // Show only the first three gifts until expanded
            holder.getBinding().expandText.setVisibility(View.VISIBLE);
            // With five gifts, the collapsed view shows three and the expanded view shows all
            // five; isExpand keeps the choice made by earlier clicks.
            adapter.setItems(bean.isExpand() ? bean.getGift_list() : bean.getGift_list().subList(0,3));
            adapter.notifyDataSetChanged();
        }else{
            holder.getBinding().expandText.setVisibility(View.GONE);
        }

        // Sets the listener in every branch, including those that hide the text. It gets this
        // bind's adapter, so its setItems calls reach the list on screen.
        holder.getBinding().expandText.setOnClickListener(new H5GiftViewBinder$1(this, bean, adapter));
    }
}
