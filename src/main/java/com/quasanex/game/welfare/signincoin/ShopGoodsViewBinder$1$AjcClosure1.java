/*
 * Stores the click arguments, and when run calls ShopGoodsViewBinder$1.onClick_aroundBody0 with
 * the listener, view and join point that onClick placed at state 0, 1 and 2.
 */
package com.quasanex.game.welfare.signincoin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShopGoodsViewBinder$1$AjcClosure1 extends AroundClosure {
    public ShopGoodsViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShopGoodsViewBinder$1.onClick_aroundBody0((ShopGoodsViewBinder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
