/*
 * Click listener for the coin button of a new-user gift row. onClick routes the tap through
 * FilterAllRepeatAspect in an AjcClosure1, and the closure calls handleGetClick if the aspect
 * proceeds. handleGetClick picks an action from the login state and the gift's get_way, then
 * reports the tap. The static initializer fills ajc$tjp_0 before any join point is built.
 */
package com.quasanex.game.floating.viewbinder;

import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.floating.FloatingFunTags;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;
import com.quasanex.game.view.dialog.GetTipDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemNewUserFloatGiftsViewBinder$2 implements View.OnClickListener {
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
            // The order must be listener, view, join point, matching the index casts in
            // AjcClosure1.run.
            Object[] args = {this, v, joinPoint};
            aspect.aroundClick(new ItemNewUserFloatGiftsViewBinder$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The generic cast in rethrow$ lets a checked throwable escape onClick without a
            // throws clause.
            throw rethrow$(throwable);
        }
    }

    ItemNewUserFloatGiftsViewBinder$2(ItemNewUserFloatGiftsViewBinder itemNewUserFloatGiftsViewBinder, GiftBean giftBean, BaseViewHolder baseViewHolder) {
        binder = itemNewUserFloatGiftsViewBinder;
        bean = giftBean;
        holder = baseViewHolder;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ItemNewUserFloatGiftsViewBinder.java", ItemNewUserFloatGiftsViewBinder$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.viewbinder.ItemNewUserFloatGiftsViewBinder$2", "android.view.View", "view", "", "void"), 120);
    }

    /**
     * For a logged-in user, get_way "1" shows the gift code in GetTipDialog, or a toast if the
     * code is empty, and get_way "3" opens the sign-in welfare page. Any other value does nothing.
     * A logged-out user is sent to login. The report at the end runs in every case, so a logged-in
     * tap with get_way "2" is still reported.
     */
    static final void handleGetClick(ItemNewUserFloatGiftsViewBinder$2 clickListener, View v, JoinPoint joinPoint) {
        if (LoginControl.isLogin()) {
            if ("1".equals(clickListener.bean.getGet_way())) {
                if (TextUtils.isEmpty(clickListener.bean.getGift_code())) {
                    T.showToast(clickListener.holder.getContext(), "缺少兑换码");
                } else {
                    GetTipDialog.show(clickListener.holder.getContext(), clickListener.bean.getGift_code());
                }
            } else if ("3".equals(clickListener.bean.getGet_way()) && clickListener.binder.mIFloatGiftsListener != null) {
                clickListener.binder.mIFloatGiftsListener.jumpPageTarget("demoandroid://launch.example/?zkyPageType=welfare&type_s=welfareSignIn&specialId_i=0&gameId_i=0&activityId_i=2&classifyId_i=1&zkyWebUrl=&zkyWebTitle=&activityType_s=SevenDaysSignIn");
            }
        } else if (clickListener.binder.mIFloatGiftsListener != null) {
            clickListener.binder.mIFloatGiftsListener.jumpPageTarget("LoginActivity");
        }
        FloatingFunTags.reportModuleWithKey(clickListener.holder.getContext(), FloatingFunTags.findModuleByType("2010"), clickListener.bean.getGift_id() + "", "second-window:GameGiftGetButton");
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
