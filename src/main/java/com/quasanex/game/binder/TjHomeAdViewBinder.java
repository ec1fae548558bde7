/*
 * Shows a single home-page ad card in a MultiType list and routes taps by the ad's type.
 * onCreateViewHolder inflates item_tj_home_ad into a BaseViewHolder, and onBindViewHolder casts it
 * back for bindAd. bindAd binds the bean and sets a click listener that reads the AdImage when
 * tapped. It then opens game details, a WebViewActivity for a URL, or GiftDetailsActivity for a
 * gift, all through AppManager.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.AdImage;
import com.quasanex.game.bean.TjHomeAdBean;
import com.quasanex.game.databinding.ItemTjHomeAdBinding;
import com.quasanex.game.ui.WebViewActivity;
import com.quasanex.game.ui.mine.GiftDetailsActivity;

import me.drakeet.multitype.ItemViewBinder;

public class TjHomeAdViewBinder extends ItemViewBinder<TjHomeAdBean, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull TjHomeAdBean item) {
        // The cast holds because createBindingHolder always returns a
        // BaseViewHolder<ItemTjHomeAdBinding>.
        bindAd((BaseViewHolder<ItemTjHomeAdBinding>) holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    /**
     * 用于实现创建ViewHolder
     *
     * @param inflater LayoutInflater
     * @param parent   可以直接使用的ViewGroup
     * @return ViewHolder
     */
    @NonNull
    protected BaseViewHolder<ItemTjHomeAdBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemTjHomeAdBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tj_home_ad, parent, false);
        return new BaseViewHolder<ItemTjHomeAdBinding>(binding);
    }

    /**
     * 绑定数据到Binding
     *
     * @param holder ViewHolder
     * @param item   数据项
     */
    protected void bindAd(@NonNull BaseViewHolder<ItemTjHomeAdBinding> holder, @NonNull TjHomeAdBean item) {
        holder.getBinding().setTjHomeAdBean(item);
        // Applies the bound bean at once, so a recycled card does not briefly show the previous
        // ad.
        holder.getBinding().executePendingBindings();
        // 处理点击
        holder.getBinding().rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is read when the tap happens, from the item captured at bind time. A null
                // ad makes the tap do nothing.
                AdImage adImage = item.getAdImage();
                if (adImage != null) {
                    // The numeric target id is turned into a string by concatenation. For example,
                    // 42 becomes "42".
                    if("game".equals(adImage.getType_name())) {
                        AppManager.openGameDetailsById(holder.getContext2(), "" + adImage.getTarget_id());
                    } else if("url".equals(adImage.getType_name())) {
                        // A URL ad passes its url, its name as the page title, and showTitle true
                        // to the web page.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", adImage.getUrl());
                        bundle.putString("title", adImage.getName());
                        bundle.putBoolean("showTitle", true);
                        AppManager.readyGo(holder.getContext2(), WebViewActivity.class, bundle);
                    } else if("gift".equals(adImage.getType_name())) {
                        // A gift ad passes its target id, as a string under "gift_id", to the gift
                        // details page. Any type name other than game, url or gift is ignored.
                        Bundle bundle = new Bundle();
                        bundle.putString("gift_id", "" + adImage.getTarget_id());
                        AppManager.readyGo(holder.getContext2(), GiftDetailsActivity.class, bundle);
                    }
                }
            }
        });
    }
}
