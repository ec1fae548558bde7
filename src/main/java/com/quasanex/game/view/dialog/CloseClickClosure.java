/*
 * Unpacks the listener, view and join point that CloseClickListener.onClick packed, in that order,
 * runs the close-icon body with them and returns null.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseClickClosure extends AroundClosure {
	public CloseClickClosure(Object[] state) {
		super(state);
	}
	 
	public Object run(Object[] args) {
		Object[] state = this.state;
		CloseClickListener.onClickAroundBody((CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
