/*
 * Carries the label listener, the clicked view and the join point into the click-filtering aspect,
 * and runs the game-opening body when the aspect proceeds.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ServerItemViewBinder$2$ClickClosure extends AroundClosure {
    public ServerItemViewBinder$2$ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order must match the state array built in onClick, which is listener, view,
        // then join point.
        ServerItemViewBinder$2.launchGame((ServerItemViewBinder$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
