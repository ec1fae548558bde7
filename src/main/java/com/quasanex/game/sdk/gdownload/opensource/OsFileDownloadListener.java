package com.quasanex.game.sdk.gdownload.opensource;

import com.quasanex.game.down.IGlobalDownloadListener;
import com.quasanex.game.util.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Adapts FileDownloader callbacks to an IGlobalDownloadListener. With a null listener, every
 * callback only logs.
 */
public class OsFileDownloadListener extends FileDownloadListener {

    private static final String logTag = OsFileDownloadListener.class.getSimpleName();
    private IGlobalDownloadListener listener;

    public OsFileDownloadListener(IGlobalDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void a(BaseDownloadTask task) {
        LogUtil.logDebug(logTag, "completed...");
        if (listener != null) {
            // Passes on task.i(), the same value the monitor hands to getApkPackageName after
            // completion.
            listener.onCompleted(task.i());
        }
    }

    @Override
    public void a(BaseDownloadTask task, Throwable ex) {
        LogUtil.logDebug(logTag, "error...");
        if (listener != null) {
            listener.onError(ex);
        }
    }

    @Override
    public void a(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtil.logDebug(logTag, "pending... soFarBytes = " + soFarBytes + ", totalBytes = " + totalBytes);
        if (listener != null) {
            listener.onProgress(soFarBytes, totalBytes);
        }
    }

    @Override
    public void b(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (listener != null) {
            listener.onProgressWithSpeed(task.r(), soFarBytes, totalBytes);
        }
        LogUtil.logDebug(logTag, "progress... soFarBytes = " + soFarBytes + ", totalBytes = " + totalBytes + ", speed = " + task.r());
    }

    @Override
    public void c(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtil.logDebug(logTag, "paused...soFarBytes = " + soFarBytes + ", totalBytes = " + totalBytes);
        if (listener != null) {
            listener.onStart(soFarBytes, totalBytes);
        }
    }

    @Override
    protected void b(BaseDownloadTask task) {
        LogUtil.logDebug(logTag, "warn:" + task.f() + task.u());
        if (listener != null) {
            // String concatenation turns a null u() into the text "null" instead of passing null
            // on.
            listener.onStatusMessage(task.u() + "");
        }
    }

}
