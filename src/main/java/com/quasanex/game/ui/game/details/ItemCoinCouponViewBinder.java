/*
 * A coupon module binder that shows the user's coin balance in the title bar and draws its goods
 * with SpecialCoinViewBinder. It keeps the title bar's description view so that updateCoinAmount
 * can rewrite the balance later without a rebind.
 */
package com.quasanex.game.ui.game.details;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.binder.SpecialCoinViewBinder;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;

import me.drakeet.multitype.MultiTypeAdapter;

public class ItemCoinCouponViewBinder extends ItemCouponViewBinder {

    /**
     * Null until setTitleBarDescText runs; updateCoinAmount does nothing while it is null.
     */
    private TextView titleBarDescView;

    public ItemCoinCouponViewBinder(int orderNum) {
        super(orderNum);
    }

    @Override
    public void setTitleBarDescText(TextView textView) {
        super.setTitleBarDescText(textView);
        titleBarDescView = textView;
        if (textView != null) {
            // The balance from LoginControl is cast to int and formatted into the
            // coin_account_desc string, which ResUtil renders as HTML-styled text.
            String showStr = mContext.getResources().getString(R.string.coin_account_desc,
                    Integer.toString((int) LoginControl.getCoin()));
            ResUtil.setTextHtmlStyle(textView, showStr);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder,
            @NonNull BaseItemBeanBinder item) {
        super.onBindViewHolder(holder, item);
    }

    @Override
    public void registerRvAdapter(MultiTypeAdapter rvAdapter) {
        if (rvAdapter != null) {
            SpecialCoinViewBinder binder = new SpecialCoinViewBinder();
            // The goods binder gets the module held at the moment of registration.
            binder.setBaseModule(mBaseModuleBean);
            rvAdapter.register(ShopGoodsBean.class, binder);
        }
    }

    public void updateCoinAmount(int coinAmount) {
        if (titleBarDescView != null) {
            // Uses the same format as setTitleBarDescText, so a caller can show a new balance,
            // e.g. 120, without reading LoginControl again.
            String showStr = mContext.getResources().getString(R.string.coin_account_desc, Integer.toString(coinAmount));
            ResUtil.setTextHtmlStyle(titleBarDescView, showStr);
        }
    }

    @Override
    public boolean isShowTitleBarDescText() {
        return true;
    }
}
