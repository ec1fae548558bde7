/*
 * Holds the listener, view and join point captured by GiftPackClickListener.onClick; run ignores
 * its own arguments, passes those three to routeAndReport and returns null.
 */
package com.quasanex.game.welfare.gamezone;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GiftPackClickClosure extends AroundClosure {
    public GiftPackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GiftPackClickListener.routeAndReport((GiftPackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
