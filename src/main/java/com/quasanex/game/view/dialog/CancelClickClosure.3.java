package com.quasanex.game.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {
    public CancelClickClosure(Object[] args) {
        super(args);
    }

    // 切面放行后执行原点击逻辑
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order {listener, view, join point} must match the array built in
        // CancelClickListener.onClick.
        CancelClickListener.onClickAround((CancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
