/*
 * Unpacks the listener, view and join point that ConfirmClickListener.onClick packed, in that
 * order, runs the confirm body with them and returns null.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfirmClickClosure extends AroundClosure {
	public ConfirmClickClosure(Object[] state) {
		super(state);
	}
	 
	public Object run(Object[] args) {
		Object[] state = this.state;
		ConfirmClickListener.onClickAroundBody((ConfirmClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
