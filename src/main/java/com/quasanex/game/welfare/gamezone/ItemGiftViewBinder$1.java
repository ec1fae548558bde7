/*
 * Handles a tap on a single gift row by opening its voucher details dialog and, when a module is
 * set, reporting the tap with the gift's game id. onClick wraps the call in a closure for
 * FilterAllRepeatAspect.aroundClick, so handleClick runs only if that advice proceeds. The dialog
 * is reached through ItemGiftViewBinder.openVoucherDialog because the dialog method itself is
 * private.
 */
package com.quasanex.game.welfare.gamezone;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemGiftViewBinder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ItemGiftViewBinder binder;
    final GiftBean giftBean;
    final BaseViewHolder holder;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("ItemGiftViewBinder.java", ItemGiftViewBinder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.gamezone.ItemGiftViewBinder$1", "android.view.View",
                "view", "", "void"), 86);
    }

    ItemGiftViewBinder$1(ItemGiftViewBinder binder, BaseViewHolder baseViewHolder, GiftBean giftBean) {
        this.binder = binder;
        this.holder = baseViewHolder;
        this.giftBean = giftBean;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // The order this, v, point must match the indexes that
            // ItemGiftViewBinder$1$AjcClosure1.run reads.
            Object[] args = {this, v, point};
            aspect.aroundClick(new ItemGiftViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows whatever the advice threw without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(ItemGiftViewBinder$1 clickListener, View v, JoinPoint proceedingJoinPoint) {
        // Nothing happens, not even the report, when the binder was built without a game bean.
        if (clickListener.binder.gameBean != null) {
            ItemGiftViewBinder.openVoucherDialog(clickListener.binder, clickListener.holder, clickListener.giftBean);
            if (clickListener.binder.baseModule != null) {
                // The report takes the id as text, so the int game_id is converted; for example,
                // 42 becomes "42".
                WelfareFunTags.reportModuleExposure(clickListener.holder.getContext(), clickListener.binder.baseModule, Integer.toString(clickListener.giftBean.getGame_id()), "去详情页");
            }
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable propagates as is.
        throw (T) thrown;
    }
}
