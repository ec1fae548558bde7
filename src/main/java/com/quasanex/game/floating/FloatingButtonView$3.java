/*
 * Click listener for the claim button of one row in the daily gift list. It keeps that row's
 * button, bean, icon and day text and, like the other listeners, sends each click to
 * FilterAllRepeatAspect's aroundClick as a closure that calls handleClick. handleClick locks the
 * button, asks the listener to claim the row's gift and stores the row's views on the outer
 * FloatingButtonView so onGetGiftResult can update them later.
 */
package com.quasanex.game.floating;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GiftBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FloatingButtonView$3 implements View.OnClickListener {

    final FloatingButtonView this$0;
    final FloatingPresenter.IFloatingListener val$listener;
    /**
     * Views and data of the single row this listener was created for in bindGiftList; handleClick
     * reads all of them.
     */
    final Button val$btn_get;
    final GiftBean val$bean;
    final ImageView val$iv_icon;
    final TextView val$tv_day;

    private static JoinPoint.StaticPart joinPoint = null;


    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory aspectjFactory = new Factory("FloatingButtonView.java", FloatingButtonView$3.class);
        FloatingButtonView$3.joinPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.FloatingButtonView$3", "android.view.View", "v", "", "void"), 330);
    }

    FloatingButtonView$3(final FloatingButtonView floatingButtonView, final FloatingPresenter.IFloatingListener val$listener, final Button val$btn_get, final GiftBean val$bean, final ImageView val$iv_icon, final TextView val$tv_day) {
        this.this$0 = floatingButtonView;
        this.val$listener = val$listener;
        this.val$btn_get = val$btn_get;
        this.val$bean = val$bean;
        this.val$iv_icon = val$iv_icon;
        this.val$tv_day = val$tv_day;
    }

    // the click body runs as a closure inside FilterAllRepeatAspect's around advice
    @Override
    public void onClick(View v) {
        try {
            // Positions must match the closure's casts: this listener, then the view, then the
            // join point.
            final Object[] args = new Object[] { this, v, Factory.makeJP(FloatingButtonView$3.joinPoint, this, this, v) };

            FilterAllRepeatAspect.getInstance()
                    .aroundClick(new FloatingButtonView$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * With a null listener nothing changes; otherwise the button is made unclickable and shows the
     * claiming label "领取中" before onGetGift(3, gift id, activity id) is sent.
     */
    final static void handleClick(final FloatingButtonView$3 floatingButtonView$3, final View view, final JoinPoint joinPoint) {
        if (floatingButtonView$3.val$listener != null) {
            floatingButtonView$3.val$btn_get.setClickable(false);
            floatingButtonView$3.val$btn_get.setText("领取中");
            floatingButtonView$3.val$listener.onGetGift(3, floatingButtonView$3.val$bean.getGift_id(), floatingButtonView$3.val$bean.getActivityId());
            // Only one pending claim is remembered: clicking another row before the result arrives
            // replaces these three fields, and onGetGiftResult then updates whichever row was
            // stored last.
            floatingButtonView$3.this$0.giftButton = floatingButtonView$3.val$btn_get;
            floatingButtonView$3.this$0.rewardIcon = floatingButtonView$3.val$iv_icon;
            floatingButtonView$3.this$0.rewardText = floatingButtonView$3.val$tv_day;
        }
    }

    /**
     * Rethrows the Throwable as-is; the unchecked cast to T lets checked exceptions leave onClick
     * without being wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
