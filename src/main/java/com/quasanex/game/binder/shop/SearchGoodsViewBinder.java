/*
 * Shows one goods search result as a list row and opens the welfare details screen for it when
 * tapped. The whole bean goes to the layout's goods variable, so which fields appear is decided by
 * the layout's binding expressions.
 */
package com.quasanex.game.binder.shop;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.databinding.ItemSearchShopBinding;
import com.quasanex.game.ui.welfare.WelfareDetailsActivity;

import me.drakeet.multitype.ItemViewBinder;

public class SearchGoodsViewBinder extends ItemViewBinder<ShopGoodsBean, BaseViewHolder<ItemSearchShopBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ItemSearchShopBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemSearchShopBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_search_shop, parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * 绑定搜索内容
     * @param holder              ViewHolder对象
     * @param bean              商品对象
     */
    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemSearchShopBinding> holder,
                                    @NonNull final ShopGoodsBean bean) {
        // Setting the variable lets the layout fill every view, so no view is set by hand here.
        holder.getBinding().setGoods(bean);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Joining with "" turns the goods id into a String under the same "goods_id" key
                // the order binder uses.
                bundle.putString("goods_id", "" + bean.getGoodsId());
                AppManager.readyGo(holder.getContext2(), WelfareDetailsActivity.class, bundle);
            }
        });
    }
}
