/*
 * Holds a button, the clicked view and a join point, so that an around-advice can later run
 * CommonButton.onClickBody.
 */
package com.quasanex.game.view.widget.commonbutton;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonButton$OnClickClosure extends AroundClosure {
    public CommonButton$OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonButton.onClickBody((CommonButton) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
