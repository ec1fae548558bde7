/*
 * Binds ShopGoodsBean coupons into a list row and shows their details dialog. bindCoupon sets the
 * goods on the layout and picks the button style and the price or intro text by coin price. It
 * also configures the GiftGetButton with the module from setBaseModule and wires two ways to open
 * details: the button's popDetailsInfo callback and a click on the row. Both reach
 * showVoucherDialog, which logs the click, then fills a dialog whose text views hold format
 * templates.
 */
package com.quasanex.game.binder;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.databinding.ItemRvCouponBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.view.widget.GiftGetButton;

import me.drakeet.multitype.ItemViewBinder;

public class CouponViewBinder extends ItemViewBinder {
    private static final String TAG = "CouponViewBinder";
    /**
     * Read at bind time for each button and at click time for tracking; it stays null until
     * setBaseModule is called.
     */
    private BaseModuleBean baseModule;


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        ShopGoodsBean bean = (ShopGoodsBean) item;
        bindCoupon(baseViewHolder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public void setBaseModule(BaseModuleBean baseModule) {
        this.baseModule = baseModule;
    }

    @NonNull
    protected BaseViewHolder<ItemRvCouponBinding> createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvCouponBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_coupon, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindCoupon(@NonNull final BaseViewHolder<ItemRvCouponBinding> holder, @NonNull final ShopGoodsBean bean) {
        // A null bean hides the whole row and skips all binding.
        if(bean == null){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        holder.getBinding().setGoods(bean);
        holder.getBinding().executePendingBindings();

        holder.getBinding().title.setText(bean.getGoodsName());
        final GiftGetButton giftButton = holder.getBinding().giftGetButton;
        // Price 0 selects the free coupon style and any other value the coin style. A negative
        // price therefore gets the coin style but, by the check below, the intro text.
        giftButton.setWelfareType(bean.getIntegral()==0 ? GiftGetButton.LAYOUT_TYPE_FREECOUPON : GiftGetButton.LAYOUT_TYPE_COINCOUPON);
        if (bean.getIntegral() > 0){
            // A price of 30 reads "价格：30金币", in the theme color.
            holder.getBinding().content.setText("价格：" + bean.getIntegral()+"金币");
            holder.getBinding().content.setTextColor(holder.getContext2().getResources().getColor(R.color.colorTheme));
        }else{
            holder.getBinding().content.setText(bean.getGoodsIntro());
            holder.getBinding().content.setTextColor(holder.getContext2().getResources().getColor(R.color.text_light_gray));
        }

        giftButton.setWelfareBeanData(GiftGetButton.createGetWelfareBean(bean));
        giftButton.setExpendClickZoneView(holder.getBinding().giftContainer);
        giftButton.setBaseModule(baseModule);

        // The button's callback opens the same dialog without going through the click aspect;
        // updateCouponData does nothing here.
        giftButton.setIActionBtnListener(new GiftGetButton.IActionBtnListener() {
            @Override
            public void popDetailsInfo(View v) {
                showVoucherDialog(holder, bean);
            }

            @Override
            public void updateCouponData(ShopGoodsBean shopGoodsBean) {

            }
        });

        //点击弹出代金券详情
        holder.getBinding().getRoot().setOnClickListener(new CouponViewBinder$2(this, holder, bean));


    }

    final void showVoucherDialog(@NonNull final BaseViewHolder<ItemRvCouponBinding> holder, @NonNull final ShopGoodsBean bean) {
        // Tracking runs before the dialog is built, so the click is logged even if building the
        // dialog fails.
        DetailsFunTags.trackModuleClickWithExtra(holder.getContext2(), baseModule, "代金券详情");
        try{
            // Each text view in this layout holds a format template; the steps below read it with
            // getText and fill in the goods values with String.format.
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(holder.getContext2(), R.layout.dialog_voucher_details_info, null);

            TextView tile = (TextView) dialog.findViewById(R.id.dialog_voucher_title);
            tile.setText("代金券详情");

            TextView name = (TextView) dialog.findViewById(R.id.dialog_voucher_name);
            name.setText(String.format(name.getText().toString(), bean.getGoodsName()));

            TextView exchange = (TextView) dialog.findViewById(R.id.dialog_voucher_exchange);
            // The exchange line becomes visible only for a logged-in user when both member counts
            // are nonzero; otherwise it keeps its layout visibility.
            if (LoginControl.isLogin()&&bean.getMemTimes()!=0 && bean.getRemainMemTimes()!=0) {
                exchange.setVisibility(View.VISIBLE);
                exchange.setText(String.format(exchange.getText().toString(), bean.getMemTimes(), bean.getRemainMemTimes()));
            }

            TextView content = (TextView) dialog.findViewById(R.id.dialog_voucher_content);
            content.setText(String.format(content.getText().toString(), bean.getGoodsIntro()));

            TextView scope = (TextView) dialog.findViewById(R.id.dialog_voucher_scope);
            scope.setText(String.format(scope.getText().toString(), bean.getScope()));

            TextView func = (TextView) dialog.findViewById(R.id.dialog_voucher_guide);
            func.setText(String.format(func.getText().toString(), bean.getFunc()));

            TextView limit = (TextView) dialog.findViewById(R.id.dialog_voucher_limt_date);
            limit.setText(String.format(limit.getText().toString(), StringUtil.formatTime3(bean.getEndTime())));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
