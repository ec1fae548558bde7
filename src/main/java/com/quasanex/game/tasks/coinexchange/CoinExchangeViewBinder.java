/*
 * Binds the coin-exchange module row: a titled RecyclerView whose inner adapter lists the module's
 * goods with CoinExchangeItemViewBinder. Each bind keeps the bean, so the title bar's "more" link,
 * relabelled 我的奖品, appears only when that bean has a non-empty target URL. The row is hidden when
 * there are no goods. Layout overrides add a 24 dp top margin to the title bar and 12 dp top
 * padding to the list.
 */
package com.quasanex.game.tasks.coinexchange;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.base.viewbinder.BaseItemViewBinder;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ViewHelper;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 活动积分兑换
 */
public class CoinExchangeViewBinder extends BaseItemViewBinder {

    /**
     * The last bound bean; isShowTitleBarMore reads it and returns false until the first bind.
     */
    private BaseItemBeanBinder beanBinder;

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder, @NonNull BaseItemBeanBinder item) {
        // Stored before calling super, so isShowTitleBarMore already reflects this item during the
        // parent's binding.
        beanBinder = item;
        super.onBindViewHolder(holder, item);
        // Beans of other types get only the parent's binding, and the row keeps its current
        // visibility.
        if (item instanceof CoinExchangeBeanBinder) {
            CoinExchangeBeanBinder bean = (CoinExchangeBeanBinder) item;
            // A null or empty goods list hides the module row; a later bind with goods shows it
            // again.
            if (bean == null || bean.getShopGoodsList() == null || bean.getShopGoodsList().size() == 0) {
                holder.getBinding().getRoot().setVisibility(View.GONE);
                return;
            }
            holder.getBinding().getRoot().setVisibility(View.VISIBLE);
            updateRvAdapterItemData(bean.getShopGoodsList());
        }
    }

    @Override
    public boolean isShowTitleBarMore() {
        if (beanBinder != null) {
            return !TextUtils.isEmpty(beanBinder.getTargetUrl());
        } else {
            return false;
        }
    }

    @Override
    protected void setMoreText(TextView tv) {
        super.setMoreText(tv);
        tv.setText("我的奖品");
    }

    @Override
    protected void updateItemTitleBar(LinearLayout titleLayout) {
        super.updateItemTitleBar(titleLayout);
        if (titleLayout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            // Assumes the title layout sits inside a LinearLayout; other layout params would make
            // this cast throw.
            layoutParams.topMargin = DimensionUtil.dip2px(mContext, 24);
        }
    }

    @Override
    protected void adjustRecycleView(RecyclerView rv) {
        super.adjustRecycleView(rv);
        int topPadding = DimensionUtil.dip2px(rv.getContext(), 12);
        // Sets left, right and bottom padding to 0 as well, not just the top.
        ViewHelper.setPadding(rv, 0, topPadding, 0, 0);
    }

    @Override
    public void registerRvAdapter(MultiTypeAdapter adapter) {
        if (adapter != null) {
            CoinExchangeItemViewBinder itemViewBinder = new CoinExchangeItemViewBinder();
            // The module is read here, once, at registration, so the item binder keeps the
            // reference that mBaseModuleBean held at that moment.
            itemViewBinder.setBaseModule(mBaseModuleBean);
            adapter.register(ShopGoodsBean.class, itemViewBinder);
        }
    }
}
