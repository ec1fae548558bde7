/*
 * Click listener for the gift button of a new-user gift row. onClick builds a join point and
 * passes FilterAllRepeatAspect an AjcClosure1 holding the listener, view and join point; if the
 * aspect proceeds, the closure calls checkLoginAndJump. The static initializer runs ajc$preClinit,
 * so ajc$tjp_0 is set before any click builds a join point.
 */
package com.quasanex.game.floating.viewbinder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.floating.FloatingFunTags;
import com.quasanex.game.util.LoginControl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemNewUserFloatGiftsViewBinder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;

    final ItemNewUserFloatGiftsViewBinder binder;

    final GiftBean bean;

    final BaseViewHolder holder;

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // The slot order must stay listener, view, join point, because AjcClosure1.run casts
            // the slots by index.
            Object[] args = {this, v, joinPoint};
            aspect.aroundClick(new ItemNewUserFloatGiftsViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, leaves onClick unchanged through the
            // unchecked rethrow helper.
            throw rethrow$(throwable);
        }
    }

    ItemNewUserFloatGiftsViewBinder$1(ItemNewUserFloatGiftsViewBinder itemNewUserFloatGiftsViewBinder, BaseViewHolder baseViewHolder, GiftBean giftBean) {
        binder = itemNewUserFloatGiftsViewBinder;
        holder = baseViewHolder;
        bean = giftBean;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ItemNewUserFloatGiftsViewBinder.java", ItemNewUserFloatGiftsViewBinder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.viewbinder.ItemNewUserFloatGiftsViewBinder$1", "android.view.View", "view", "", "void"), 106);
    }

    /**
     * A logged-in user gets no action here. For a logged-out user, the login page is requested
     * when a listener exists, and the tap is always reported under module type 2010 with the gift
     * id, even when the listener is null.
     */
    static final void checkLoginAndJump(ItemNewUserFloatGiftsViewBinder$1 clickListener, View v, JoinPoint joinPoint) {
        if (!LoginControl.isLogin()) {
            if (clickListener.binder.mIFloatGiftsListener != null) {
                clickListener.binder.mIFloatGiftsListener.jumpPageTarget("LoginActivity");
            }
            FloatingFunTags.reportModuleWithKey(clickListener.holder.getContext(), FloatingFunTags.findModuleByType("2010"), clickListener.bean.getGift_id() + "", "second-window:GameGiftGetButton");
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
