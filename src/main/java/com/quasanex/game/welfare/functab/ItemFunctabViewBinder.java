/*
 * Binds each HomeMaterielDataBean to an item_functab row. The bean is set on the data binding, and
 * a click listener built from this binder, the bean and the holder goes on the row root. The root
 * background is either loaded from the bean's picture or cleared.
 */
package com.quasanex.game.welfare.functab;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemFunctabBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ItemFunctabViewBinder<T> extends ItemViewBinder<HomeMaterielDataBean, BaseViewHolder<ItemFunctabBinding>> {
    @NonNull
    @Override
    protected BaseViewHolder<ItemFunctabBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemFunctabBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_functab, parent, false);
        return new BaseViewHolder<ItemFunctabBinding>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemFunctabBinding> holder, @NonNull final HomeMaterielDataBean bean) {
        // A null bean returns early, leaving a recycled holder with whatever bean, listener and
        // background it had before.
        if (bean == null) {
            return;
        }

        holder.getBinding().setMateriel(bean);
        // A new listener is attached on every bind, replacing the previous one, so clicks always
        // use the bean bound now.
        holder.getBinding().getRoot().setOnClickListener(new ItemFunctabViewBinder$1(this, bean, holder));

        if (!TextUtils.isEmpty(bean.getBgPicture())) {
            ImageUtil.loadBackground(holder.getContext2(), bean.getBgPicture(), holder.getBinding().root);
        } else {
            // Resource 0 removes the background, so a recycled row does not keep the previous
            // item's picture.
            holder.getBinding().root.setBackgroundResource(0);
        }
    }
}
