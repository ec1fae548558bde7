/*
 * Around-advice closure for a task row click: run takes the listener, view and join point held in
 * state and passes them to TaskItemViewBinder$1.onItemClick.
 */
package com.quasanex.game.tasks.gametask;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskItemViewBinder$1$AjcClosure1 extends AroundClosure {
    public TaskItemViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TaskItemViewBinder$1.onItemClick((TaskItemViewBinder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
