/*
 * Binds one gift row inside a game's gift-pack card and shows that gift's details dialog.
 * onBindViewHolder fills the row from a GiftBean, highlights the redeem code when one exists, sets
 * the row's tap listener and configures the row's GiftGetButton with this binder's module. A tap
 * comes back here through openVoucherDialog to showVoucherDialog. That method fills a native
 * dialog whose layout texts serve as format templates.
 */
package com.quasanex.game.welfare.gamezone;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemGiftpacksGiftBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.view.widget.GiftGetButton;

import me.drakeet.multitype.ItemViewBinder;

public class ItemGiftViewBinder extends ItemViewBinder {

    /**
     * Given to each row's GiftGetButton and read by the row listener for reporting; it may be
     * null.
     */
    BaseModuleBean baseModule;
    /**
     * Read by the row listener; when it is null, taps on rows do nothing.
     */
    GameBean gameBean;
    private BaseUIView.IReqHttpDataListener listener;

    // lets the click listener reach the private dialog method
    static void openVoucherDialog(ItemGiftViewBinder binder, BaseViewHolder holder, GiftBean bean) {
        binder.showVoucherDialog(holder, bean);
    }

    @Override
    @Keep
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Items in the list must be GiftBean and holders BaseViewHolder, or this cast fails.
        onBindViewHolder((BaseViewHolder) holder, (GiftBean) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public ItemGiftViewBinder(BaseModuleBean baseModuleBean, BaseUIView.IReqHttpDataListener listener,GameBean gameDataBean){
        this.baseModule = baseModuleBean;
        this.gameBean = gameDataBean;
        this.listener = listener;
    }

    @NonNull
    protected BaseViewHolder<ItemGiftpacksGiftBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the row view itself.
        ItemGiftpacksGiftBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_giftpacks_gift,parent,false);
        return new BaseViewHolder<>(binding);
    }

    @Keep
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemGiftpacksGiftBinding> holder, @NonNull final GiftBean giftBean) {
        // A null gift hides the row and returns before any listener is set.
        if(giftBean==null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        holder.getBinding().setGift(giftBean);

        // The code line is shown only for a non-empty code; the text and the part to highlight are
        // built to the same string, so the whole line gets the highlight colour.
        if(!TextUtils.isEmpty(giftBean.getGift_code())){
            holder.getBinding().giftCodeText.setVisibility(View.VISIBLE);
            holder.getBinding().giftCodeText.setText(StringUtil.highLightKeyWord(
                    "兑换码："+giftBean.getGift_code(),R.color.text_gray,R.color.colorTheme,String.format("兑换码：%s",giftBean.getGift_code())));


        }else{
            // Hidden explicitly so a recycled row does not keep the previous gift's code.
            holder.getBinding().giftCodeText.setVisibility(View.GONE);
        }

        // A new listener on each bind ties the tap to this gift.
        holder.getBinding().getRoot().setOnClickListener(new ItemGiftViewBinder$1(this, holder, giftBean));

        GiftGetButton giftGetButton = holder.getBinding().getButton;
        // The button gets the gift-pack layout type before it receives its data and module.
        giftGetButton.setWelfareType(GiftGetButton.LAYOUT_TYPE_GIFTPACKS);
        giftGetButton.setWelfareBeanData(GiftGetButton.createGetWelfareBean(giftBean));
        giftGetButton.setBaseModule(baseModule);
    }

    private void showVoucherDialog(BaseViewHolder<ItemGiftpacksGiftBinding> holder, @NonNull GiftBean entity){
        try {
            // The dialog layout's texts hold format placeholders, so each field below reads the
            // view's current text and formats the gift's value into it.
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(holder.getContext(),R.layout.dialog_voucher_details_info,null);

            TextView tvTile = (TextView) dialog.findViewById(R.id.dialog_voucher_title);
            tvTile.setText("礼包券详情");

            TextView nameText = (TextView) dialog.findViewById(R.id.dialog_voucher_name);
            nameText.setText(String.format(nameText.getText().toString(),entity.getTitle()));


            TextView giftCodeText = (TextView) dialog.findViewById(R.id.dialog_voucher_giftcode);
            // When the user is not logged in or the gift has no code, the code view stays as the
            // layout defines it; otherwise it is made visible and filled.
            if(!LoginControl.isLogin()||TextUtils.isEmpty(entity.getGift_code())){
                // 未登录或没有兑换码时不显示
            }else {
                giftCodeText.setVisibility(View.VISIBLE);
                giftCodeText.setText(String.format(giftCodeText.getText().toString(),entity.getGift_code()));
            }

            TextView contentText = (TextView) dialog.findViewById(R.id.dialog_voucher_content);
            contentText.setText(String.format(contentText.getText().toString(),entity.getContent()));


            TextView scopeText = (TextView) dialog.findViewById(R.id.dialog_voucher_scope);
            scopeText.setText(String.format(scopeText.getText().toString(),entity.getScope()));


            TextView guideText = (TextView) dialog.findViewById(R.id.dialog_voucher_guide);
            guideText.setText(String.format(guideText.getText().toString(),entity.getFunc()));

            TextView limtDataText = (TextView) dialog.findViewById(R.id.dialog_voucher_limt_date);
            // The end time goes through StringUtil.formatTime3 before it is formatted into the
            // text.
            limtDataText.setText(String.format(limtDataText.getText().toString(),StringUtil.formatTime3(entity.getEnd_time())));
        }catch (Exception e){
            // A missing view or a bad template is printed and swallowed, which leaves the dialog
            // partly filled.
            e.printStackTrace();
        }
    }
}
