/*
 * Closure handed to FilterAllRepeatAspect's advice; run() ignores its argument and replays the
 * state captured in CancelClickListener.onClick.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {
    public CancelClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots must match the array built in onClick: listener, view, join point.
        CancelClickListener.onClickBody((CancelClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }

}
