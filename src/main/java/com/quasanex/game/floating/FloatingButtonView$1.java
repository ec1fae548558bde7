/*
 * Click listener for the coupon popup's bottom button. Each click builds an AspectJ join point and
 * hands FilterAllRepeatAspect's aroundClick a closure that, when run, calls handleClick.
 * handleClick reports the click to the FloatingPresenter listener with 1 when LoginControl says
 * the user is logged in and 2 otherwise, and does nothing without a listener.
 */
package com.quasanex.game.floating;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FloatingButtonView$1 implements View.OnClickListener {

    final FloatingButtonView this$0;
    final FloatingPresenter.IFloatingListener val$listener;

    /**
     * Static part of the onClick join point; it is built once by the static initializer and shared
     * by the join point of every click.
     */
    private static JoinPoint.StaticPart joinPoint = null;


    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory aspectjFactory = new Factory("FloatingButtonView.java", FloatingButtonView$1.class);
        FloatingButtonView$1.joinPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.FloatingButtonView$1", "android.view.View", "v", "", "void"), 190);
    }

    FloatingButtonView$1(final FloatingButtonView floatingButtonView, final FloatingPresenter.IFloatingListener val$listener) {
        this.this$0 = floatingButtonView;
        this.val$listener = val$listener;
    }

    // the click body runs as a closure inside FilterAllRepeatAspect's around advice
    @Override
    public void onClick(View v) {
        try {
            // Order matters: the closure reads state[0] as this listener, state[1] as the view and
            // state[2] as the join point.
            final Object[] args = new Object[] { this, v, Factory.makeJP(FloatingButtonView$1.joinPoint, this, this, v) };

            FilterAllRepeatAspect.getInstance()
                    .aroundClick(new FloatingButtonView$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reached only through the closure's run, so whether and when it executes is up to
     * aroundClick; the join point argument is not read.
     */
    final static void handleClick(final FloatingButtonView$1 floatingButtonView$1, final View view, final JoinPoint joinPoint) {
        LogUtil.logDebug(FloatingButtonView.TAG, "btn setClickListener callback ");
        if (floatingButtonView$1.val$listener != null) {
            if (LoginControl.isLogin()) {
                floatingButtonView$1.val$listener.onFunctionClick(1, view);
            } else {
                floatingButtonView$1.val$listener.onFunctionClick(2, view);
            }
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping: the cast to T is unchecked at
     * runtime, so onClick can pass on checked exceptions from the advice although
     * View.OnClickListener declares none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
