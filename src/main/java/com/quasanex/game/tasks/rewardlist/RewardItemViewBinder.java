/*
 * Draws one GiftBean as a row inflated from the item_reward data-binding layout;
 * RewardListViewBinder registers it with the inner list's adapter for the GiftBean type.
 */
package com.quasanex.game.tasks.rewardlist;

import android.databinding.DataBindingUtil;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemRewardBinding;
import com.quasanex.game.home.bean.BaseModuleBean;

import me.drakeet.multitype.ItemViewBinder;

@Keep
public class RewardItemViewBinder extends ItemViewBinder<GiftBean, BaseViewHolder<ItemRewardBinding>> {

    /**
     * Set by RewardListViewBinder right before registration; the binding code below does not read
     * it.
     */
    private BaseModuleBean mBaseModuleBean;

    public void setBaseModule(BaseModuleBean baseModuleBean) {
        mBaseModuleBean = baseModuleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemRewardBinding> onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        ItemRewardBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_reward, viewGroup, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemRewardBinding> holder, @NonNull GiftBean item) {
        // Hands the gift to the layout's binding variable, so the layout's own expressions fill
        // the row.
        holder.getBinding().setGift(item);
    }
}
