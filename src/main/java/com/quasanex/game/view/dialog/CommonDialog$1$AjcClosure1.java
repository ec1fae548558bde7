/*
 * When run, unpacks the listener, clicked view and join point from its state array and calls the
 * close-icon click body on CommonDialog$1.
 */
package com.quasanex.game.view.dialog;

import org.aspectj.runtime.internal.AroundClosure;

public class CommonDialog$1$AjcClosure1 extends AroundClosure{
public CommonDialog$1$AjcClosure1(java.lang.Object[] args) { super(args); }
public java.lang.Object run(java.lang.Object[] args) {
java.lang.Object[] state = this.state;
CommonDialog$1.onClick_aroundBody0((CommonDialog$1)state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);return null;
}
}
