/*
 * AspectJ around-closure. When the aspect proceeds, it unpacks the listener, the clicked view and
 * the join point from its state array, in that order, and runs handleItemClick.
 */
package com.quasanex.game.welfare.center;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemFreeGiftViewBinder$1$AjcClosure1 extends AroundClosure {
    public ItemFreeGiftViewBinder$1$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ItemFreeGiftViewBinder$1.handleItemClick((ItemFreeGiftViewBinder$1) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
