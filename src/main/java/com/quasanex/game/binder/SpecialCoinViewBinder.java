package com.quasanex.game.binder;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.databinding.ItemRvCoinexchangeBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.view.widget.GiftGetButton;

import me.drakeet.multitype.ItemViewBinder;

public class SpecialCoinViewBinder extends ItemViewBinder {
    private static final String logTag = SpecialViewBinder.class.getSimpleName();
    private BaseModuleBean baseModule;
    /**
     * Pixel size read from the freshly inflated layout; each inflation overwrites it with the same
     * layout value. bindGoods writes it back with COMPLEX_UNIT_PX because getTextSize returns
     * pixels.
     */
    private float defaultMoneySignalSize;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindGoods((BaseViewHolder) holder, (ShopGoodsBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(inflater, parent);
    }

    public void setBaseModule(BaseModuleBean baseModule) {
        this.baseModule = baseModule;
    }

    @NonNull
    protected BaseViewHolder<ItemRvCoinexchangeBinding> createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final ItemRvCoinexchangeBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.item_rv_coinexchange, parent, false);
        defaultMoneySignalSize = binding.moneySignal.getTextSize();
        return new BaseViewHolder<ItemRvCoinexchangeBinding>(binding);
    }

    protected void bindGoods(@NonNull final BaseViewHolder<ItemRvCoinexchangeBinding> holder,
                             @NonNull final ShopGoodsBean goods) {
        // Hides the whole row for a null item instead of binding it.
        if (goods == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().setGoods(goods);
        holder.getBinding().executePendingBindings();
        holder.getBinding().title.setText(goods.getGoodsName());


        // Shrinks the price text as the trimmed price gets longer. "1288" (4 chars) gives a 10sp
        // sign and a 16sp amount, and "128" gives 12sp and 19sp. "68" restores the default sign
        // size with a 24sp amount. An empty price leaves both sizes as the recycled view last had
        // them.
        if (!TextUtils.isEmpty(goods.getMarketPrice())) {
            if (goods.getMarketPrice().trim().length() > 3) {
                holder.getBinding().moneySignal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                holder.getBinding().money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            } else if (goods.getMarketPrice().trim().length() == 3) {
                holder.getBinding().moneySignal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                holder.getBinding().money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
            } else {
               holder.getBinding().moneySignal.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultMoneySignalSize);
               holder.getBinding().money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
            }
        }

        holder.getBinding().money.setText(goods.getMarketPrice());
        GiftGetButton giftGetButton = holder.getBinding().giftGetButton;
        // A zero integral selects the free-coupon layout; any other value, negative included,
        // selects the coin-coupon layout.
        giftGetButton.setWelfareType(goods.getIntegral() == 0 ? GiftGetButton.LAYOUT_TYPE_FREECOUPON : GiftGetButton.LAYOUT_TYPE_COINCOUPON);
        // A positive integral is shown as a coin price in the theme color, e.g. 50 is placed
        // between the price prefix and the coin suffix. Zero or less shows the goods intro in
        // light gray instead.
        if (goods.getIntegral() > 0) {
            holder.getBinding().content.setText("价格：" + goods.getIntegral() + "金币");
            holder.getBinding().content.setTextColor(holder.getContext2().getResources().getColor(R.color.colorTheme));
        } else {
            holder.getBinding().content.setText(goods.getGoodsIntro());
            holder.getBinding().content.setTextColor(holder.getContext2().getResources().getColor(R.color.text_light_gray));
        }
        giftGetButton.setWelfareBeanData(GiftGetButton.createGetWelfareBean(goods));
        giftGetButton.setBaseModule(baseModule);
        // The button's details action opens the same dialog as tapping the row; coupon data
        // updates are ignored.
        giftGetButton.setIActionBtnListener(new GiftGetButton.IActionBtnListener() {
            @Override
            public void updateCouponData(ShopGoodsBean shopGoodsBean) {

            }

            @Override
            public void popDetailsInfo(View view) {
                showVoucherDetails(holder, goods);
            }
        });

        // The row click passes through the listener whose around advice may filter it before
        // showVoucherDetails runs.
        holder.getBinding().getRoot().setOnClickListener(new SpecialCoinViewBinder$2(this, holder, goods));



    }

    /**
     * 显示代金卷详情
     */
    final void showVoucherDetails(@NonNull final BaseViewHolder<ItemRvCoinexchangeBinding> holder,
                                  @NonNull final ShopGoodsBean bean){
        // Package-private so the row listener in this package can call it. It records the module
        // click before building the dialog, so the click is tracked even if filling the dialog
        // fails.
        DetailsFunTags.trackModuleClickWithExtra(holder.getContext2(), baseModule,"代金券详情");
        try {
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(holder.getContext2() , R.layout.dialog_voucher_details_info, null);
            TextView title = (TextView) dialog.findViewById(R.id.dialog_voucher_title);
            title.setText("代金券详情");

            TextView name = (TextView) dialog.findViewById(R.id.dialog_voucher_name);
            // Each dialog TextView's layout text is used as a format template filled with a bean
            // field. The template placeholders must match the number and types of arguments, or
            // String.format throws.
            name.setText(String.format(name.getText().toString(),bean.getGoodsName()));

            TextView exchange = (TextView) dialog.findViewById(R.id.dialog_voucher_exchange);
            // The exchange-count line becomes visible only for a logged-in user whose total and
            // remaining counts are both nonzero. Otherwise its visibility stays as the layout sets
            // it.
            if(LoginControl.isLogin() && (bean.getMemTimes() != 0 && bean.getRemainMemTimes() != 0)){
                exchange.setVisibility(View.VISIBLE);
                exchange.setText(String.format(exchange.getText().toString(),bean.getMemTimes(),bean.getRemainMemTimes()));
            }

            TextView content = (TextView) dialog.findViewById(R.id.dialog_voucher_content);
            content.setText(String.format(content.getText().toString(),bean.getGoodsIntro()));

            TextView scope = (TextView) dialog.findViewById(R.id.dialog_voucher_scope);
            scope.setText(String.format(scope.getText().toString(),bean.getScope()));

            TextView exchange_guide = (TextView) dialog.findViewById(R.id.dialog_voucher_guide);
            exchange_guide.setText(String.format(exchange_guide.getText().toString(),bean.getFunc()));

            TextView limit_date = (TextView) dialog.findViewById(R.id.dialog_voucher_limt_date);
            // The end time goes through StringUtil.formatTime3 before it is placed in the
            // template.
            limit_date.setText(String.format(limit_date.getText().toString(), StringUtil.formatTime3(bean.getEndTime())));
        } catch (Exception e) {
            // Any exception while filling fields is printed and swallowed. Fields after the
            // failing one keep their template text, and the click does not crash.
            e.printStackTrace();
        }
    }
}
