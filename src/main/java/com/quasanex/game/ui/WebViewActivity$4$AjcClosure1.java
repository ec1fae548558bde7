/*
 * Closure for the floating drag-view listener; run reads the listener, view and join point from
 * state slots 0 to 2 and calls handleClick.
 */
package com.quasanex.game.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewActivity$4$AjcClosure1 extends AroundClosure {
    public WebViewActivity$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebViewActivity$4.handleClick((WebViewActivity$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
