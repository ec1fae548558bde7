/*
 * Wraps a click so the aspect's around-advice can run it later. The constructor keeps the
 * activity, view and join point as state, and run unpacks them in that order into handleClick.
 */
package com.quasanex.game.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountSaveActivity$AjcClosure1 extends AroundClosure {

	public AccountSaveActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		AccountSaveActivity.handleClick(
				(AccountSaveActivity) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
