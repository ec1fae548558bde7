/*
 * Holds the arguments of one ThumbsUpView click so the repeat-click aspect can decide whether to
 * go on. When it does, run unpacks the view, the clicked View and the join point, and calls
 * onClickImpl.
 */
package com.quasanex.game.ui.game.details;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThumbsUpView$AjcClosure1 extends AroundClosure {
    public ThumbsUpView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        ThumbsUpView.onClickImpl((ThumbsUpView) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
