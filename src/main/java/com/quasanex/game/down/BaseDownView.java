/*
 * Frame layout that is also a download listener, with empty handlers for every event except task
 * start. That one routes into DownloadHelper's wifi-checked start, and subclasses can override the
 * empty handlers they need.
 */
package com.quasanex.game.down;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseDownView extends FrameLayout implements ApklDownloadListener {
    public BaseDownView(Context context) {
        super(context);
    }

    public BaseDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTaskStarted(TasksManagerModel taskModel, boolean isWifiTip, boolean isContinue) {
        // The isWifiTip flag is not passed on: the wifi prompt decision comes from the model's own
        // wifi-tip field. A null model returns there without starting anything.
        DownloadHelper.startDownloadWithWifiCheck(taskModel,getContext(),isContinue);
    }

    @Override
    public void onTasksChanged() {

    }

    @Override
    public void onTaskAdded(TasksManagerModel taskModel) {

    }

    @Override
    public void onTaskError(TasksManagerModel task, Throwable e) {

    }

    @Override
    public void onAllTasksPaused() {

    }

    @Override
    public void onTaskPaused(TasksManagerModel task) {

    }

    @Override
    public void onTaskCompleted(TasksManagerModel task) {
    }
    @Override
    public void onTaskInstalled(TasksManagerModel task) {
    }
}
