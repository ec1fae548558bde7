package cn.uc.downloadlib.parameter;

/**
 * 任务状态事件的接口类
 */
public interface ITaskStateEvent {

    /**
     * 任务开始的时候调用
     */
    void onStarted();

    /**
     * 任务状态发生改变的时候调用
     *
     * @param oldStatus 修改前的旧状态
     * @param newStatus 修改后的新状态
     */
    void onStateChanged(int oldStatus, int newStatus);

    /**
     * 任务状态进度更新的时候调用
     *
     * @param current 当前已下载大小
     * @param total   总大小
     */
    void onProgress(long current, long total);

    /**
     * 任务状态进度更新的时候调用
     *
     * @param current     当前已下载大小
     * @param total       总大小
     * @param downloadId  下载ID
     */
    void onProgressUpdate(long current, long total, long downloadId);

    /**
     * 错误的时候调用
     *
     * @param taskId    下载任务id
     * @param throwable 异常. 包含相关的异常信息
     * @param errorcode 错误码
     */
    void onError(long taskId, Throwable throwable, int errorcode);

    /**
     * 完成的时候调用
     */
    void onCompleted();

    /**
     * 速度更新的时候调用
     *
     * @param taskId     下载任务taskId
     * @param speed      下载的速度
     * @param downloadId 下载ID
     */
    void onSpeedUpdate(long taskId, long speed, long downloadId);
}
