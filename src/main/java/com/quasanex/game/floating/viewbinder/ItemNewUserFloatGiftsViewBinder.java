/*
 * Binds a GiftBean into an item_newuser_float_gift row for a multitype list. onCreateViewHolder
 * inflates the data-binding layout. onBindViewHolder sets the bean, picks the coin or voucher
 * layout by get_way, and sets the button labels and enabled state from the login state. It shows
 * the code view only when a gift code exists and attaches the two click listeners $1 and $2, which
 * read mIFloatGiftsListener back through this binder to request page jumps.
 */
package com.quasanex.game.floating.viewbinder;

import android.databinding.DataBindingUtil;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemNewuserFloatGiftBinding;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 新手助力礼包
 */
@Keep
public class ItemNewUserFloatGiftsViewBinder extends ItemViewBinder<GiftBean, BaseViewHolder<ItemNewuserFloatGiftBinding>> {
    private static final String TAG = "ItemNewUserFloatGiftsViewBinder";
    /**
     * This is the page-jump callback read by both click listeners. It may be null, and they check
     * it before each jump.
     */
    IFloatGiftsListener mIFloatGiftsListener;

    public ItemNewUserFloatGiftsViewBinder(IFloatGiftsListener IFloatGiftsListener) {
        mIFloatGiftsListener = IFloatGiftsListener;
    }

    @Override
    @NonNull
    protected BaseViewHolder<ItemNewuserFloatGiftBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemNewuserFloatGiftBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_newuser_float_gift, parent, false);
        return new BaseViewHolder<ItemNewuserFloatGiftBinding>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemNewuserFloatGiftBinding> holder, @NonNull GiftBean bean) {
        // A null bean hides the row's root view and returns before any field is bound.
        if (bean == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().setGift(bean);

        ResUtil.setNumberFontStyle(holder.getContext(), holder.getBinding().costView);

        // get_way "1" or "3" shows the coin layout. Any other value, including null, shows the
        // voucher layout.
        if ("1".equals(bean.getGet_way())
                || "3".equals(bean.getGet_way())) {
            holder.getBinding().coinRootLayout.setVisibility(View.VISIBLE);
            holder.getBinding().quanRootLayout.setVisibility(View.GONE);
        } else {
            holder.getBinding().coinRootLayout.setVisibility(View.GONE);
            holder.getBinding().quanRootLayout.setVisibility(View.VISIBLE);
        }

        // When logged in, the gift button is disabled with the "claimed" label, and the coin
        // button reads "copy" for get_way "1" or "redeem" otherwise. When logged out, both buttons
        // read "claim" and are enabled.
        if (LoginControl.isLogin()) {
            holder.getBinding().giftBtnView.setText("已领取");
            holder.getBinding().giftBtnView.setEnabled(false);
            holder.getBinding().giftBtnView.setOnClickListener(null);
            if ("1".equals(bean.getGet_way())) {
                holder.getBinding().coinBtnView.setText("复制");
            } else {
                holder.getBinding().coinBtnView.setText("兑换");
            }
        } else {
            holder.getBinding().giftBtnView.setText("领取");
            holder.getBinding().giftBtnView.setEnabled(true);
            holder.getBinding().coinBtnView.setText("领取");
            holder.getBinding().coinBtnView.setEnabled(true);
        }
        if (TextUtils.isEmpty(bean.getGift_code())) {
            holder.getBinding().giftCodeView.setVisibility(View.GONE);
        } else {
            holder.getBinding().giftCodeView.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every bind, so a recycled holder's listeners always capture the
        // bean bound last.
        holder.getBinding().giftBtnView.setOnClickListener(new ItemNewUserFloatGiftsViewBinder$1(this, holder, bean));

        holder.getBinding().coinBtnView.setOnClickListener(new ItemNewUserFloatGiftsViewBinder$2(this, bean, holder));
    }

    /**
     * The listeners pass either the target name "LoginActivity" or a deep-link string.
     */
    public interface IFloatGiftsListener {
        void jumpPageTarget(String activityMethod);
    }
}
