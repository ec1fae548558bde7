/*
 * Unpacks the activity, clicked view and join point from the closure state, in that order, and
 * calls handleViewClick when FilterAllRepeatAspect's around advice runs the closure.
 */
package com.quasanex.game.ui.game.details;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewGameDetailsActivity$AjcClosure1 extends AroundClosure {
    public NewGameDetailsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewGameDetailsActivity activity = (NewGameDetailsActivity) state[0];
        NewGameDetailsActivity.handleViewClick(activity, (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
