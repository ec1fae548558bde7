/*
 * Holds the listener, view and join point captured by GameClickListener.onClick; run ignores its
 * own arguments, passes those three to routeAndReport and returns null.
 */
package com.quasanex.game.welfare.gamezone;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameClickClosure extends AroundClosure {
    public GameClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GameClickListener.routeAndReport((GameClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
