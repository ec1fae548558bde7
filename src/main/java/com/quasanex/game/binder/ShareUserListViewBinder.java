/*
 * Binds share user entries to rows inflated from item_share_user_list. Each bind hands the whole
 * bean to the layout's binding variable and applies it right away. Which fields appear, and how,
 * is decided by the layout's binding expressions, not by code here.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.ShareUserListBean;
import com.quasanex.game.databinding.ItemShareUserListBinding;

import me.drakeet.multitype.ItemViewBinder;

public class ShareUserListViewBinder extends ItemViewBinder<ShareUserListBean, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return inflateHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected BaseViewHolder<ItemShareUserListBinding> inflateHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Not attached to the parent on inflation; the RecyclerView adds the row itself.
        ItemShareUserListBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_share_user_list, viewGroup, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ShareUserListBean shareUserListBean) {
        // The cast holds because every holder this binder creates comes from inflateHolder.
        bindShareUser((BaseViewHolder<ItemShareUserListBinding>) holder,shareUserListBean);
    }

    protected void bindShareUser(@NonNull final BaseViewHolder<ItemShareUserListBinding> holder, @NonNull final ShareUserListBean bean) {
        holder.getBinding().setShareUser(bean);
        // Applying the bindings now keeps a recycled row from showing the previous user's values
        // when it is drawn.
        holder.getBinding().executePendingBindings();
    }
}
