/*
 * Multitype item binder for gift-pack rows. createViewHolder inflates item_rv_gift with data
 * binding. bindGiftItem fills title, content, gift code, type label and remaining-stock progress
 * from a GiftBean, configures the row's GiftGetButton with baseModule, and attaches a
 * GiftViewBinder$1 click listener that later calls showVoucherDetails. The voucher dialog fills
 * its text views by using each view's layout text as a format string. The binder also acts as a
 * CommonDialog listener; its ok callback forwards giftId to the GetGiftListener registered through
 * setGetGiftListener.
 */
package com.quasanex.game.binder;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemRvGiftBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.view.dialog.CommonDialog;
import com.quasanex.game.view.widget.GiftGetButton;

import me.drakeet.multitype.ItemViewBinder;

public class GiftViewBinder extends ItemViewBinder implements CommonDialog.OnClickDialogListener {
    /**
     * Receives ok() callbacks, so it must be set through setGetGiftListener before ok can run.
     */
    private GetGiftListener listener;
    private long giftId;
    /**
     * Package-private so GiftViewBinder$1 can read it when tracking clicks. Set it before rows
     * bind, because binding copies the current value into each GiftGetButton.
     */
    BaseModuleBean baseModule;
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        BaseViewHolder<ItemRvGiftBinding> realHolder = (BaseViewHolder<ItemRvGiftBinding>)holder;
        GiftBean itemData = (GiftBean)item;
        bindGiftItem(realHolder, itemData);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Returns this so that registration can be chained onto construction.
     */
    public GiftViewBinder setGetGiftListener(GetGiftListener listener) {
        this.listener = listener;
        return this;
    }

    public void setBaseModule(BaseModuleBean baseModule) {
        this.baseModule = baseModule;
    }

    @NonNull
    protected BaseViewHolder<ItemRvGiftBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvGiftBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_gift, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGiftItem(@NonNull BaseViewHolder<ItemRvGiftBinding> holder, @NonNull GiftBean item) {
        holder.getBinding().setGift(item);
        holder.getBinding().executePendingBindings();

        String giftCode = item.getGift_code();
        // TextUtils.isEmpty treats null as empty, so a null or empty gift code hides the exchange
        // line.
        boolean hasGiftCode = TextUtils.isEmpty(giftCode)?false:true;

        // The title shows as [game name]-title; for example, game Foo and title Starter Pack give
        // [Foo]-Starter Pack.
        holder.getBinding().titleView.setText(String.format("[%s]-%s", item.getGame_name(), item.getTitle()));
        holder.getBinding().contentView.setText(item.getContent());
        if (hasGiftCode) {
            holder.getBinding().exchangeView.setVisibility(View.VISIBLE);
            // Passes the full line and the same text as the keyword, along with the gray and theme
            // colors; StringUtil.highLightKeyWord decides what gets colored.
            holder.getBinding().exchangeView.setText(StringUtil.highLightKeyWord(
                    "兑换码："+item.getGift_code(),R.color.text_gray,R.color.colorTheme,
                    String.format("兑换码：%s",item.getGift_code())));
        } else {
            holder.getBinding().exchangeView.setVisibility(View.GONE);
        }

        // The listener captures this holder and item, so each rebind replaces the row's click
        // target.
        holder.itemView.setOnClickListener(new GiftViewBinder$1(this, holder, item));
        GiftGetButton giftButton=holder.getBinding().giftGetButton;
        giftButton.setWelfareType(GiftGetButton.LAYOUT_TYPE_GIFTPACKS);
        giftButton.setWelfareBeanData(GiftGetButton.createGetWelfareBean(item));
        giftButton.setBaseModule(baseModule);

        // Types 1, 2 and 4 set a label. Any other gift type leaves giftTypeView untouched by this
        // method, for example still showing text from a previously bound row.
        switch (item.getGift_type()) {
            case 1:
                holder.getBinding().giftTypeView.setText("普通礼包");
                break;
            case 2:
                holder.getBinding().giftTypeView.setText(String.format("金币兑换礼包(%s金币可兑换)",item.getCondition()+""));
                break;
            case 4:
                holder.getBinding().giftTypeView.setText("充值礼包（累计充值"+item.getCondition()+"元可兑换）");
                break;
        }
        // Progress is the remaining share as a whole percent, truncated. For example, 30 left of
        // 120 gives 30*100f/120 = 25.
        holder.getBinding().progressBarTip.setProgress((int)(item.getRemain_cnt()*100f/item.getTotal_cnt()));
    }

    //显示礼包券详情
    final void showVoucherDetails(@NonNull BaseViewHolder<ItemRvGiftBinding> holder, @NonNull GiftBean item) {
        try {
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(holder.getContext2(),R.layout.dialog_voucher_details_info,null);

            TextView voucherTitle = dialog.findViewById(R.id.dialog_voucher_title);
            voucherTitle.setText("礼包券详情");

            TextView voucherName = dialog.findViewById(R.id.dialog_voucher_name);
            String titleStr = voucherName.getText().toString();
            titleStr = String.format(titleStr,item.getTitle());
            voucherName.setText(titleStr);

            TextView voucherGiftCode = dialog.findViewById(R.id.dialog_voucher_giftcode);
            // The code line is shown only to a logged-in user with a non-empty code; otherwise the
            // view keeps its layout visibility and text.
            if (LoginControl.isLogin() && !TextUtils.isEmpty(item.getGift_code())) {
                voucherGiftCode.setVisibility(View.VISIBLE);
                String giftCodeStr = voucherGiftCode.getText().toString();
                giftCodeStr = String.format(giftCodeStr,item.getGift_code());
                voucherGiftCode.setText(giftCodeStr);
            }

            TextView voucherContentTv = dialog.findViewById(R.id.dialog_voucher_content);
            String contentStr = voucherContentTv.getText().toString();
            contentStr = String.format(contentStr,item.getContent());
            voucherContentTv.setText(contentStr);

            TextView voucherScope = dialog.findViewById(R.id.dialog_voucher_scope);
            String scopeStr = voucherScope.getText().toString();
            scopeStr = String.format(scopeStr,item.getScope());
            voucherScope.setText(scopeStr);

            TextView voucherGuide = dialog.findViewById(R.id.dialog_voucher_guide);
            String guideStr = voucherGuide.getText().toString();
            guideStr = String.format(guideStr,item.getFunc());
            voucherGuide.setText(guideStr);

            TextView voucherLimitDate = dialog.findViewById(R.id.dialog_voucher_limt_date);
            String limitDataStr = voucherLimitDate.getText().toString();
            // The end time passes through StringUtil.formatTime3 before it is substituted.
            limitDataStr = String.format(limitDataStr, StringUtil.formatTime3(item.getEnd_time()));
            voucherLimitDate.setText(limitDataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ok() {
        listener.onGetGift(giftId);
    }

    /**
     * Callback for a confirmed gift claim, given the gift id.
     */
    public interface GetGiftListener{
        void onGetGift(long id);

    }
}
