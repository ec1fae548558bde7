/*
 * Confirms the back-key Snackbar by finishing the owning activity, but each click first goes
 * through FilterAllRepeatAspect's around advice. onClick builds a join point from the static part
 * made once at class load and packs listener, view and join point into a closure. It hands that
 * closure to the aspect, which may run it to reach finishOnClick.
 */
package com.quasanex.game.ui.webview;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameWebViewActivity$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameWebViewActivity activity;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("GameWebViewActivity.java", GameWebViewActivity$3.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.webview.GameWebViewActivity$3", "android.view.View", "v",
                "", "void"), 187);
    }

    GameWebViewActivity$3(GameWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The real click body, reached only through the closure; the view and join point are not used
     * here.
     */
    static final void finishOnClick(GameWebViewActivity$3 listener, View view, JoinPoint joinPoint) {
        listener.activity.finish();
    }

    @Override
    public void onClick(View view) {
        //点击交由切面处理，过滤重复点击
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // The array order must match the indexes the closure reads: listener at 0, view at 1,
            // join point at 2.
            Object[] args = {this, view, joinPoint};
            aspect.aroundOnClick(new GameWebViewActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, because the cast to T is unchecked.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
