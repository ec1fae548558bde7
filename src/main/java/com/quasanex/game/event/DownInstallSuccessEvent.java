/*
 * Event that carries one download task model in a public field.
 */
package com.quasanex.game.event;

import com.quasanex.game.down.TasksManagerModel;

public class DownInstallSuccessEvent {

    public TasksManagerModel task;

    public DownInstallSuccessEvent(TasksManagerModel task) {
        this.task = task;
    }
}
