/*
 * Closure that the around advice calls to resume a gift-row click: run casts state[0], state[1]
 * and state[2] to listener, view and join point for ItemGiftViewBinder$1.handleClick.
 */
package com.quasanex.game.welfare.gamezone;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemGiftViewBinder$1$AjcClosure1 extends AroundClosure {
    public ItemGiftViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemGiftViewBinder$1.handleClick((ItemGiftViewBinder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
