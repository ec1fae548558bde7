/*
 * Keeps the listener, view and join point of one H5 game item click and, when run, calls
 * H5ItemViewBinder$1.handleClick with them, returning null.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class H5ItemViewBinder$1$AjcClosure1 extends AroundClosure {
    public H5ItemViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        H5ItemViewBinder$1.handleClick((H5ItemViewBinder$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
