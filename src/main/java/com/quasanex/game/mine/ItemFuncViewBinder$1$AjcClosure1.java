/*
 * Holds the click listener, the clicked view and the join point as its state and, when run, passes
 * them to ItemFuncViewBinder$1.onClickBody and returns null.
 */
package com.quasanex.game.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemFuncViewBinder$1$AjcClosure1 extends AroundClosure {
    public ItemFuncViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemFuncViewBinder$1.onClickBody((ItemFuncViewBinder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
