/*
 * Packs a pending click into a closure that the around-advice can run, replaying it through the
 * listener's static click body.
 */
package com.quasanex.game.home.operation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemOperaViewBinderV3$1$AjcClosure1 extends AroundClosure {
    public ItemOperaViewBinderV3$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slot order must match the array built in onClick; swapped slots fail these casts.
        ItemOperaViewBinderV3$1.performClick((ItemOperaViewBinderV3$1)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
