/*
 * Keeps the listener, the clicked view and the join point in its state array; when run, it calls
 * the listener's handleClick with them and returns null.
 */
package com.quasanex.game.tasks.coinexchange;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CoinExchangeItemViewBinder$2$AjcClosure1 extends AroundClosure {
    public CoinExchangeItemViewBinder$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CoinExchangeItemViewBinder$2.handleClick((CoinExchangeItemViewBinder$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
