/*
 * Callback contract for download task events: list changes, a task added, start, error, pause of
 * one task or of all, completion and installation. Each per-task callback receives the affected
 * TasksManagerModel.
 */
package com.quasanex.game.down;

public interface ApklDownloadListener {

    /**
     * 修改列表
     */
    void onTasksChanged();


    /**
     * 添加任务
     */
    void onTaskAdded(TasksManagerModel taskModel);

    /**
     * 开始下载
     */
    void onTaskStarted(TasksManagerModel taskModel, boolean isWifiTip, boolean isContinue);

    /**
     * 下载出错
     */
    void onTaskError(TasksManagerModel task, Throwable e);

    /**
     * 全部暂停
     */
    void onAllTasksPaused();

    /**
     * 暂停
     */
    void onTaskPaused(TasksManagerModel task);

    /**
     * 下载完成
     */
    void onTaskCompleted(TasksManagerModel task);

    /**
     * 安装完成
     */
    void onTaskInstalled(TasksManagerModel task);

}
