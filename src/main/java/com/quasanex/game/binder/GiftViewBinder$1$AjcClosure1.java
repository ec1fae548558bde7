/*
 * Closure for a gift-row click: when run, it unpacks its saved arguments and calls
 * GiftViewBinder$1.invokeClick.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GiftViewBinder$1$AjcClosure1 extends AroundClosure {
    public GiftViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the listener, the view and the join point, in the order onClick packed them.
        Object[] state = this.state;
        GiftViewBinder$1.invokeClick((GiftViewBinder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
