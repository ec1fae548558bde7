/*
 * Binds a shop goods bean into item_shop. The tag label is shown only when the goods have a game
 * tag, and the status label only when the remaining count is zero. Each bind attaches a
 * ShopGoodsViewBinder$1 listener that opens the goods details. The module bean set through
 * setBaseModule, as CoinExchangeFragment does, is used only when clicks are reported.
 */
package com.quasanex.game.welfare.signincoin;

import android.databinding.DataBindingUtil;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.databinding.ItemShopBinding;
import com.quasanex.game.home.bean.BaseModuleBean;

import me.drakeet.multitype.ItemViewBinder;

@Keep
public class ShopGoodsViewBinder extends ItemViewBinder<ShopGoodsBean, BaseViewHolder<ItemShopBinding>> {
    BaseModuleBean mBaseModuleBean;

    public void setBaseModule(BaseModuleBean baseModuleBean) {
        this.mBaseModuleBean = baseModuleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemShopBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                 @NonNull ViewGroup parent) {
        ItemShopBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_shop,parent,false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemShopBinding> holder,
                                    @NonNull ShopGoodsBean item) {
        holder.getBinding().setGoods(item);
        // Visibility is set in both branches because recycled holders may carry it from an earlier
        // item.
        if(StringUtils.isEmpty(item.getGameTag())){
            holder.getBinding().tvType.setVisibility(View.GONE);
        }else{
            holder.getBinding().tvType.setVisibility(View.VISIBLE);
        }
        holder.getBinding().tvType.setText(item.getGameTag());
        // Only a count of exactly 0 shows the status label; any other value, negative included,
        // hides it.
        if (item.getRemainCnt() == 0){
            holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
        }else{
            holder.getBinding().tvStatus.setVisibility(View.GONE);
        }

        // A new listener is created on every bind so that it captures the current item and holder.
        holder.itemView.setOnClickListener(new ShopGoodsViewBinder$1(this, item, holder));
    }
}
