/*
 * Closure given to FilterAllRepeatAspect.aroundClick by WebViewDialog.onClick; run calls the
 * dialog's click body.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewDialog$AjcClosure1 extends AroundClosure {

    public WebViewDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots follow the packing done in onClick: dialog, view, join point.
        WebViewDialog.onClick_aroundBody0((WebViewDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
