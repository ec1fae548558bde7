/*
 * Binds GiftBean rows in a gift list and handles their action button. bindItem fills the row from
 * the bean and attaches two listeners: a row listener that opens gift details, and a button
 * listener that either shows the gift code or claims the gift. It then sets the button's label and
 * enabled state from get_way, status and end_time. Claims reach claimGift through the static
 * access$9700 bridge, which needs a login and a GetGiftListener registered with
 * setGetGiftListener.
 */
package com.quasanex.game.binder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemRvMygiftBinding;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.dialog.CommonDialog;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 我的礼包item
 */
public class MyGiftViewBinder extends ItemViewBinder<GiftBean,RecyclerView.ViewHolder> implements CommonDialog.OnClickDialogListener {

    private static final String logTag = "MyGiftViewBinder";

    /**
     * Receives claim requests. It stays null until setGetGiftListener is called, and until then
     * claims are dropped.
     */
    private GetGiftListener listener;

    public MyGiftViewBinder() {

    }

    /**
     * Static bridge that lets the button listener reach the private claimGift.
     */
    static void access$9700(MyGiftViewBinder binder, Context context, long giftId) {
        binder.claimGift(context, giftId);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull GiftBean giftBean) {
        bindItem((BaseViewHolder<ItemRvMygiftBinding>) holder, giftBean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public interface GetGiftListener{
        void onGiftClaim(long giftId);
    }

    /**
     * Returns this, so the call can be chained where the binder is registered.
     */
    public MyGiftViewBinder setGetGiftListener(GetGiftListener listener){
        this.listener = listener;
        return this;
    }

    @NonNull
    protected BaseViewHolder<ItemRvMygiftBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvMygiftBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_mygift, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindItem(@NonNull final BaseViewHolder<ItemRvMygiftBinding> holder, @NonNull final GiftBean bean) {
        holder.getBinding().setGift(bean);
        // Runs the pending binding expressions now rather than on a later frame, so they apply
        // before the direct view updates below.
        holder.getBinding().executePendingBindings();

        TextUtils.isEmpty(bean.getGift_code());
        // For a game_name of "Alpha" and a title of "Starter Pack", this yields "[Alpha]-Starter
        // Pack".
        String text = String.format("[%s]-%s",bean.getGame_name(),bean.getTitle());

        holder.getBinding().titleView.setText(text);

        holder.itemView.setOnClickListener(new MyGiftViewBinder$1(this, bean, holder));

        holder.getBinding().lookView.setOnClickListener(new MyGiftViewBinder$2(this, bean, holder));
        // Reset on every bind, because a recycled holder may carry a button that was disabled for
        // an earlier gift.
        holder.getBinding().lookView.setEnabled(true);

        String pay_type=bean.getGet_way();
        if ("1".equals(pay_type)){ //激活码
            holder.getBinding().timeView.setText("期限："+StringUtil.formatTime3(bean.getEnd_time()));
            holder.getBinding().giftCodeView.setText("兑换码："+bean.getGift_code());
            holder.getBinding().lookView.setText("复制");
        }else{ //领取
            holder.getBinding().timeView.setText(bean.getContent());

            // Status 2 leaves the button disabled with no listener, so clicks do nothing.
            if(2 == bean.getStatus()){
                holder.getBinding().lookView.setText("已领取");
                holder.getBinding().lookView.setEnabled(false);
                holder.getBinding().lookView.setOnClickListener(null);
            }else{
                holder.getBinding().lookView.setText("领取");
            }
        }

        // This check runs after the branches above, so an expired gift shows 已过期 and is disabled
        // whatever its get_way or status. If end_time cannot be parsed, the exception is logged
        // and the earlier label and state stay.
        try {
            if(BaseAppUtil.isOverDate(StringUtil.formatTime2(bean.getEnd_time()))){
                LogUtil.logDebug(logTag, "gift isOverDate is true");
                holder.getBinding().lookView.setText("已过期");
                holder.getBinding().lookView.setEnabled(false);
                holder.getBinding().lookView.setOnClickListener(null);
            }
        }catch (Exception e){
            LogUtil.logDebug(logTag, "parse date exception: " + e.getMessage());
        }
    }

    private void claimGift(Context mContext,long giftId){
        // When the user is logged out, the login screen opens and this call claims nothing.
        if(LoginControl.isLogin()) {
            if(listener != null){
                listener.onGiftClaim(giftId);
            }
        }else {
            AppManager.startActivityByClass(mContext, LoginActivity.class);
        }
    }

    private long giftId;
    @Override
    public void ok() {
        listener.onGiftClaim(giftId);
    }
}
