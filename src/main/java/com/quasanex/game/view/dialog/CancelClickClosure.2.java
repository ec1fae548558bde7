package com.quasanex.game.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {
	public CancelClickClosure(Object[] state) {
		super(state);
	}
	 
	public Object run(Object[] args) {
		// The indices must match the {listener, view, joinPoint} order built in
		// CancelClickListener.onClick.
		Object[] state = (Object[]) this.state;
		CancelClickListener.onClickAroundBody((CancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
