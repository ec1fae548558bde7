/*
 * Wraps the arguments of a GameDownView click so that the around advice in FilterAllRepeatAspect
 * can later run GameDownView.handleClick with the stored view, clicked view and join point.
 */
package com.quasanex.game.down;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameDownView$AjcClosure1 extends AroundClosure {

    public GameDownView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GameDownView.handleClick((GameDownView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
