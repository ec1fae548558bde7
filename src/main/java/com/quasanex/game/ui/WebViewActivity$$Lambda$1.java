/*
 * Click listener for the WebViewActivity back button that passes each click through
 * FilterAllRepeatAspect as an AspectJ around call. onClick builds a join point from the static
 * part prepared once in the class initializer. It packs the listener, view and join point into a
 * closure and hands that closure to aroundClick. The closure's run calls handleClick, which
 * delegates to onBackClick, so the aspect decides whether and when the click takes effect.
 */
package com.quasanex.game.ui;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class WebViewActivity$$Lambda$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    private final WebViewActivity activity;

    static {
        // The static part must exist before the first click, because onClick passes it to makeJP.
        initJoinPoints();
    }

    WebViewActivity$$Lambda$1(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    private static void initJoinPoints() {
        // The source name and the signature describe onClick, so the join point reports the public
        // void onClick(View) method of this class.
        Factory factory = new Factory("<Unknown>", WebViewActivity$$Lambda$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.WebViewActivity$$Lambda$1", "android.view.View", "arg0", "", "void"), 0);
    }

    static final void handleClick(WebViewActivity$$Lambda$1 listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackClick(view);
    }

    @Override
    public void onClick(View view) {
        // 点击先交给 FilterAllRepeatAspect 处理，再执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] closureState = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new WebViewActivity$$Lambda$1$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable raised by the advice or by the click body is rethrown unchanged, not
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
