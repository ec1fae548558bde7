/*
 * Closure the click advice runs for ItemRecommendViewBinder$3. Its run method ignores its
 * arguments and calls handleClick with the listener, view and join point captured at construction.
 */
package com.quasanex.game.welfare.recommend;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemRecommendViewBinder$3$AjcClosure1 extends AroundClosure {
    public ItemRecommendViewBinder$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemRecommendViewBinder$3.handleClick((ItemRecommendViewBinder$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
