/*
 * Holds the listener, view and join point packed in state, so that an around aspect can run the
 * click body later through run.
 */
package com.quasanex.game.ui.game.details;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameActivityInfoViewBinder$1$AjcClosure1 extends AroundClosure {
    public GameActivityInfoViewBinder$1$AjcClosure1(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        // state holds the three objects the listener packed, in this order: listener, view, join
        // point.
        java.lang.Object[] state = this.state;
        GameActivityInfoViewBinder$1.onClickBody((GameActivityInfoViewBinder$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
