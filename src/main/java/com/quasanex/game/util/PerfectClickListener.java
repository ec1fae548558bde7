/*
 * A base click listener that debounces clicks: subclasses implement onDebouncedClick, and it runs
 * only when handleClick lets a click through. Each instance keeps its own last view id and click
 * time, so debouncing applies per listener. A static AspectJ join-point descriptor is built once
 * when the class loads, and onClick builds a fresh join point from it on every click.
 */
package com.quasanex.game.util;

import android.view.View;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class PerfectClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    /**
     * -1 marks that no click has happened yet. Views without an id also report -1, so their first
     * click is measured against a lastClickTime of 0 and passes.
     */
    private int lastViewId = -1;

    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("PerfectClickListener.java", PerfectClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.util.PerfectClickListener", "android.view.View", "v", "", "void"), 18);
    }

    // Forwards the click unless the same view was clicked within the last second
    static final void handleClick(PerfectClickListener listener, View view, JoinPoint joinPoint) {
        Calendar calendar = Calendar.getInstance();
        long clickTime = calendar.getTimeInMillis();
        int viewId = view.getId();
        // A click on a different view always passes, for example view A at 0 ms and then view B at
        // 200 ms both fire, and A again at 700 ms fires too because the id changed.
        if (listener.lastViewId != viewId) {
            listener.lastViewId = viewId;
            listener.lastClickTime = clickTime;
            listener.onDebouncedClick(view);
        } else if (clickTime - listener.lastClickTime > 1000) {
            listener.lastClickTime = clickTime;
            listener.onDebouncedClick(view);
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(this, v, Factory.makeJP(clickPoint, this, this, v));
    }

    protected abstract void onDebouncedClick(View v);
}
