/*
 * Renders a GameSubAccountBean as a role/server row and makes the row clickable.
 * onCreateViewHolder inflates the data-bound layout into a BaseViewHolder. onBindViewHolder casts
 * holder and item and hands them to bindAccount, which sets the label and attaches a listener that
 * posts the bean when tapped.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameSubAccountBean;
import com.quasanex.game.databinding.ItemRvRoleServerBinding;

import me.drakeet.multitype.ItemViewBinder;

public class AccountViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // These are raw, unchecked casts: a holder or item of another type fails here with
        // ClassCastException.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        GameSubAccountBean bean = (GameSubAccountBean) item;
        bindAccount(baseViewHolder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemRvRoleServerBinding> createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvRoleServerBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_role_server, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindAccount(@NonNull BaseViewHolder<ItemRvRoleServerBinding> holder, @NonNull final GameSubAccountBean bean) {
        // The label is nickname, a colon, then mg_mem_id; nickname "Hero" and id 7 give "Hero:7".
        holder.getBinding().setServerName(bean.getNickname() + ":" + bean.getMg_mem_id());
        // Applies the pending value now, so a reused row doesn't show the previous account for a
        // frame.
        holder.getBinding().executePendingBindings();
        // Each bind creates a new listener, so a recycled row always posts its current bean.
        holder.getBinding().getRoot().setOnClickListener(new AccountViewBinder$1(this, bean));
    }
}
