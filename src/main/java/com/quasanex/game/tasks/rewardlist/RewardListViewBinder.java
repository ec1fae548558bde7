/*
 * Renders a reward-list module as a title bar above a horizontal RecyclerView of gifts. On bind it
 * stores the item, lets the base class bind, then pushes the bean's gift list into the inner
 * adapter, whose GiftBean rows come from the RewardItemViewBinder registered in registerRvAdapter.
 * The "more" link shows only when the module has a target URL. The layout hooks add a 24dp top
 * margin to the more bar and 14dp left and 12dp top margins to the list.
 */
package com.quasanex.game.tasks.rewardlist;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.base.viewbinder.BaseItemViewBinder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.util.DimensionUtil;

import me.drakeet.multitype.MultiTypeAdapter;

@Keep
public class RewardListViewBinder extends BaseItemViewBinder {

    /**
     * Kept across binds, not reset per item.
     */
    private RewardListBeanBinder mRewardListBeanBinder;
    private BaseItemBeanBinder mBaseItemBeanBinder;

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder, @NonNull BaseItemBeanBinder item) {
        // Stored so isShowTitleBarMore can read the current module later.
        mBaseItemBeanBinder = item;
        super.onBindViewHolder(holder, item);

        // A non-reward item leaves the field at its value from an earlier bind, so the row is
        // hidden only while no reward item has been bound to this binder.
        if (mBaseItemBeanBinder instanceof RewardListBeanBinder) {
            mRewardListBeanBinder = (RewardListBeanBinder) mBaseItemBeanBinder;
        }

        if (mRewardListBeanBinder == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
        } else {
            updateRvAdapterItemData(mRewardListBeanBinder.getGiftBeanList());
        }

    }

    @Override
    public boolean isShowTitleBarMore() {
        // Before any bind there is no item, so the more link stays hidden.
        if (mBaseItemBeanBinder != null) {
            return !TextUtils.isEmpty(mBaseItemBeanBinder.getTargetUrl());
        }
        return false;
    }

    @Override
    protected void updateItemTitleBar(LinearLayout ll_more) {
        super.updateItemTitleBar(ll_more);
        // The cast requires the more bar's parent to be a LinearLayout.
        if (ll_more != null) {
            ((LinearLayout.LayoutParams) ll_more.getLayoutParams()).topMargin = DimensionUtil.dpToPx(mContext, 24);
        }
    }

    @Override
    protected void adjustRecycleView(RecyclerView vg_rv) {
        super.adjustRecycleView(vg_rv);
        // Horizontal and not reversed, so gifts run left to right in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        vg_rv.setLayoutManager(linearLayoutManager);

        // The cast requires the list's parent to be a LinearLayout; the params are set back so the
        // new margins take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vg_rv.getLayoutParams();
        layoutParams.leftMargin = DimensionUtil.dpToPx(mContext, 14);
        layoutParams.topMargin = DimensionUtil.dpToPx(mContext, 12);
        vg_rv.setLayoutParams(layoutParams);
    }

    @Override
    public void registerRvAdapter(MultiTypeAdapter multiTypeAdapter) {
        RewardItemViewBinder itemViewBinder = new RewardItemViewBinder();
        // Gives the row binder this module's base bean (a field inherited from the base class).
        itemViewBinder.setBaseModule(mBaseModuleBean);
        multiTypeAdapter.register(GiftBean.class, itemViewBinder);
    }
}
