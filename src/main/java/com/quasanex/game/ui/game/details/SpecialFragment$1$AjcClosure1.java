/*
 * AspectJ around-closure that keeps the listener, the clicked view and the join point in its state
 * array and, when run, passes them to SpecialFragment$1.onClickImpl.
 */
package com.quasanex.game.ui.game.details;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecialFragment$1$AjcClosure1 extends AroundClosure {
    public SpecialFragment$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpecialFragment$1.onClickImpl((SpecialFragment$1) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
