package cn.brivovia.accountsdk.statemachine;

import android.os.Message;

/**
 * A state of a StateMachine. processMessage returns HANDLED, or NOT_HANDLED to pass the message
 * to the parent state. enter and exit run onEnter and onExit unless overridden.
 */
public class State {

    public static final boolean HANDLED = true;
    public static final boolean NOT_HANDLED = false;

    public void enter() {
        onEnter();
    }

    public void exit() {
        onExit();
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public boolean processMessage(Message msg) {
        return NOT_HANDLED;
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
