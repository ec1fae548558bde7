/*
 * Event holding an int type and a keepTask flag, each read back through a getter.
 */
package com.quasanex.game.event;

public class BackHomeEvent {
    private int type;
    private boolean keepTask;
    /**
     * The one-argument form leaves keepTask false, the Java default for a boolean field.
     */
    public BackHomeEvent(int type) {
        this.type = type;
    }

    public BackHomeEvent(int type, boolean keepTask) {
        this.type = type;
        this.keepTask = keepTask;
    }
    public int getType() {
        return type;
    }

    public boolean getKeepTask() { return keepTask; }
}
