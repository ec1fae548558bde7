/*
 * Click listener for the floating drag view in WebViewActivity, which closes the activity. onClick
 * wraps the listener, the view and a new join point in a closure and passes it to
 * FilterAllRepeatAspect.aroundClick; the closure's run leads to handleClick. The join point's
 * static part is created once in the static initializer.
 */
package com.quasanex.game.ui;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WebViewActivity$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final WebViewActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WebViewActivity.java", WebViewActivity$4.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.WebViewActivity$4", "android.view.View", "v", "", "void"), 266);
    }

    WebViewActivity$4(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    static final void handleClick(WebViewActivity$4 listener, View view, JoinPoint joinPoint) {
        // Finishes the activity outright, without stepping back through the page history as
        // onBackClick does.
        listener.activity.finish();
    }

    @Override
    public void onClick(View view) {
        // 点击先交给 FilterAllRepeatAspect 处理，再执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] closureState = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new WebViewActivity$4$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // A failure from the advice is rethrown as it is, checked or not.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
