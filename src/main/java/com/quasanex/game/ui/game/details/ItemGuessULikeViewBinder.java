/*
 * Binds a horizontal strip of GameBean cards inside BaseItemViewBinder's list module, with no
 * title-bar More link. registerRvAdapter creates the GuessULikeViewBinder, setBaseModule keeps its
 * module bean in step, onBindViewHolder feeds the games in, and adjustRecycleView sets the layout
 * and spacing.
 */
package com.quasanex.game.ui.game.details;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.base.viewbinder.BaseItemViewBinder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GuessULikeViewBinder;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.beanbinder.GuessULikeBean;
import com.quasanex.game.util.DimensionUtil;

import me.drakeet.multitype.MultiTypeAdapter;

public class ItemGuessULikeViewBinder extends BaseItemViewBinder {

    private GuessULikeBean guessBinder;
    private GuessULikeViewBinder innerBinder;

    @Override
    public void setBaseModule(BaseModuleBean mBaseModuleBean) {
        super.setBaseModule(mBaseModuleBean);
        if (innerBinder != null) {
            innerBinder.setModuleBean(mBaseModuleBean);
        }
    }

    @Override
    public void registerRvAdapter(MultiTypeAdapter mAdapter) {
        if(mAdapter != null) {
            innerBinder = new GuessULikeViewBinder();
            innerBinder.setModuleBean(mBaseModuleBean);
            mAdapter.register(GameBean.class, innerBinder);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder, @NonNull BaseItemBeanBinder item) {
        super.onBindViewHolder(holder, item);
        // A non-GuessULikeBean item leaves guessBinder holding the previously bound games, which
        // are shown again.
        if(item instanceof GuessULikeBean) {
            guessBinder = (GuessULikeBean) item;
        }
        // Hidden when there is no bean, no list, or getCount() is 0.
        if(guessBinder == null || guessBinder.getLikeGames() == null || guessBinder.getCount() == 0){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return ;
        }

        updateRvAdapterItemData(guessBinder.getLikeGames());


    }

    @Override
    public boolean isShowTitleBarMore() {
        return false;
    }

    @Override
    protected void adjustRecycleView(RecyclerView vh) {
        final int edgeMargin = DimensionUtil.dip2px(mContext, 14);
        final int itemMargin = DimensionUtil.dip2px(mContext, 20);
        final int topMargin = DimensionUtil.dip2px(mContext, 12);
        final int bottomMargin = DimensionUtil.dip2px(mContext, 28);
        // A new horizontal layout manager is set each time this runs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false);
        vh.setLayoutManager(layoutManager);
        //分割线
        if(vh.getItemDecorationCount() == 0) {
            vh.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int count = parent.getLayoutManager().getItemCount();
                    int pos = parent.getChildLayoutPosition(view);
                    // Views with no layout position get no offsets.
                    if (pos == RecyclerView.NO_POSITION) {
                        return ;
                    }
                    if(pos == 0) {
                        outRect.left = edgeMargin;
                    } else {
                        outRect.left = itemMargin;
                    }
                    if(pos == count - 1) {
                        outRect.right = edgeMargin;
                    }
                    //向上留白
                    outRect.top = topMargin;
                    outRect.bottom = bottomMargin;
                }
            });
        }

    }
}
