/*
 * Closure given to FilterAllRepeatAspect.aroundClick by the cancel listener; run calls that
 * listener's click body.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateUserInfoDialog$1$AjcClosure1 extends AroundClosure {

    public UpdateUserInfoDialog$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots follow the packing done in onClick: listener, view, join point.
        UpdateUserInfoDialog$1.onClick_aroundBody0((UpdateUserInfoDialog$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
