package cn.uc.downloadlib.parameter;

/**
 * 任务信息, filled by getTaskInfo.
 */
public class TaskInfo {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_STOPPED = 4;

    public long taskId; // 任务ID
    public String filePath; // 文件完整路径
    public int status; // one of the STATUS_ values
}
