/*
 * Toggles a gift-pack card between showing every gift and coupon row and showing only the first
 * two. The listener holds the same adapter and full Items list that the binder built, plus the
 * bean whose expend flag records the current state, so each tap changes the flag, the adapter
 * contents and the arrow icon together. As with the card listener, onClick hands a closure to
 * FilterAllRepeatAspect.aroundClick, and the toggle runs only when that advice proceeds into
 * handleClick.
 */
package com.quasanex.game.welfare.gamezone;

import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.databinding.ItemGiftpacksBinding;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.welfare.WelfareFunTags;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameGiftPacksViewBinder$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameGiftPacksViewBinder binder;
    final GameDataBean bean;
    final MultiTypeAdapter adapter;
    final Items items;
    final BaseViewHolder holder;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("GameGiftPacksViewBinder.java", GameGiftPacksViewBinder$2.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.gamezone.GameGiftPacksViewBinder$2",
                "android.view.View", "view", "", "void"), 171);
    }

    GameGiftPacksViewBinder$2(GameGiftPacksViewBinder binder, BaseViewHolder holder, GameDataBean bean, MultiTypeAdapter multiTypeAdapter, Items items) {
        this.binder = binder;
        this.holder = holder;
        this.bean = bean;
        this.adapter = multiTypeAdapter;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // The order this, v, point must match the indexes that
            // GameGiftPacksViewBinder$2$AjcClosure1.run reads.
            Object[] args = {this, v, point};
            aspect.aroundClick(new GameGiftPacksViewBinder$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows whatever the advice threw without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(GameGiftPacksViewBinder$2 clickListener, View v, JoinPoint proceedingJoinPoint) {
        LogUtil.logDebug("item click", "position = " + clickListener.holder.getAdapterPosition());
        // The flag is read before it is flipped, so it decides which way this tap goes; for
        // example, with 5 items and the flag true, the list drops to items 0 and 1 and the flag
        // becomes false.
        if (clickListener.bean.isExpend()) {
            // 展开状态->收缩状态
            if (clickListener.items.size() > 2) {
                // subList(0, 2) is a view of the first two entries of the full list, which stays
                // intact for the next expand.
                clickListener.adapter.setItems(clickListener.items.subList(0, 2));
            } else {
                clickListener.adapter.setItems(clickListener.items);
            }
            // The adapter is redrawn after each setItems so the rows on screen follow the new
            // list.
            clickListener.adapter.notifyDataSetChanged();
            clickListener.bean.setExpend(false);
            ((ItemGiftpacksBinding) clickListener.holder.getBinding()).expandMoreIcon.setImageBitmap(ResUtil.rotateImg(clickListener.holder.getContext(), R.mipmap.icon_more_right, 90));
        } else {
            // 收缩状态->展开状态
            clickListener.adapter.setItems(clickListener.items);
            clickListener.adapter.notifyDataSetChanged();
            clickListener.bean.setExpend(true);
            ((ItemGiftpacksBinding) clickListener.holder.getBinding()).expandMoreIcon.setImageBitmap(ResUtil.rotateImg(clickListener.holder.getContext(), R.mipmap.icon_more_right, -90));
        }
        // 上报模块
        if (clickListener.binder.baseModule != null) {
            // The report goes out for both directions of the toggle, but only when the binder was
            // given a module.
            WelfareFunTags.reportModuleExposure(clickListener.holder.getContext(), clickListener.binder.baseModule, clickListener.bean.getGameid(), "按钮:全部礼包");
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable propagates as is.
        throw (T) thrown;
    }
}
