/*
 * Minimal contract for a workflow step: an id string and a start call that receives the running
 * WorkFlow.
 */
package cn.brivovia.accountsdk.base.workflow;

/**
 * 任务接口
 */
public interface Work {
    String getWorkId();

    void start(WorkFlow workFlow);
}
