/*
 * Carries the title listener, the clicked view and the join point into the click-filtering aspect,
 * and opens the topic's game list when the aspect proceeds.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecailTitleViewBinder$1$ClickClosure extends AroundClosure {
    public SpecailTitleViewBinder$1$ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order must match the state array built in onClick, which is listener, view,
        // then join point.
        SpecailTitleViewBinder$1.openSpecialGameList((SpecailTitleViewBinder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
