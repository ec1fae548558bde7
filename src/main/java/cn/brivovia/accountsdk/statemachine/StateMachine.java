package cn.brivovia.accountsdk.statemachine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A hierarchical state machine running on its own Handler thread. A message goes to the current
 * state, then up its parents until one handles it. transitionTo takes effect after the current
 * message: the states left are exited bottom-up, those entered are entered top-down, and deferred
 * messages are then put back at the front of the queue.
 */
public class StateMachine {

    private final String name;
    private final Map<State, State> parents = new HashMap<>();
    private final List<Message> deferredMessages = new ArrayList<>();
    private final Handler handler;
    private State initialState;
    private State currentState;
    private State destState;
    private boolean dbg;
    private boolean quitting;

    protected StateMachine(String name) {
        this.name = name;
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
    }

    public void addState(State state) {
        addState(state, null);
    }

    public void addState(State state, State parent) {
        if (parent != null && !parents.containsKey(parent)) {
            addState(parent, null);
        }
        parents.put(state, parent);
    }

    public void setInitialState(State state) {
        initialState = state;
    }

    /**
     * Enters the initial state and its parents on the machine's thread.
     */
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                enterStates(pathFromRoot(initialState, null));
                currentState = initialState;
            }
        });
    }

    public void setDbg(boolean dbg) {
        this.dbg = dbg;
    }

    public String getName() {
        return name;
    }

    public State getCurrentState() {
        return currentState;
    }

    public final void transitionTo(State state) {
        destState = state;
    }

    /**
     * Keeps a copy of the message for after the next state change.
     */
    public final void deferMessage(Message msg) {
        Message copy = Message.obtain();
        copy.copyFrom(msg);
        copy.obj = msg.obj;
        deferredMessages.add(copy);
    }

    public final Message obtainMessage(int what) {
        return Message.obtain(handler, what);
    }

    public final Message obtainMessage(int what, Object obj) {
        return Message.obtain(handler, what, obj);
    }

    public void sendMessage(Message msg) {
        msg.setTarget(handler);
        handler.sendMessage(msg);
    }

    public void sendMessage(int what) {
        handler.sendMessage(obtainMessage(what));
    }

    /**
     * The value goes in arg1 and, boxed, in obj; states read either.
     */
    public void sendMessage(int what, int arg1) {
        handler.sendMessage(Message.obtain(handler, what, arg1, 0, arg1));
    }

    public void sendMessage(int what, Object obj) {
        handler.sendMessage(obtainMessage(what, obj));
    }

    /**
     * Exits every active state and stops the thread once queued messages are done.
     */
    public void quit() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                quitting = true;
                for (State state = currentState; state != null; state = parents.get(state)) {
                    state.exit();
                }
                currentState = null;
                deferredMessages.clear();
                handler.getLooper().quitSafely();
            }
        });
    }

    private void processMessage(Message msg) {
        if (currentState == null || quitting) {
            return;
        }
        State state = currentState;
        while (state != null && !state.processMessage(msg)) {
            state = parents.get(state);
        }
        if (state == null) {
            unhandledMessage(msg);
        } else if (dbg) {
            Log.d(name, "handled " + msg.what + " in " + state.getName());
        }
        performTransitions();
    }

    protected void unhandledMessage(Message msg) {
        if (dbg) {
            Log.d(name, "unhandled " + msg.what + " in " + currentState.getName());
        }
    }

    private void performTransitions() {
        while (destState != null) {
            State dest = destState;
            destState = null;
            List<State> destPath = pathFromRoot(dest, null);
            // Exit up to, not including, the deepest state the two paths share.
            State state = currentState;
            while (state != null && !destPath.contains(state)) {
                state.exit();
                state = parents.get(state);
            }
            enterStates(pathFromRoot(dest, state));
            currentState = dest;
            if (dbg) {
                Log.d(name, "now in " + dest.getName());
            }
            for (int i = deferredMessages.size() - 1; i >= 0; i--) {
                handler.sendMessageAtFrontOfQueue(deferredMessages.get(i));
            }
            deferredMessages.clear();
        }
    }

    /**
     * The states from below stop (exclusive) down to state, top first.
     */
    private List<State> pathFromRoot(State state, State stop) {
        List<State> path = new ArrayList<>();
        for (State s = state; s != null && s != stop; s = parents.get(s)) {
            path.add(0, s);
        }
        return path;
    }

    private void enterStates(List<State> path) {
        for (State state : path) {
            state.enter();
        }
    }

    protected Looper getLooper() {
        return handler.getLooper();
    }
}
