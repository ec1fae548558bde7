/*
 * Click listener for the detail layout's coin-record text. onClick builds a JoinPoint from the
 * static clickPoint, packs it with the listener and the view into a
 * SignInWelfareView$1$AjcClosure1, and hands that closure to FilterAllRepeatAspect.aroundClick.
 * When the closure runs, handleGoldRecordClick opens the coin record. If the outer view has a
 * module bean, it also reports an exposure tagged 金币记录. Any Throwable raised inside the aspect
 * call leaves onClick unchanged through rethrow.
 */
package com.quasanex.game.welfare.signincoin;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignInWelfareView$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPoint = null;

    /**
     * The owning view; handleGoldRecordClick reads its package-private mBaseModuleBean.
     */
    final SignInWelfareView outer;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("SignInWelfareView.java", SignInWelfareView$1.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.quasanex.game.welfare.signincoin.SignInWelfareView$1",
                        "android.view.View",
                        "view",
                        "",
                        "void"),
                188);
    }

    SignInWelfareView$1(SignInWelfareView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // The order must match the casts of state[0], state[1] and state[2] in the closure's
            // run.
            Object[] args = new Object[]{this, v, point};
            aspect.aroundClick(new SignInWelfareView$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleGoldRecordClick(SignInWelfareView$1 object, View v, JoinPoint joinPoint) {
        //金币记录
        AppManager.openCoinRecord(null);
        if (object.outer.mBaseModuleBean != null) {
            WelfareFunTags.reportModuleExposure(v.getContext(), object.outer.mBaseModuleBean,
                    Integer.toString(object.outer.mBaseModuleBean.getId()),
                    "金币记录");
        }
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable pass without wrapping. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
