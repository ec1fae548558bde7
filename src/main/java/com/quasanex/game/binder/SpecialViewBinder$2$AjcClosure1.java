package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The closure the aspect invokes when it lets the click body run.
 */
public class SpecialViewBinder$2$AjcClosure1 extends AroundClosure {
    public SpecialViewBinder$2$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        // The state order must match the array built in onClick: listener, view, join point.
        SpecialViewBinder$2.onClick_aroundBody0((SpecialViewBinder$2) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
