/*
 * Click listener for the second linked phrase in the policy dialog text. Each click builds a join
 * point and hands a closure holding this listener, the view and that join point to
 * FilterAllRepeatAspect. When the closure runs, openPrivacyStatement opens the same policy page as
 * the first link but with type "2", then reports the click. The class initializer builds the
 * shared static part before any click.
 */
package com.quasanex.game.floating;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PolicyFloatingView$3$2 implements View.OnClickListener {
    /**
     * Assigned once by initStaticPart from the static block and shared by every instance of this
     * listener.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final PolicyFloatingView$3 dataBinder;

    static {
        initStaticPart();
    }

    PolicyFloatingView$3$2(PolicyFloatingView$3 binder) {
        this.dataBinder = binder;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("PolicyFloatingView.java", PolicyFloatingView$3$2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.PolicyFloatingView$3$2", "android.view.View", "view", "", "void"), 124);
    }

    /**
     * The only difference from the first link is the title and type passed to
     * gotoPolicyDetailsPage and the report key; the view and join point go unread.
     */
    static final void openPrivacyStatement(PolicyFloatingView$3$2 listener, View view, JoinPoint joinPoint) {
        listener.dataBinder.floatingView.gotoPolicyDetailsPage(listener.dataBinder.context, "隐私政策", "2");
        FloatingFunTags.reportModuleWithKey(listener.dataBinder.context, FloatingFunTags.findModuleByType("2011"), "2", "policy-window:goPrivacyContent");
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = view;
            args[2] = joinPoint;
            // the aspect filters repeated clicks before running the click body
            aspect.filterRepeatClick(new PolicyFloatingView$3$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so any Throwable
     * from the aspect is rethrown as is rather than wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
