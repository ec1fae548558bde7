/*
 * AspectJ around closure that, once FilterAllRepeatAspect proceeds, unpacks the saved listener,
 * clicked view and join point and calls DialogFactory$4.dismissDialog.
 */
package com.quasanex.game.util.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogFactory$4$AjcClosure1 extends AroundClosure {  
    public DialogFactory$4$AjcClosure1(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on the state order set in DialogFactory$4.onClick: listener, view, then
        // join point.
        DialogFactory$4.dismissDialog((DialogFactory$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
