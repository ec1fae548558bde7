/*
 * Around-advice closure: run unpacks the listener, the clicked view and the join point saved in
 * its state, and calls TreasureBoxViewBinder$3.handleClick, so the click body executes only if the
 * aspect proceeds. run always returns null.
 */
package com.quasanex.game.tasks.treasurebox;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TreasureBoxViewBinder$3$AjcClosure1 extends AroundClosure {

    public TreasureBoxViewBinder$3$AjcClosure1(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] closureState = state;
        TreasureBoxViewBinder$3.handleClick((TreasureBoxViewBinder$3) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
