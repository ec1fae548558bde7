package com.quasanex.game.event;

/**
 * A download task changed state. The download library posts its task id, game id and status; the
 * open-source one its task id with the game name and download url.
 */
public class DownStatusChangeEvent {
    private long taskId;
    private String gameId;
    private int status;
    private String gameName;
    private String downloadUrl;

    public DownStatusChangeEvent(long taskId, String gameId, int status) {
        this.taskId = taskId;
        this.gameId = gameId;
        this.status = status;
    }

    public DownStatusChangeEvent(int taskId, String gameName, String downloadUrl) {
        this.taskId = taskId;
        this.gameName = gameName;
        this.downloadUrl = downloadUrl;
    }
}
