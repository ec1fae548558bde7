/*
 * Wraps the Snackbar click body as an AspectJ around closure: run ignores its argument, unpacks
 * listener, view and join point from the stored state array, and calls finishOnClick.
 */
package com.quasanex.game.ui.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameWebViewActivity$3$AjcClosure1 extends AroundClosure {
    public GameWebViewActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GameWebViewActivity$3.finishOnClick((GameWebViewActivity$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
