/*
 * Binds one activity message into a data-bound row of the game detail list. A row whose message is
 * null or has an empty title is hidden. Any other row gets the message set on its binding, is
 * shown, and receives a fresh click listener. That listener reports the click with this binder's
 * module and opens the message's target URL.
 */
package com.quasanex.game.ui.game.details;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemGameactivityBinding;
import com.quasanex.game.home.bean.BaseModuleBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 游戏详情-活动信息
 */
public class GameActivityInfoViewBinder extends ItemViewBinder<GameBean.Msg, BaseViewHolder<ItemGameactivityBinding>> {

    /**
     * Each row's listener reads this at click time, so a later assignment also affects clicks on
     * rows bound earlier; null skips the analytics call.
     */
    BaseModuleBean moduleBean;

    public GameActivityInfoViewBinder(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemGameactivityBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemGameactivityBinding> inflateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        ItemGameactivityBinding dataBinding = DataBindingUtil.inflate(inflater,
                R.layout.item_gameactivity, parent,
                false);
        return new BaseViewHolder<>(dataBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemGameactivityBinding> holder,
            @NonNull GameBean.Msg msg) {
        bindActivityMsg(holder, msg);
    }

    protected void bindActivityMsg(@NonNull BaseViewHolder<ItemGameactivityBinding> holder,
            @NonNull GameBean.Msg msg) {
        if (msg != null
                && !TextUtils.isEmpty(msg.getTitle())) {
            holder.getBinding().setMsg(msg);
            holder.getBinding().getRoot().setVisibility(View.VISIBLE);
            // A new listener replaces the old one on a reused row, so a click always acts on the
            // message bound last.
            holder.getBinding().getRoot().setOnClickListener(new GameActivityInfoViewBinder$1(this, holder, msg));
        } else {
            // A row without a title hides its root; the branch above shows it again when the
            // row is reused for a valid message.
            holder.getBinding().getRoot().setVisibility(View.GONE);
        }
    }


}
