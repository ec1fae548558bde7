/*
 * Binds one UserOrderListBean into an item_rv_user_order row. onCreateViewHolder inflates the
 * data-binding layout into a BaseViewHolder, and onBindViewHolder casts the item and passes it to
 * bindOrder. bindOrder sets the bean as the layout's userOrder variable, and the layout's binding
 * expressions produce everything shown. No click listeners are attached.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.UserOrderListBean;
import com.quasanex.game.databinding.ItemRvUserOrderBinding;

import me.drakeet.multitype.ItemViewBinder;

public class UserOrderViewBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume registration for UserOrderListBean and a holder created by
        // createBindingHolder; other types throw ClassCastException.
        bindOrder((BaseViewHolder<ItemRvUserOrderBinding>) holder, (UserOrderListBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemRvUserOrderBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the row view itself after the holder
        // is returned.
        ItemRvUserOrderBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_user_order, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindOrder(@NonNull BaseViewHolder<ItemRvUserOrderBinding> holder, @NonNull UserOrderListBean bean) {
        // Replacing the variable on every bind lets a recycled row show the new order.
        holder.getBinding().setUserOrder(bean);
        // Applies the bindings now instead of on the next frame, so the row never shows the
        // previous order's values.
        holder.getBinding().executePendingBindings();
    }

}
