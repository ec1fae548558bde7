/*
 * Click listener for the back-to-SDK button of FloatingBackSdkView. Each click is packed into a
 * join point and passed with a closure to FilterAllRepeatAspect. The closure's handleClick reports
 * a click on the module of type "1002" with key backToSdkBtn, then exits the app through
 * AppManager.
 */
package com.quasanex.game.floating;

import android.content.Context;
import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FloatingBackSdkView$1 implements View.OnClickListener {
    /**
     * Created once when the class loads and shared by every listener instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final FloatingBackSdkView outer;

    /**
     * Kept for the report in handleClick, which is static and reaches the context through the
     * listener it receives.
     */
    final Context context;

    static {
        initJoinPointHack();
    }

    // Static join point used to route onClick through the repeat-click aspect
    private static void initJoinPointHack() {
        Factory factory = new Factory("FloatingBackSdkView.java", FloatingBackSdkView$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.FloatingBackSdkView$1", "android.view.View", "view", "", "void"), 88);
    }

    FloatingBackSdkView$1(FloatingBackSdkView outer,Context context) {
        this.outer = outer;
        this.context = context;
    }

    // Click body, invoked through the aspect's around advice
    static final void handleClick(FloatingBackSdkView$1 listener, View view, JoinPoint joinPoint) {
        // The report comes before exitApp, so it is issued while the app is still running.
        FloatingFunTags.reportModuleWithKey(listener.context, FloatingFunTags.findModuleByType("1002"), "1002", "backToSdkBtn");
        AppManager.getInstance().exitApp();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, joinPoint};
            // handleClick runs only if the aspect invokes the closure. The args order must match
            // the casts in the closure's run.
            aspect.aroundClick(new FloatingBackSdkView$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows the caught throwable unchanged as an unchecked throw; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
