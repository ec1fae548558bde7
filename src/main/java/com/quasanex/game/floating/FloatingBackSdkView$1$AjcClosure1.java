/*
 * Around-closure that unpacks its captured state, which holds the listener, the clicked View and
 * the join point, and calls FloatingBackSdkView$1.handleClick. It returns null because the click
 * body is void.
 */
package com.quasanex.game.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FloatingBackSdkView$1$AjcClosure1 extends AroundClosure {
        public FloatingBackSdkView$1$AjcClosure1(Object[] args) { super(args); }
        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            FloatingBackSdkView$1.handleClick(((FloatingBackSdkView$1)state[0]), ((View)state[1]), ((JoinPoint)state[2]));
            return null;
        }
    }
