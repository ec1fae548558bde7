/*
 * Renders one goods entry of the coin-exchange list and shows its details dialog. Each bind fills
 * the data-binding model and picks the button layout and content text from the goods' integral. It
 * then hands the goods and the module to the GiftGetButton and connects two paths to
 * showDetailsDialog: the button's details callback and a click listener on the root view. One
 * module, set through setBaseModule, is shared by every bound item and used both by the buttons
 * and by click tracking, so it should be set before binding.
 */
package com.quasanex.game.tasks.coinexchange;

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
import com.quasanex.game.databinding.ItemTaskCoinexchangeBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.view.widget.GiftGetButton;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 活动积分兑换具体item显示
 */
public class CoinExchangeItemViewBinder extends ItemViewBinder {
    private static final String logTag = "CoinExchangeItemViewBinder";
    /**
     * Null until setBaseModule is called; passed unchanged to every button and to the tracking
     * call in showDetailsDialog.
     */
    private BaseModuleBean baseModule;
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    public void setBaseModule(BaseModuleBean baseModule) {
        this.baseModule = baseModule;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts hold because CoinExchangeViewBinder registers this binder only for
        // ShopGoodsBean, and holders come from createItemHolder.
        this.bindItem((BaseViewHolder<ItemTaskCoinexchangeBinding>) holder, (ShopGoodsBean) item);
    }

    @NonNull
    protected BaseViewHolder<ItemTaskCoinexchangeBinding> createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the item view itself.
        ItemTaskCoinexchangeBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_task_coinexchange, parent, false);
        return new BaseViewHolder<>(itemBinding);
    }

    protected void bindItem(@NonNull BaseViewHolder<ItemTaskCoinexchangeBinding> holder, @NonNull ShopGoodsBean item) {
        // A null item hides the row and skips all binding; nothing in bindItem sets the row
        // visible again.
        if (item == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        holder.getBinding().setShopGoodsBean(item);
        GiftGetButton btnGiftGet = holder.getBinding().btnGiftGet;
        // An integral of exactly 0 picks the free-coupon layout and anything else the coin-coupon
        // one. Text follows a different test: 50 shows "50金币", while 0 or a negative value shows
        // the goods intro.
        btnGiftGet.setWelfareType(item.getIntegral() == 0 ? GiftGetButton.LAYOUT_TYPE_FREECOUPON : GiftGetButton.LAYOUT_TYPE_COINCOUPON);
        if (item.getIntegral() > 0) {
            holder.getBinding().tvContent.setText(item.getIntegral() + "金币");
        } else {
            holder.getBinding().tvContent.setText(item.getGoodsIntro());
        }
        btnGiftGet.setWelfareBeanData(GiftGetButton.createGetWelfareBean(item));
        btnGiftGet.setBaseModule(baseModule);
        // A new listener is set on every bind, so the details callback always closes over the
        // current holder and item.
        btnGiftGet.setIActionBtnListener(new GiftGetButton.IActionBtnListener() {
            @Override
            public void updateCouponData(ShopGoodsBean goodsBean) {
                //更新礼品优惠券页面数据,积分类型的不需要
            }

            @Override
            public void popDetailsInfo(View view) {
                //查看详情介绍
                showDetailsDialog(holder, item);
            }
        });

        // Root clicks reach showDetailsDialog only once FilterAllRepeatAspect.aroundClick runs the
        // listener's closure, while the button callback above calls it directly.
        holder.getBinding().getRoot().setOnClickListener(new CoinExchangeItemViewBinder$2(this, holder, item));
    }

    /**
     * Package-private so CoinExchangeItemViewBinder$2 can call it. The module click is tracked
     * before the dialog is built, so it is recorded even if building fails.
     */
    final void showDetailsDialog(@NonNull BaseViewHolder<ItemTaskCoinexchangeBinding> holder, @NonNull ShopGoodsBean item) {
        DetailsFunTags.trackModuleClickWithExtra(holder.getContext2(),baseModule, "shopGoodsDetail");
        try {
            // Each TextView's text from the dialog layout is used as a String.format pattern and
            // filled with the matching goods field.
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(holder.getContext2(), R.layout.dialog_voucher_details_info, null);
            TextView tvTitle = dialog.findViewById(R.id.dialog_voucher_title);
            tvTitle.setText("商品详情");
            TextView tvName = dialog.findViewById(R.id.dialog_voucher_name);
            tvName.setText(String.format(tvName.getText().toString(), item.getGoodsName()));
            TextView tvExchange = dialog.findViewById(R.id.dialog_voucher_exchange);
            //是否显示限购
            if (LoginControl.isLogin() && item.getMemTimes() != 0 && item.getRemainMemTimes() != 0) {
                tvExchange.setVisibility(View.VISIBLE);
                // The limit line is shown only when the user is logged in and both the total and
                // the remaining counts are nonzero; otherwise it keeps the visibility set by the
                // layout.
                tvExchange.setText(String.format(tvExchange.getText().toString(), item.getMemTimes(), item.getRemainMemTimes()));
            }
            TextView tvContent = dialog.findViewById(R.id.dialog_voucher_content);
            tvContent.setText(String.format(tvContent.getText().toString(), item.getGoodsIntro()));
            TextView tvScope = dialog.findViewById(R.id.dialog_voucher_scope);
            tvScope.setText(String.format(tvScope.getText().toString(), item.getScope()));
            TextView tvGuide = dialog.findViewById(R.id.dialog_voucher_guide);
            tvGuide.setText(String.format(tvGuide.getText().toString(), item.getFunc()));
            TextView tvLimitDate = dialog.findViewById(R.id.dialog_voucher_limt_date);
            tvLimitDate.setText(String.format(tvLimitDate.getText().toString(), StringUtil.formatTime3(item.getEndTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
