/*
 * Closure that runs the AccountViewBinder$1 click body with the listener, view and join point it
 * was built from.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountViewBinder$1$AjcClosure1 extends AroundClosure {
    public AccountViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The indexes must match the {listener, view, joinPoint} order that onClick builds.
        Object[] state = this.state;
        AccountViewBinder$1.postAccount((AccountViewBinder$1) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
