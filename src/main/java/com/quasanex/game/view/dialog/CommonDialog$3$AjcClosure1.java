/*
 * When run, unpacks the listener, view and join point from its state and calls the confirm-button
 * body on CommonDialog$3.
 */
package com.quasanex.game.view.dialog;

import org.aspectj.runtime.internal.AroundClosure;

public class CommonDialog$3$AjcClosure1 extends AroundClosure{
public CommonDialog$3$AjcClosure1(java.lang.Object[] args) { super(args); }
public java.lang.Object run(java.lang.Object[] args) {
java.lang.Object[] state = this.state;
CommonDialog$3.onClick_aroundBody0((CommonDialog$3)state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);return null;
}
}
