/*
 * Click listener for the gift list popup's bottom button. Each click creates an AspectJ join point
 * and passes FilterAllRepeatAspect's aroundClick a closure that calls handleClick when run.
 * handleClick forwards the click to the FloatingPresenter listener, passing 1 for a logged-in user
 * and 2 otherwise.
 */
package com.quasanex.game.floating;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.util.LoginControl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FloatingButtonView$2 implements View.OnClickListener {

    final FloatingButtonView this$0;
    final FloatingPresenter.IFloatingListener val$listener;

    /**
     * Shared static part for the onClick join point, created once in the static initializer.
     */
    private static JoinPoint.StaticPart joinPoint = null;


    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory aspectjFactory = new Factory("FloatingButtonView.java", FloatingButtonView$2.class);
        FloatingButtonView$2.joinPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.FloatingButtonView$2", "android.view.View", "v", "", "void"), 247);
    }

    FloatingButtonView$2(final FloatingButtonView floatingButtonView, final FloatingPresenter.IFloatingListener val$listener) {
        this.this$0 = floatingButtonView;
        this.val$listener = val$listener;
    }

    // the click body runs as a closure inside FilterAllRepeatAspect's around advice
    @Override
    public void onClick(View v) {
        try {
            // The closure unpacks this array by position: this listener at 0, the view at 1, the
            // join point at 2.
            final Object[] args = new Object[] { this, v, Factory.makeJP(FloatingButtonView$2.joinPoint, this, this, v) };

            FilterAllRepeatAspect.getInstance()
                    .aroundClick(new FloatingButtonView$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs only when the closure's run is called, which leaves the decision to aroundClick; a null
     * listener makes the click a no-op.
     */
    final static void handleClick(final FloatingButtonView$2 floatingButtonView$2, final View view, final JoinPoint joinPoint) {
        if (floatingButtonView$2.val$listener != null) {
            if (LoginControl.isLogin()) {
                floatingButtonView$2.val$listener.onFunctionClick(1, view);
            } else {
                floatingButtonView$2.val$listener.onFunctionClick(2, view);
            }
        }
    }

    /**
     * Throws the given Throwable unchanged, so checked exceptions escape onClick unwrapped; the
     * declared RuntimeException return only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
