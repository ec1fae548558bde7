package cn.brivovia.accountsdk.base.workflow;

/**
 * Instances are added through ObservableWork.addObserver and dropped after a single dispatch.
 */
public abstract class AbsWorkFlowObserver<T> {
    /**
     * 当被观察者接收到workFlow任务的执行通知后会调用此回调, 开发者可以在此回调中实现对应接下来的业务逻辑
     *
     * @param workFlowObservable 被观察者
     * @param data               被观察者的绑定的任务返回的结果参数
     */
    public abstract void onUpdate(WorkFlowObservable<T> workFlowObservable, T data);
}
