/*
 * Adapter that lets FilterAllRepeatAspect run the hot-subject "more" click: run reads the
 * listener, view and join point stored by onClick and passes them to
 * HomeHotSubjectClickListener.handleClick.
 */
package com.quasanex.game.home.hotsubject;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeHotSubjectClickClosure extends AroundClosure {
    public HomeHotSubjectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        HomeHotSubjectClickListener.handleClick((HomeHotSubjectClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
