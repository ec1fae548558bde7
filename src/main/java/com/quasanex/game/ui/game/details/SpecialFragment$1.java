/*
 * Click listener for a SpecialFragment's rebate apply button. Each click is wrapped in a join
 * point and a closure and passed to FilterAllRepeatAspect.aroundClick, which decides whether the
 * closure runs. When the closure runs, onClickImpl opens the rebate page through the outer
 * fragment, with needLogin set to true so that a logged-out user is sent to login.
 */
package com.quasanex.game.ui.game.details;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpecialFragment$1 implements View.OnClickListener {
    final SpecialFragment outer;

    SpecialFragment$1(SpecialFragment f) {
        outer = f;
    }

    private static JoinPoint.StaticPart staticPart = null;

    private static void preClinit() {
        Factory factory = new Factory("SpecialFragment.java", SpecialFragment$1.class);

        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.details.SpecialFragment$1", "android.view.View", "v", "", "void"), 122);
    }

    static final void onClickImpl(SpecialFragment$1 inObject, View v, JoinPoint joinPoint) {
        SpecialFragment.callJumpToRebate(inObject.outer, true);
    }

    @Override
    public void onClick(View view) {
        // 经 FilterAllRepeatAspect 过滤重复点击后再执行 onClickImpl
        FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);

            aspectOf.aroundClick(new SpecialFragment$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    // 不声明地抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs after the staticPart field initializer, because static initializers run in textual
        // order, so the static part survives and is set before any click.
        preClinit();
    }
}
