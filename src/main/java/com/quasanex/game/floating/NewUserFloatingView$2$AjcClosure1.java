/*
 * Carries the listener, clicked view and join point in its state array; when the aspect runs the
 * closure, run passes them to NewUserFloatingView$2.onClickBody and returns null.
 */
package com.quasanex.game.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewUserFloatingView$2$AjcClosure1 extends AroundClosure {
    public NewUserFloatingView$2$AjcClosure1(Object[] args) {
        super(args);

    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NewUserFloatingView$2.onClickBody((NewUserFloatingView$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
