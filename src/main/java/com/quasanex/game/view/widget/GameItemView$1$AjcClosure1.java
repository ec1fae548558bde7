/*
 * AspectJ around-closure that, when the advice proceeds, unpacks the saved listener, view and join
 * point and runs the real click body.
 */
package com.quasanex.game.view.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameItemView$1$AjcClosure1 extends AroundClosure {
    public GameItemView$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GameItemView$1.onClickBody((GameItemView$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
