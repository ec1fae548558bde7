/*
 * Binds RoleServerBean items to server rows in a multitype RecyclerView list. onCreateViewHolder
 * inflates item_rv_role_server through data binding into a BaseViewHolder; onBindViewHolder casts
 * holder and item and calls bindServer, which shows the server name and sets a click listener that
 * posts the bean.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.RoleServerBean;
import com.quasanex.game.databinding.ItemRvRoleServerBinding;

import me.drakeet.multitype.ItemViewBinder;

public class RoleServerViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The casts throw ClassCastException if this binder gets another holder or item type.
        bindServer((BaseViewHolder<ItemRvRoleServerBinding>) viewHolder, (RoleServerBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        return createViewHolder(inflater, rootView);
    }

    @NonNull
    protected BaseViewHolder<ItemRvRoleServerBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        ItemRvRoleServerBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.item_rv_role_server, rootView, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindServer(@NonNull final BaseViewHolder<ItemRvRoleServerBinding> holder, @NonNull final RoleServerBean roleServerBean) {
        // Only the name reaches the layout; the bean itself is kept by the listener.
        holder.getBinding().setServerName(roleServerBean.getServer_name());
        holder.getBinding().executePendingBindings();
        // Replaces the listener on each bind, so a recycled row posts its current bean.
        holder.getBinding().getRoot().setOnClickListener(new RoleServerViewBinder$1(this, roleServerBean));
    }
}
