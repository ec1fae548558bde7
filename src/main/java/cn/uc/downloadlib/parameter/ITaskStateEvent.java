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
     * 任务出错后重试的时候调用
     *
     * @param retryTimes 第几次重试
     * @param errorCode  引起重试的错误码
     */
    void onRetry(int retryTimes, int errorCode);

    /**
     * 得到文件大小的时候调用
     *
     * @param taskId        下载任务id
     * @param contentLength 文件大小, -1 when the server does not say
     */
    void onContentLength(long taskId, long contentLength);

    /**
     * 任务状态进度更新的时候调用
     *
     * @param current 当前已下载大小
     * @param total   总大小
     * @param speed   下载的速度 (bytes per second)
     */
    void onProgressUpdate(long current, long total, long speed);

    /**
     * 错误的时候调用
     *
     * @param taskId    下载任务id
     * @param throwable 异常. 包含相关的异常信息
     * @param errorcode 错误码
     */
    void onError(long taskId, Throwable throwable, int errorcode);

    /**
     * 任务暂停的时候调用
     */
    void onStopped();

    /**
     * 完成的时候调用
     *
     * @param current 已下载大小
     * @param total   总大小
     * @param speed   平均速度 (bytes per second)
     */
    void onCompleted(long current, long total, long speed);
}
