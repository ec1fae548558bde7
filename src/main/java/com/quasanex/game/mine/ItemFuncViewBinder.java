/*
 * Binds HomeMaterielDataBean items into rows of a multitype RecyclerView list. Each row is
 * inflated from item_rv_mine_func with data binding and wrapped in a BaseViewHolder. On bind, the
 * bean is set on the binding, and the row root gets a new click listener that reports the bean to
 * the IFuncItemListener passed to the constructor. ItemFuncViewBinder$1 reads that field directly
 * at click time, so a null listener just means clicks are ignored.
 */
package com.quasanex.game.mine;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemRvMineFuncBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.ItemViewBinder;

public class ItemFuncViewBinder extends ItemViewBinder<HomeMaterielDataBean, BaseViewHolder<ItemRvMineFuncBinding>> {

    /**
     * Package-private so ItemFuncViewBinder$1 can read it when a click happens. Null is tolerated.
     */
    IFuncItemListener listener;

    public interface IFuncItemListener {
        void onFuncItemClick(HomeMaterielDataBean bean);
    }

    public ItemFuncViewBinder(IFuncItemListener l) {
        listener = l;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemRvMineFuncBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemRvMineFuncBinding> holder, @NonNull HomeMaterielDataBean item) {
        bindItem(holder, item);
    }

    @NonNull
    protected BaseViewHolder<ItemRvMineFuncBinding> createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView attaches the row itself.
        ItemRvMineFuncBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_mine_func, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindItem(@NonNull BaseViewHolder<ItemRvMineFuncBinding> holder, @NonNull final HomeMaterielDataBean bean) {
        // A null bean hides the row and returns before any click listener is set.
        if (bean == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().setMateriel(bean);
        // Each bind creates a new listener that captures this bean, so a recycled row reports the
        // bean it was most recently bound to.
        holder.getBinding().getRoot().setOnClickListener(new ItemFuncViewBinder$1(this, bean));
    }

}
