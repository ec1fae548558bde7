/*
 * Fills each gift row by hand from a GiftBean. Status 2 counts as claimed, which decides the label
 * and whether the code shows. Together with the remaining count, it also decides whether the mark
 * layer covers the row.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemInitGiftBinding;
import com.quasanex.game.util.ImageUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One gift of the novice gift dialog: icon, title, its code once claimed, the count left and its
 * state; a claimed or used-up gift is covered by the mark layer.
 */
public class InitGiftViewBinder extends ItemViewBinder<GiftBean, BaseViewHolder<ItemInitGiftBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ItemInitGiftBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemInitGiftBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_init_gift, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemInitGiftBinding> holder, @NonNull GiftBean gift) {
        ItemInitGiftBinding binding = holder.getBinding();
        ImageUtil.loadImage(binding.ivIcon, gift.getIcon());
        binding.tvTitle.setText(gift.getTitle());
        // Example: status 1 with remain_cnt 0 gives the used-up label, a hidden code and a visible
        // mark layer.
        boolean claimed = gift.getStatus() == 2;
        // Visibility is set on both branches, so a recycled row drops the previous gift's state;
        // the code shows only once claimed and non-empty.
        binding.tvCode.setVisibility(claimed && !TextUtils.isEmpty(gift.getGift_code()) ? View.VISIBLE : View.GONE);
        binding.tvCode.setText(gift.getGift_code());
        binding.tvRemain.setText("剩余" + gift.getRemain_cnt());
        // Claimed wins over stock; otherwise any count above 0 is claimable, and 0 or less is used
        // up.
        binding.tvStatus.setText(claimed ? "已领取" : gift.getRemain_cnt() > 0 ? "可领取" : "已领完");
        binding.vMarkLayer.setVisibility(claimed || gift.getRemain_cnt() <= 0 ? View.VISIBLE : View.GONE);
    }
}
