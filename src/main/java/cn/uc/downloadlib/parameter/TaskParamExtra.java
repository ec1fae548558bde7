package cn.uc.downloadlib.parameter;

/**
 * 任务扩展参数
 */
public class TaskParamExtra {
    /**
     * cookie and referer start empty, not null; numeric settings start at 0.
     */
    public String cookie = ""; // Cookie
    public String referer = ""; // Header Referer
    public int threadCount; // 下载线程数
    public int connectTimeout; // 连接超时时间
    public int readTimeout; // 读取数据超时时间
    public int retryTimes; // 重试次数下载
    public long fileSize; // 文件大小
}
