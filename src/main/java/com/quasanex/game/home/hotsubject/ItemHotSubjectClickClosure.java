/*
 * Adapter that lets FilterAllRepeatAspect run a hot-subject item click: run reads the stored
 * listener, view and join point and passes them to ItemHotSubjectClickListener.handleClick.
 */
package com.quasanex.game.home.hotsubject;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemHotSubjectClickClosure extends AroundClosure {
    public ItemHotSubjectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        ItemHotSubjectClickListener.handleClick((ItemHotSubjectClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }


}
