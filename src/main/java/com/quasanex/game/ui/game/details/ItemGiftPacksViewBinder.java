/*
 * Binds the game-details gift-pack block on top of BaseItemViewBinder's list module:
 * registerRvAdapter registers GiftViewBinder for GiftBean rows, and onBindViewHolder feeds the
 * packs into the base's inner list and sets its margins. updateGiftCode later patches one gift's
 * code in place and refreshes the list.
 */
package com.quasanex.game.ui.game.details;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.base.viewbinder.BaseItemViewBinder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.binder.GiftViewBinder;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.ui.game.details.beanbinder.GiftPacksBeanBinder;
import com.quasanex.game.util.DimensionUtil;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 游戏详情礼包
 */
public class ItemGiftPacksViewBinder extends BaseItemViewBinder {

    private static final String logTag = ItemGiftPacksViewBinder.class.getSimpleName();
    private int orderNum;
    private String gameId;
    private GiftPacksBeanBinder giftBinder;

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder, @NonNull BaseItemBeanBinder item) {
        // Base binding runs first; the block is then hidden when item is null or there are no
        // packs.
        super.onBindViewHolder(holder, item);
        if(item == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return ;
        }
        gameId = item.getGameId();
        orderNum = item.getOrderNum();
        // A non-GiftPacksBeanBinder item leaves giftBinder holding the previously bound packs,
        // which are then shown again.
        if(item instanceof GiftPacksBeanBinder) {
            giftBinder = (GiftPacksBeanBinder) item;
        }
        if(giftBinder == null || giftBinder.getGiftPacks() == null || giftBinder.getGiftPacks().size() == 0){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return ;
        }

        updateRvAdapterItemData(giftBinder.getGiftPacks());

        //修改布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.leftMargin = DimensionUtil.dip2px(holder.getContext2(),14);
        params.rightMargin = DimensionUtil.dip2px(holder.getContext2(),14);
        params.topMargin = DimensionUtil.dip2px(holder.getContext2(),12);
        mRecyclerView.setLayoutParams(params);

    }

    @Override
    public void registerRvAdapter(MultiTypeAdapter mAdapter) {
        // The inner binder takes the module bean present at registration time.
        if(mAdapter != null) {
            GiftViewBinder innerBinder = new GiftViewBinder();
            innerBinder.setBaseModule(mBaseModuleBean);
            mRecyclerView.setBackgroundResource(R.drawable.shape_round8_top_white);
            mAdapter.register(GiftBean.class, innerBinder);
        }
    }

    @Override
    public String getBackCurrentPageRouterTargetUrl() {
        return null;
    }

    @Override
    public boolean isShowBottomBarMore() {
        return true;
    }

    /**
     * 更新礼包code
     */
    public void updateGiftCode(GiftBean bean) {
        if(bean == null) {
            return ;
        }
        if(mRvItemAdapter != null) {
            // The raw cast assumes every adapter item is a GiftBean; any other type fails with
            // ClassCastException in the loop.
            List<GiftBean> list = (List<GiftBean>) (List) mRvItemAdapter.getItems();
            // Only the first gift with a matching id gets the new code; the list is refreshed even
            // when none matches.
            for (GiftBean giftBean : list) {
                if(giftBean.getGift_id() == bean.getGift_id()) {
                    giftBean.setGift_code(bean.getGift_code());
                    break;
                }
            }
            notifyRvAdapterItemDataChanged();
        }
    }

}
