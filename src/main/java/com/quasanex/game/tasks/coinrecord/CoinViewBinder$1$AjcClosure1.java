/*
 * Around-advice closure for the coin record click: run unpacks the listener, view and join point
 * held in state and passes them to CoinViewBinder$1.onItemClick.
 */
package com.quasanex.game.tasks.coinrecord;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CoinViewBinder$1$AjcClosure1 extends AroundClosure {
    public CoinViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CoinViewBinder$1.onItemClick((CoinViewBinder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
