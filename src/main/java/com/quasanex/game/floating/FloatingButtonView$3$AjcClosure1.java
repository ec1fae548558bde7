/*
 * Wraps one FloatingButtonView$3 click for AspectJ: run takes the listener object, view and join
 * point from state and calls handleClick.
 */
package com.quasanex.game.floating;

import org.aspectj.runtime.internal.AroundClosure;

public class FloatingButtonView$3$AjcClosure1 extends AroundClosure {
    public FloatingButtonView$3$AjcClosure1 (Object[] args) {
        super(args);
    }

    @Override
    public Object  run (Object[] args) {
        Object[] state = this.state;
        FloatingButtonView$3.handleClick((FloatingButtonView$3)state[0], (android.view.View)state[1], (org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
