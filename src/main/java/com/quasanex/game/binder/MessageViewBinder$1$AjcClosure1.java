/*
 * Runs the message-row click body for the aspect. `run` unpacks the listener, view and join point
 * from `state`, calls `onClick_aroundBody0`, and returns null.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageViewBinder$1$AjcClosure1 extends AroundClosure {
	public MessageViewBinder$1$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MessageViewBinder$1.onClick_aroundBody0((MessageViewBinder$1)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
