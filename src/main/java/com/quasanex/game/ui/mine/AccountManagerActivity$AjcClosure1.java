/*
 * Wraps a click so the aspect's around-advice can run it later. The constructor keeps the
 * activity, the clicked view and the join point as state, and run unpacks them in that order to
 * call handleClick.
 */
package com.quasanex.game.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountManagerActivity$AjcClosure1 extends AroundClosure {

	public AccountManagerActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		AccountManagerActivity.handleClick(
				(AccountManagerActivity) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
