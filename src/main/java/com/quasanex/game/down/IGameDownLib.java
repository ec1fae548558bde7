package com.quasanex.game.down;

/**
 * 下载库接口
 */
public interface IGameDownLib {


    /**
     * 初始化库
     */
    void initialize();


    /**
     * 暂停下载
     */
    void pause(long taskId);


    /**
     * 下载文件
     *
     * @param url 下载地址
     * @param dir 下载文件夹
     * @param fileName 文件名
     */
    void download(String url, String dir, String fileName, IGlobalDownloadListener listener);

    /***
     * 获取下载状态
     */
    int start(TasksManagerModel task);


    /***
     * 获取下载状态
     */
    int getStatusForSize(TasksManagerModel task, long totalBytes);


    /**
     * 下载目录
     */
    String getDownloadPath();

    /**
     * 取消所有下载
     */
    void cancelAll();

    /**
     * 判断任务对应文件是否已经下载完成
     */
    boolean isDownloaded(TasksManagerModel url);

    /**
     * 获取已下载的大小
     */
    long getDownloadedSize(TasksManagerModel url);

    /**
     * 获取下载后的本地路径
     */
    String getSavePath(String url);

}
