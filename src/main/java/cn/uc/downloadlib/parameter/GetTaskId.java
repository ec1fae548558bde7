/*
 * Holder for a task id with a setter and getter; it is 0 until set.
 */
package cn.uc.downloadlib.parameter;

/**
 * 返回任务ID
 */
public class GetTaskId {

    private long taskId;

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getTaskId() {
        return this.taskId;
    }
}
