/*
 * Closure for the game-banner listener; run takes the listener, view and join point from state
 * slots 0, 1 and 2, as onClick stored them, and calls handleClick.
 */
package com.quasanex.game.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewActivity$2$AjcClosure1 extends AroundClosure {
    public WebViewActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebViewActivity$2.handleClick((WebViewActivity$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
