/*
 * Around closure for the coin-button listener: run casts the state slots back to listener, view
 * and join point, calls handleGetClick, and returns null because onClick is void.
 */
package com.quasanex.game.floating.viewbinder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemNewUserFloatGiftsViewBinder$2$AjcClosure1 extends AroundClosure { 
    public ItemNewUserFloatGiftsViewBinder$2$AjcClosure1(Object[] args) { 
        super(args); 
    } 

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemNewUserFloatGiftsViewBinder$2.handleGetClick((ItemNewUserFloatGiftsViewBinder$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    } 
}
