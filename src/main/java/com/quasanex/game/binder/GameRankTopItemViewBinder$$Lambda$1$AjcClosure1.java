/*
 * Closure for a game-2 click: when run, it unpacks its saved arguments and calls the listener's
 * invokeClick.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameRankTopItemViewBinder$$Lambda$1$AjcClosure1 extends AroundClosure {
    public GameRankTopItemViewBinder$$Lambda$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the listener, the view and the join point, in the order onClick packed them.
        Object[] state = this.state;
        GameRankTopItemViewBinder$$Lambda$1.invokeClick((GameRankTopItemViewBinder$$Lambda$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
