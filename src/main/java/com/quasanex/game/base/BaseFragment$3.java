/*
 * Click listener returned by topBarBackPressListener for the title bar back button, sending each
 * click through FilterAllRepeatAspect as AspectJ around advice. A static initializer builds the
 * static join point for onClick once per class. Each click builds a join point from it and packs
 * listener, view and join point into a closure for aroundClick. The fragment's closeSelfPage runs
 * only if the aspect proceeds the closure.
 */
package com.quasanex.game.base;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BaseFragment$3 implements View.OnClickListener {
    final BaseFragment fragment;
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    private static void initJoinPoints () {
        Factory factory = new Factory("BaseFragment.java", BaseFragment$3.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.base.BaseFragment$3", "android.view.View", "view", "", "void"), 353);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            // The order must match the indexes the closure's run reads: 0 listener, 1 view, 2 join
            // point.
            Object[] args = new Object[]{this,view,joinPoint};
            Object[] linkArray = args;
            ProceedingJoinPoint linkClosure = new BaseFragment$3$AjcClosure1(linkArray).linkClosureAndJoinPoint(69648);
            Object obj = linkClosure;
            ProceedingJoinPoint aroundClosure = (ProceedingJoinPoint)obj;
            aspectOf.aroundClick(aroundClosure);
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the handler reaches the caller unchanged, checked
            // ones included.
            throw rethrow(throwable);
        }
    }
    static final void runCloseSelfPage(BaseFragment$3 clickListener, View view, JoinPoint joinPoint) {
        clickListener.fragment.closeSelfPage();
    }
    BaseFragment$3(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
