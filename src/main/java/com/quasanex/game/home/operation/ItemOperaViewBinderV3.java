/*
 * Binds home-page operation items into cards for a multi-type list. Each card shows a title, an
 * HTML-styled introduction and an icon. Its root view gets a click listener that reports the tap
 * under the binder's module and navigates to the item's target. The module is fixed at
 * construction and shared by every card this binder binds. Creation and binding go through
 * protected methods, so a subclass can replace either step.
 */
package com.quasanex.game.home.operation;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemOperationContentV3Binding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class ItemOperaViewBinderV3 extends ItemViewBinder<HomeMaterielDataBean, BaseViewHolder<ItemOperationContentV3Binding>> {
    /**
     * May be null; the click listener then skips reporting but still navigates.
     */
    BaseModuleBean module;

    public ItemOperaViewBinderV3(BaseModuleBean module) {
        this.module = module;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemOperationContentV3Binding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater,parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemOperationContentV3Binding> holder, @NonNull HomeMaterielDataBean item) {
        bindData(holder,item);
    }

    @NonNull
    protected BaseViewHolder<ItemOperationContentV3Binding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; the parent is passed
        // only so layout params resolve.
        ItemOperationContentV3Binding binding = DataBindingUtil.inflate(
                inflater, R.layout.item_operation_content_v3, parent, false);
        return new BaseViewHolder<>(binding);
    }


    protected void bindData(@NonNull final BaseViewHolder<ItemOperationContentV3Binding> holder, @NonNull final HomeMaterielDataBean bean) {
        // A null argument binds nothing and leaves the row's previous content and listener in
        // place.
        if (null == bean || null == holder) {
            return;
        }

        // the first item gets an extra left margin
        if (holder.getAdapterPosition()==0){
            // Both branches set all four margins because rows are recycled. A view first bound at
            // position 0 (14dp left, 8dp right) and rebound at position 3 must lose its left
            // margin. NO_POSITION (-1) takes the else branch.
            ViewHelper.setMargins(holder.getBinding().getRoot(), DimensionUtil.dip2px(holder.getContext2(),14),0, DimensionUtil.dip2px(holder.getContext2(),8),0);
        }else {
            ViewHelper.setMargins(holder.getBinding().getRoot(), 0,0, DimensionUtil.dip2px(holder.getContext2(),8),0);
        }
        holder.getBinding().titleView.setText(bean.getTitle());
        ResUtil.setTextHtmlStyle(holder.getBinding().descView, bean.getIntroduction());
        ImageUtil.loadImage(holder.getBinding().iconView, bean.getIcon());

        // A new listener per bind captures this holder and the current bean, so a recycled row
        // navigates to the item it now shows, not an earlier one.
        holder.getBinding().getRoot().setOnClickListener(new ItemOperaViewBinderV3$1(this, holder, bean));
    }
}
