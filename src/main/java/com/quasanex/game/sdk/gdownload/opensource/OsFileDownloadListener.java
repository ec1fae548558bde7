/*
 * Adapts FileDownloader's per-task listener callbacks to an IGlobalDownloadListener, logging each
 * one and passing on a reduced set of arguments. Completion passes the saved file path, errors the
 * throwable, pending and paused the byte counts, progress the counts plus task speed, and warnings
 * a text form of the error cause. Each forward checks the listener first, so a null listener
 * produces only log output.
 */
package com.quasanex.game.sdk.gdownload.opensource;

import com.quasanex.game.down.IGlobalDownloadListener;
import com.quasanex.game.util.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class OsFileDownloadListener extends FileDownloadListener {

    private static final String logTag = OsFileDownloadListener.class.getSimpleName();
    /**
     * Set once in the constructor; OsGameDownLibImpl supplies a GlobalDownloadListener bound to
     * the task's game id.
     */
    private IGlobalDownloadListener listener;

    public OsFileDownloadListener(IGlobalDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        LogUtil.logDebug(logTag, "completed...");
        if (listener != null) {
            // Passes on task.getPath(), the same value the monitor hands to getApkPackageName after
            // completion.
            listener.onCompleted(task.getPath());
        }
    }

    @Override
    public void error(BaseDownloadTask task, Throwable ex) {
        LogUtil.logDebug(logTag, "error...");
        if (listener != null) {
            listener.onError(ex);
        }
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtil.logDebug(logTag, "pending... soFarBytes = " + soFarBytes + ", totalBytes = " + totalBytes);
        if (listener != null) {
            // Pending counts go through onProgress, while regular progress goes to
            // onProgressWithSpeed with the task's current speed.
            listener.onProgress(soFarBytes, totalBytes);
        }
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (listener != null) {
            listener.onProgressWithSpeed(task.getSpeed(), soFarBytes, totalBytes);
        }
        LogUtil.logDebug(logTag, "progress... soFarBytes = " + soFarBytes + ", totalBytes = " + totalBytes + ", speed = " + task.getSpeed());
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtil.logDebug(logTag, "paused...soFarBytes = " + soFarBytes + ", totalBytes = " + totalBytes);
        if (listener != null) {
            // A pause is reported through onStart, carrying the bytes downloaded so far and the
            // total.
            listener.onStart(soFarBytes, totalBytes);
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        LogUtil.logDebug(logTag, "warn:" + task.getUrl() + task.getErrorCause());
        if (listener != null) {
            // String concatenation turns a null getErrorCause() into the text "null" instead of passing null
            // on.
            listener.onStatusMessage(task.getErrorCause() + "");
        }
    }

}
