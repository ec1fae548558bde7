/*
 * Event carrying an int progress value, read back through getProgress.
 */
package com.quasanex.game.event;

public class DownProgressEvent {
    int progress;

    public DownProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
