/*
 * An AroundClosure whose run ignores its argument, unpacks the captured state as view, clicked
 * View and JoinPoint, calls GameDownView2.onClickBody with them and returns null.
 */
package com.quasanex.game.down;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameDownView2$AjcClosure1 extends AroundClosure {
    public GameDownView2$AjcClosure1(Object[] params) {
        super(params);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = this.state;
        GameDownView2.onClickBody((GameDownView2) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
