package com.quasanex.game.down;

/**
 * 监听
 */
public interface IGlobalDownloadListener {

    /**
     * 获取任务的KEY
     */
    String getTaskKey();

    /**
     * 获取文件大小时回调
     * 
     * @param totalBytes
     */
    void onStart(long totalBytes, long startBytes);

    /**
     * 下载进度
     * 
     * @param soFarBytes
     * @param totalBytes
     */
    void onProgress(long soFarBytes, long totalBytes);

    /**
     * 下载进度以及速度
     *
     * @param soFarBytes
     * @param totalBytes
     * @param downloadSpeed
     */
    void onProgressWithSpeed(long soFarBytes, long totalBytes, long downloadSpeed);

    /**
     * 下载完成
     * 
     * @param path
     */
    void onCompleted(String path);


    /**
     * 下载错误
     * 
     * @param e
     */
    void onError(Throwable e);


    /**
     * 基于SDK 更加细分的状态
     * 
     * @param msg
     */
    void onStatusMessage(String msg);
}
