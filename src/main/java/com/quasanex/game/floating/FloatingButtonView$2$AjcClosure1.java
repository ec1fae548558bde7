/*
 * Wraps one FloatingButtonView$2 click for AspectJ: the state array carries the listener object,
 * clicked view and join point, and run passes them to handleClick.
 */
package com.quasanex.game.floating;

import org.aspectj.runtime.internal.AroundClosure;

public class FloatingButtonView$2$AjcClosure1 extends AroundClosure {
    public FloatingButtonView$2$AjcClosure1 (Object[] args) {
        super(args);
    }

    @Override
    public Object  run (Object[] args) {
        Object[] state = this.state;
        FloatingButtonView$2.handleClick((FloatingButtonView$2)state[0], (android.view.View)state[1], (org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
