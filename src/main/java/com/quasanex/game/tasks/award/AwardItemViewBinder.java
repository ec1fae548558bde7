/*
 * Binds AwardBean items to rows inflated from item_award in a multitype list, and routes a row's
 * action button by prize type. Voucher prizes open their own target URL. Every other type opens
 * the award details page with the item id as its materiel id, which AwardDetailsFragment then
 * loads. The module bean given to setModuleBean is read when a button is clicked, for event
 * reporting, so it has to be set before rows are used.
 */
package com.quasanex.game.tasks.award;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.bean.AwardBean;
import com.quasanex.game.databinding.ItemAwardBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.tasks.TaskFunTags;

import me.drakeet.multitype.ItemViewBinder;

public class AwardItemViewBinder extends ItemViewBinder<AwardBean, BaseViewHolder<ItemAwardBinding>> {
    /**
     * Null until setModuleBean is called; read inside each click listener at click time rather
     * than captured at bind time.
     */
    BaseModuleBean moduleBean;

    public void setModuleBean(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemAwardBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemAwardBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemAwardBinding itemAwardBinding = DataBindingUtil.inflate(inflater, R.layout.item_award, parent,
                false);
        return new BaseViewHolder<>(itemAwardBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemAwardBinding> holder, @NonNull AwardBean item) {
        bindHolder(holder, item);
    }

    /**
     * Protected hook behind onBindViewHolder, so a subclass can replace the binding.
     */
    protected void bindHolder(@NonNull BaseViewHolder<ItemAwardBinding> holder, @NonNull AwardBean item) {
        if (holder == null || item == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().setAward(item);
        // A new listener is set on every bind, so a recycled holder's button acts on the item
        // bound now and not on an earlier one.
        holder.getBinding().actionButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                TaskFunTags.reportButtonEvent( holder.getContext(), moduleBean, item.getId() + "", "btnDetails");
                if (item.getPrizeType() == AwardBean.AwardType.VOUCHER.ordinal()) {
                    // A voucher with an empty target URL is still reported as btnDetails, but the
                    // click leads nowhere.
                    if (!TextUtils.isEmpty(item.getTargetUrl())) {
                        RouterManager.getInstance().jumpTarget(item.getTargetUrl(), "代金券详情");
                    }
                } else {
                    IntentArgsBean argsBean = new IntentArgsBean();
                    argsBean.setMaterielId(item.getId());
                    // The route string asks for the award_details page with login required, and
                    // the id travels separately in argsBean.
                    RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=" + "award_details&zkyIsNeedLogin=true", argsBean);
                }
            }
        });
    }
}
