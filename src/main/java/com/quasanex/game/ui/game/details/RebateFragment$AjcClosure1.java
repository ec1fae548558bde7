/*
 * AspectJ around-closure that keeps the fragment, the clicked view and the join point in its state
 * array and, when run, passes them to RebateFragment.onClickImpl.
 */
package com.quasanex.game.ui.game.details;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RebateFragment$AjcClosure1 extends AroundClosure {
    public RebateFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RebateFragment.onClickImpl((RebateFragment) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
