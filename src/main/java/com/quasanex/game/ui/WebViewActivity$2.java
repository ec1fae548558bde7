/*
 * Click listener for the game banner in WebViewActivity. It holds the GameBean it was created with
 * and opens that game's details page. Each click first goes to FilterAllRepeatAspect.aroundClick
 * inside a closure built from the listener, the view and a join point; the closure's run then
 * calls handleClick. The join point's static part is built once when the class loads, before any
 * click can use it.
 */
package com.quasanex.game.ui;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WebViewActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final WebViewActivity activity;
    final GameBean gameBean;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The source file name and the line number 219 are stored in the static part and passed
        // with the join point to the advice.
        Factory factory = new Factory("WebViewActivity.java", WebViewActivity$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.WebViewActivity$2", "android.view.View", "v", "", "void"), 219);
    }

    WebViewActivity$2(WebViewActivity webViewActivity, GameBean gameBean) {
        this.activity = webViewActivity;
        // The bean is captured at construction, so every click opens the game that was loaded when
        // the listener was attached.
        this.gameBean = gameBean;
    }

    static final void handleClick(WebViewActivity$2 listener, View view, JoinPoint joinPoint) {
        // Uses the clicked view's context to start the screen and the bean's gameid as the key.
        AppManager.openGameDetailsById(view.getContext(), listener.gameBean.getGameid());
    }

    @Override
    public void onClick(View view) {
        // 点击先交给 FilterAllRepeatAspect 处理，再执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] closureState = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new WebViewActivity$2$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked exceptions from the advice escape as they are, through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
