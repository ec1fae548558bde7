/*
 * AspectJ around closure for the new-server tile click: run is called when the advice proceeds and
 * passes the stored listener, view and join point, in that order, to handleClick, returning null.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewServerHorizonViewBinder$1$AjcClosure1 extends AroundClosure {
    public NewServerHorizonViewBinder$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewServerHorizonViewBinder$1.handleClick((NewServerHorizonViewBinder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
