package com.quasanex.game.event;

/**
 * A task or gift changed state: type 0 for a task of the task pages, 1 for a game installed from
 * the app; giftId is the task or game id.
 */
public class TaskStatusEvent {
    private int type;
    private int giftId;
    private int status;

    public TaskStatusEvent(int type, int giftId, int status) {
        this.type = type;
        this.giftId = giftId;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getStatus() {
        return status;
    }
}
