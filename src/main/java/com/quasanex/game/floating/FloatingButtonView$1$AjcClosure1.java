/*
 * Wraps one FloatingButtonView$1 click for AspectJ: the state array holds the listener object, the
 * clicked view and the join point, and run unpacks them into handleClick.
 */
package com.quasanex.game.floating;

import org.aspectj.runtime.internal.AroundClosure;

public class FloatingButtonView$1$AjcClosure1 extends AroundClosure {
    public FloatingButtonView$1$AjcClosure1 (Object[] args) {
        super(args);
    }

    @Override
    public Object  run (Object[] args) {
        Object[] state = this.state;
        FloatingButtonView$1.handleClick((FloatingButtonView$1)state[0], (android.view.View)state[1], (org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
