/*
 * Click listener for a whole gift row. It keeps the binder, the row's holder and its GiftBean, and
 * sends each click through FilterAllRepeatAspect's aroundClick, using a join point and an
 * AjcClosure1. When the closure runs, invokeClick records a module click tagged with the
 * voucher-details label and the binder's baseModule. It then asks the binder to show the voucher
 * details dialog for this item.
 */
package com.quasanex.game.binder;

import android.view.View;
import android.view.View.OnClickListener;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.ui.game.details.DetailsFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftViewBinder$1 implements OnClickListener {
    /**
     * Static description of onClick's execution, built once when the class loads and reused by
     * makeJP on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The binder supplies baseModule and showVoucherDetails; the holder supplies the Context.
     */
    final GiftViewBinder binder;
    final BaseViewHolder val$holder;
    final GiftBean val$item;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GiftViewBinder.java", GiftViewBinder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.GiftViewBinder$1", "android.view.View", "v", "", "void"), 81);
    }

    GiftViewBinder$1(GiftViewBinder giftViewBinder, BaseViewHolder baseViewHolder, GiftBean giftBean) {
        this.binder = giftViewBinder;
        this.val$holder = baseViewHolder;
        this.val$item = giftBean;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new GiftViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void invokeClick(GiftViewBinder$1 listener, View view, JoinPoint joinPoint) {
        // baseModule is read at click time, so a setBaseModule call made after binding still
        // affects the tracked click.
        DetailsFunTags.trackModuleClickWithExtra(listener.val$holder.getContext2(), listener.binder.baseModule, "礼包券详情");
        listener.binder.showVoucherDetails(listener.val$holder, listener.val$item);
    }

    /**
     * Throws any Throwable unchanged, checked ones included; the generic cast lets onClick rethrow
     * without declaring them.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
