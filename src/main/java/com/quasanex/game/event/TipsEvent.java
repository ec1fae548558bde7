/*
 * Event carrying a visibility flag that is set only in the constructor.
 */
package com.quasanex.game.event;

public class TipsEvent {

    private boolean visible;

    public TipsEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
