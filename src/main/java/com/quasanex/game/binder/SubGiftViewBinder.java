/*
 * Renders one gift row in a MultiType RecyclerView list. onCreateViewHolder inflates the
 * data-bound gift layout into a BaseViewHolder, and onBindViewHolder casts it back and passes it
 * to bindGift. bindGift puts the item on the binding and makes the action button either claim the
 * gift over the network or show its code, depending on whether the gift already has a code. A
 * successful claim posts a GetGiftEvent on the default EventBus for any subscribers.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemGameGiftBinding;
import com.quasanex.game.event.GetGiftEvent;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.util.T;
import com.quasanex.game.view.dialog.GetTipDialog;

import org.greenrobot.eventbus.EventBus;

import me.drakeet.multitype.ItemViewBinder;

public class SubGiftViewBinder extends ItemViewBinder<GiftBean, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull GiftBean item) {
        // The cast holds only while createBindingHolder returns a
        // BaseViewHolder<ItemGameGiftBinding>, so a subclass overriding it must keep that type.
        bindGift((BaseViewHolder<ItemGameGiftBinding>)holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    /**
     * 用于实现创建ViewHolder
     *
     * @param inflater LayoutInflater
     * @param parent   可以直接使用的ViewGroup
     * @return ViewHolder
     */
    @NonNull
    protected BaseViewHolder<ItemGameGiftBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemGameGiftBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_game_gift, parent, false);
        return new BaseViewHolder<ItemGameGiftBinding>(binding);
    }

    /**
     * 绑定数据到Binding
     *
     * @param holder ViewHolder
     * @param item   数据项
     */
    protected void bindGift(@NonNull BaseViewHolder<ItemGameGiftBinding> holder, @NonNull GiftBean item) {
        holder.getBinding().setGift(item);
        // Both null and "" count as having no code. The flag is fixed at bind time and captured by
        // the listener, so a code obtained later is only seen once the row is bound again.
        final boolean hasGiftCode = !TextUtils.isEmpty(item.getGift_code());
        // The label reads "copy" when a code exists and "claim" otherwise.
        holder.getBinding().getGiftText.setText(hasGiftCode?"复制":"领取");
        holder.getBinding().getGiftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasGiftCode) {
                    // Without a code, the click sends a claim request for this gift id, with null
                    // as the second argument.
                    NetworkApiAegis.reqHttpGiftGet(item.getGift_id(), null, new NetworkApiAegis.INwApiAegisListener() {
                        @Override
                        public void cbSuccess(Object obj) {
                            // On success the row itself is not changed. Only the event and the
                            // toast follow.
                            EventBus.getDefault().post(new GetGiftEvent());
                            T.showToast(HuoApplication.getUpgradeApplication(), "领取成功");
                        }

                        @Override
                        public void cbFailed(int errorCode, String msg) {
                            // On failure the message from the callback is shown as is.
                            T.showToast(HuoApplication.getUpgradeApplication(), msg);
                        }
                    });
                }else{
                    // With a code, no request is made and the code is shown in a dialog.
                    GetTipDialog.show(holder.getContext2(), item.getGift_code());
                }
            }
        });
    }
}
