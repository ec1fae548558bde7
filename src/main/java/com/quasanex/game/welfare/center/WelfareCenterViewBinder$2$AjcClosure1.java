/*
 * AspectJ around closure for the second card's click: run casts the listener, view and join point
 * from the state onClick filled and calls jumpAndTrack, returning null since onClick returns
 * nothing.
 */
package com.quasanex.game.welfare.center;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class  WelfareCenterViewBinder$2$AjcClosure1 extends AroundClosure {
    public WelfareCenterViewBinder$2$AjcClosure1(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WelfareCenterViewBinder$2.jumpAndTrack((
                WelfareCenterViewBinder$2) state[0], (
                View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
