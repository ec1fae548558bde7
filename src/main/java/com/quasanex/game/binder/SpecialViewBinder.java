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
import com.quasanex.game.databinding.ItemRvSpecialBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.view.widget.GiftGetButton;

import me.drakeet.multitype.ItemViewBinder;

public class SpecialViewBinder extends ItemViewBinder {
    private static final String logTag = "SpecialViewBinder";
    private BaseModuleBean baseModule;
    /**
     * Pixel sizes captured at inflation and written back with COMPLEX_UNIT_PX, since getTextSize
     * returns pixels.
     */
    private float defaultRmbTextSize;
    private float defaultNumberTextSize;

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
    protected BaseViewHolder<ItemRvSpecialBinding> createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final ItemRvSpecialBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.item_rv_special, parent, false);
        defaultRmbTextSize = binding.rmbText.getTextSize();
        defaultNumberTextSize = binding.numberText.getTextSize();
        return new BaseViewHolder<ItemRvSpecialBinding>(binding);
    }

    protected void bindGoods(@NonNull final BaseViewHolder<ItemRvSpecialBinding> holder,
                             @NonNull final ShopGoodsBean goods) {
        // A null item hides the row instead of being bound.
        if (goods == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().setShopGoods(goods);
        holder.getBinding().executePendingBindings();
        holder.getBinding().titleText.setText(goods.getGoodsName());

        // Resets both sizes before branching, so a recycled row that was enlarged for a long price
        // or used for a discount starts from the layout defaults.
        holder.getBinding().rmbText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultRmbTextSize);
        holder.getBinding().numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultNumberTextSize);
        // Comparing with the literal first handles a null type, which falls to the discount
        // branch. Only type "goods" shows the currency sign with the market price; every other
        // type shows the discount label with the rate value.
        if ("goods".equals(goods.getType())) {
            holder.getBinding().discountText.setVisibility(View.GONE);
            holder.getBinding().rmbText.setVisibility(View.VISIBLE);
            holder.getBinding().numberText.setText(goods.getMarketPrice());
            if (!TextUtils.isEmpty(goods.getMarketPrice())) {
                // Only trimmed prices longer than 3 chars enlarge the text, e.g. "1288" gets an
                // 18sp sign and a 35sp number, while "128" keeps the defaults.
                if (goods.getMarketPrice().trim().length() > 3) {
                    holder.getBinding().rmbText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                    holder.getBinding().numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f);
                }
            } 
        } else {
            holder.getBinding().discountText.setVisibility(View.VISIBLE);
            holder.getBinding().rmbText.setVisibility(View.GONE);
            holder.getBinding().numberText.setText(goods.getRateVal());
        }

        GiftGetButton giftGetButton = holder.getBinding().giftGetButton;
        // A zero integral gives the free-coupon layout; any other value gives the coin-coupon
        // layout.
        giftGetButton.setWelfareType(goods.getIntegral() == 0 ? GiftGetButton.LAYOUT_TYPE_FREECOUPON : GiftGetButton.LAYOUT_TYPE_COINCOUPON);
        // A positive integral is shown as a coin price in the theme color, e.g. 30 sits between
        // the price prefix and the coin suffix. Zero or below shows the intro in light gray.
        if (goods.getIntegral() > 0) {
            holder.getBinding().contentText.setText("价格：" + goods.getIntegral() + "金币");
            holder.getBinding().contentText.setTextColor(holder.getContext2().getResources().getColor(R.color.colorTheme));
        } else {
            holder.getBinding().contentText.setText(goods.getGoodsIntro());
            holder.getBinding().contentText.setTextColor(holder.getContext2().getResources().getColor(R.color.text_light_gray));
        }
        giftGetButton.setWelfareBeanData(GiftGetButton.createGetWelfareBean(goods));
        // Gives the button the surrounding container to widen the area that responds to taps.
        giftGetButton.setExpendClickZoneView(holder.getBinding().giftGetContainer);
        giftGetButton.setBaseModule(baseModule);
        // The button's details action opens the same dialog as the row; coupon data updates are
        // ignored.
        giftGetButton.setIActionBtnListener(new GiftGetButton.IActionBtnListener() {
            @Override
            public void updateCouponData(ShopGoodsBean shopGoodsBean) {

            }

            @Override
            public void popDetailsInfo(View view) {
                showVoucherDetails(holder, goods);
            }
        });

        // The row click goes through the listener whose around advice may filter it before the
        // dialog opens.
        holder.getBinding().getRoot().setOnClickListener(new SpecialViewBinder$2(this, holder, goods));



        // Shows remaining stock as a whole percentage truncated toward zero, e.g. 30 left of 120
        // gives 25. A store count of 0 makes the float division Infinity or NaN, which the int
        // cast turns into Integer.MAX_VALUE or 0.
        holder.getBinding().progressBar.setProgress((int)(goods.getRemainCnt() * 100.0F / goods.getStoreCnt() ));

    }

    /**
     * 显示代金卷详情
     */
    final void showVoucherDetails(@NonNull final BaseViewHolder<ItemRvSpecialBinding> holder,
                                  @NonNull final ShopGoodsBean bean){
        // Package-private so the row listener can call it. It tracks the click before building the
        // dialog, so tracking happens even if filling fails.
        DetailsFunTags.trackModuleClickWithExtra(holder.getContext2(), baseModule,"代金券详情");
        try {
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(holder.getContext2() , R.layout.dialog_voucher_details_info, null);
            TextView title = (TextView) dialog.findViewById(R.id.dialog_voucher_title);
            title.setText("代金券详情");

            TextView name = (TextView) dialog.findViewById(R.id.dialog_voucher_name);
            // Each TextView's layout text acts as a format template for one bean field. The
            // placeholders must match the arguments in number and type, or String.format throws.
            name.setText(String.format(name.getText().toString(),bean.getGoodsName()));

            TextView exchange = (TextView) dialog.findViewById(R.id.dialog_voucher_exchange);
            // The exchange-count line is shown only for a logged-in user with nonzero total and
            // remaining counts. Otherwise its visibility is left as the layout defines it.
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
            limit_date.setText(String.format(limit_date.getText().toString(), StringUtil.formatTime3(bean.getEndTime())));
        } catch (Exception e) {
            // Exceptions while filling are printed and swallowed. Fields after the failing one
            // keep their template text, and the click does not crash.
            e.printStackTrace();
        }
    }
}
