/*
 * AspectJ around closure for the gift action button: proceeding the advice calls run, which hands
 * the listener, view and join point from state to handleClick and returns null.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyGiftViewBinder$2$AjcClosure1 extends AroundClosure {
    public MyGiftViewBinder$2$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyGiftViewBinder$2.handleClick((MyGiftViewBinder$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
