/*
 * Wraps another AbstractWork so that registered observers are told of its result before the flow
 * moves on. execute, the id, the next and fail works and the done, continued and cost state all
 * forward to the wrapped work, so the two objects share one set of state. dispatchResult notifies
 * observers, clears them, marks the wrapped work done, and then runs the usual result handling,
 * which ends in the wrapped work's handleResult.
 */
package cn.brivovia.accountsdk.base.workflow;

import android.util.Log;

/**
 * 可观察的任务类
 * 当其通过workFlow 执行具体任务的时候会把结果散发给对应的观察者
 *
 * @param <T>
 */
class ObservableWork<T> extends AbstractWork<T> {
    //被观察者的任务类
    private final AbstractWork<T> wrappedWork;
    /**
     * Observers stay registered only until the first dispatch clears them.
     */
    private final WorkFlowObservable observable = new WorkFlowObservable<T>();

    @Override
    protected int execute(T t) {
        // Calls the wrapped work's execute directly, so the wrapped work's own start and
        // prerequisite check do not run.
        return wrappedWork.execute(t);
    }

    public ObservableWork(AbstractWork<T> wrappedWork) {
        // The empty name shows only in toString, since getWorkId is taken from the wrapped work.
        super("");
        this.wrappedWork = wrappedWork;
    }

    @Override
    public String getWorkId() {
        return wrappedWork.getWorkId();
    }

    @Override
    Work getNextWork() {
        return wrappedWork.getNextWork();
    }

    @Override
    Work getFailWork() {
        return wrappedWork.getFailWork();
    }

    @Override
    public boolean isDone() {
        return wrappedWork.isDone();
    }

    void addObserver(AbsWorkFlowObserver<T> absWorkFlowObserver) {
        observable.registerObserver(absWorkFlowObserver);
    }

    void clearObservers() {
        observable.unregisterAll();
    }

    @Override
    void handleResult(WorkFlow workFlow, int result) {
        wrappedWork.handleResult(workFlow, result);
    }

    @Override
    void dispatchResult(int result) {
        //任务执行失败且失败后执行的任务是停止任务,则不进行消息散发
        if (result == 1 && getFailWork() instanceof WorkFlow.StopWork) {

        } else {
            //散发消息
            observable.dispatch(null);
        }
        // Clearing after each dispatch means an observer hears at most one result.
        clearObservers();
        // The done check stops a second call, such as start followed by succeed(), from being
        // handled twice. super.dispatchResult computes the cost and, with no delegate on this
        // object, calls handleResult, which forwards to the wrapped work.
        if (!wrappedWork.isDone()) {
            wrappedWork.setDone(true);
            if (debug) {
                Log.d(getWorkId(), "Observable work call onWorkDone");
            }
            super.dispatchResult(result);
        }
    }

    @Override
    synchronized void setDone(boolean done) {
        wrappedWork.setDone(done);
    }

    @Override
    synchronized long computeCostTime() {
        return wrappedWork.computeCostTime();
    }

    @Override
    public long getCostTime() {
        return wrappedWork.getCostTime();
    }

    @Override
    synchronized boolean isContinued() {
        return wrappedWork.isContinued();
    }

    @Override
    synchronized void setContinued(boolean continued) {
        wrappedWork.setContinued(continued);
    }
}
