/*
 * Wraps the featured-icon click listener of ItemContentViewBinderV3 in an AspectJ AroundClosure,
 * so the around advice can run that listener's click handling when it proceeds.
 */
package com.quasanex.game.home.hotcollection;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemContentViewBinderV3$1$AjcClosure1 extends AroundClosure {
    public ItemContentViewBinderV3$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the listener, the clicked view and the join point, in the order
        // onClick packed them; run ignores its own args.
        Object[] state = this.state;
        ItemContentViewBinderV3$1 inst = (ItemContentViewBinderV3$1) state[0];
        View view = (View) state[1];
        JoinPoint jP = (JoinPoint) state[2];
        ItemContentViewBinderV3$1.handleClick(inst, view, jP);
        return null;
    }
}
