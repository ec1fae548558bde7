/*
 * Wraps the floating button's click body as an AspectJ around-closure: run unpacks the stored
 * listener, view and join point and calls handleClick.
 */
package com.quasanex.game.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FloatingPresenter$1$AjcClosure1 extends AroundClosure {

    public FloatingPresenter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FloatingPresenter$1.handleClick((FloatingPresenter$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
