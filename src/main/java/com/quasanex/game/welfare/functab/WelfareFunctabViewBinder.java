/*
 * Renders a WelfareFunctabBeanBinder module as a two-column grid of functab items. When the module
 * has no materiel rows, the whole view is hidden. Otherwise a fresh MultiTypeAdapter over the
 * module's list is set on the inner RecyclerView, with ItemFunctabViewBinder rendering each
 * HomeMaterielDataBean.
 */
package com.quasanex.game.welfare.functab;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ViewWelfareFunctabBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class WelfareFunctabViewBinder extends ItemViewBinder<WelfareFunctabBeanBinder, BaseViewHolder<ViewWelfareFunctabBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ViewWelfareFunctabBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewWelfareFunctabBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_welfare_functab, parent, false);
        return new BaseViewHolder<ViewWelfareFunctabBinding>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ViewWelfareFunctabBinding> holder, @NonNull WelfareFunctabBeanBinder data) {
        // A null module, a null list or an empty list hides the view with GONE; the other branch
        // sets VISIBLE explicitly because a recycled holder may still be hidden.
        if (data == null || data.getMaterielList() == null || data.getMaterielList().size() == 0) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
        } else {
            holder.getBinding().getRoot().setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every bind, so the inner list always
            // reflects this module's data.
            holder.getBinding().functionList.setLayoutManager(new GridLayoutManager(holder.getContext2(), 2));
            MultiTypeAdapter adapter = new MultiTypeAdapter(data.getMaterielList());
            // Registering before setAdapter means the adapter can resolve the binder for each
            // HomeMaterielDataBean once rows are laid out.
            adapter.register(HomeMaterielDataBean.class, new ItemFunctabViewBinder());

            holder.getBinding().functionList.setAdapter(adapter);
        }
    }
}
