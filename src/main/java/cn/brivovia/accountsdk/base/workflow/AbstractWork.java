/*
 * Base class for one step of a WorkFlow: start takes the flow, defers if prerequisite works
 * remain, pulls its input from a Dependency, runs execute, and turns the integer result into the
 * next action. The results are: 0 runs the next work, 1 runs the fail work, 2 continues without
 * finishing, and 3 waits for a later succeed() or fail(). done, continued and cost time sit behind
 * the object's monitor. ObservableWork overrides these accessors to read the work it wraps, and a
 * work with a delegate routes 0 and 1 through it so observers hear first. onPreWorkDone removes a
 * finished prerequisite and, once none remain and start was deferred, asks the flow to run this
 * work again.
 */
package cn.brivovia.accountsdk.base.workflow;

import android.util.Log;

import cn.brivovia.accountsdk.base.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 抽象任务类
 * @param <Input>
 */
public abstract class AbstractWork<Input> implements Work {
    private String name;
    /**
     * Created on first use by getNextWork as a RunNextWork for this work.
     */
    private Work nextWork;
    private WorkFlow workFlow;
    //是否继续;执行下一个任务
    private boolean continued;
    /**
     * Set once result 0 or 1 is handled and cleared by start; the check after execute uses it to
     * stop a result being handled twice.
     */
    private boolean done;
    private Dependency<Input> dependency;
    /**
     * Package-private so ObservableWork can read it.
     */
    boolean debug;
    /**
     * Zero means execute has not begun in this run; computeCostTime measures from it.
     */
    private long startTime;
    private long costTimeMillis;
    private List<AbstractWork> preWorks;
    private Work failWork;
    /**
     * Set when start defers; onPreWorkDone reruns the work only when this is set, so prerequisites
     * that finish before start do not trigger a run.
     */
    private boolean waitingForPreWorks;
    /**
     * The ObservableWork wrapping this work, if any; set through setDelegate.
     */
    private AbstractWork delegate;

    /**
     * @param input 任务输入参数
     * @return 任务执行结果, 0 成功, 1 失败, 2 继续, 3 任务处理中
     */
    protected abstract int execute(Input input);

    public AbstractWork(String name) {
        this.name = name;
    }

    @Override
    public String getWorkId() {
        return "Work-" + name;
    }

    @Override
    public final void start(WorkFlow workFlow) {
        // State is reset under the lock so the same work can be started again from a clean run.
        synchronized (this) {
            this.workFlow = workFlow;
            this.done = false;
            startTime = 0;
            costTimeMillis = 0;
            continued = false;
            //检测前置依赖的任务是否完成,如果前置任务没有完成,则等待
            if (!isPreWorksDone()) {
                waitingForPreWorks = true;
                if (debug) {
                    Log.d(workFlow.getName(), getWorkId() + " Waiting Pre-Works done.");
                }
                return;
            }
        }
        int result;
        try {
            //从依赖中获取输入参数
            Input input = fetchInput();
            // Set after fetchInput, so the cost time covers only execute and what follows.
            startTime = System.currentTimeMillis();
            result = execute(input);
        } catch (Throwable exp) {
            //交由任务流处理异常
            if (!workFlow.handleException(exp, this)) {
                // When the flow's handleException returns false the work ends here with no result;
                // when it returns true the throwable counts as failure 1.
                return;
            }
            result = 1;
        }
        // execute may already have called succeed() or fail(), which marks the work done; this
        // check keeps that result from being handled again.
        if (isDone()) {
            return;
        }
        //如果成功或失败,且当前任务为可观察的任务流时
        if (delegate != null && (result == 0 || result == 1)) {
            // Results 0 and 1 go through the delegate so its observers are notified; 2, 3 and any
            // other code go straight to handleResult.
            dispatchResult(result);
        } else {
            handleResult(workFlow, result);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + name;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        // Keeps the delegate's logging in step with this work.
        if (delegate != null) {
            delegate.setDebug(debug);
        }
    }

    /**
     * 获取当前任务执行的耗时
     *
     * @return 当前任务执行过程中的毫秒时间
     */
    public long getCostTime() {
        // Zero until computeCostTime has run after execute started.
        return costTimeMillis;
    }

    void setFailWork(Work failWork) {
        this.failWork = failWork;
    }

    Work getFailWork() {
        return failWork;
    }

    synchronized Work getNextWork() {
        if (nextWork == null) {
            nextWork = new WorkFlow.RunNextWork(this);
        }
        return nextWork;
    }

    void setDependency(Dependency<Input> dependency) {
        this.dependency = dependency;
    }

    synchronized void setDone(boolean done) {
        this.done = done;
    }

    <T> void addPreWorks(AbstractWork<T>... works) {
        // The list is created on first use; isPreWorksDone counts both a null and an empty list as
        // done.
        if (preWorks == null) {
            preWorks = new ArrayList<AbstractWork>();
        }
        // The same work can be added twice; each remove in onPreWorkDone takes out one entry.
        preWorks.addAll(Arrays.asList(works));
    }

    void onPreWorkDone(AbstractWork work) {
        if (isDone() || work == null) {
            return;
        }
        if (debug) {
            Log.d(getWorkId(), "Pre-Work done:" + work.getWorkId());
        }
        boolean allDone = false;
        synchronized (this) {
            // All three must hold: the entry was present, the list is now empty, and start had
            // deferred. Example: with prerequisites A and B, A finishing leaves [B] and nothing
            // runs; B finishing empties the list and the flow reruns this work.
            if (preWorks.remove(work) && preWorks.isEmpty() && waitingForPreWorks) {
                allDone = true;
            }
        }
        if (allDone) {
            if (debug) {
                Log.d(getWorkId(), "All Pre-Work done");
            }
            if (workFlow != null) {
                workFlow.runWork((Work) this);
            }
        }
    }

    private Input fetchInput() {
        // Without a dependency, execute receives null.
        return dependency != null ? dependency.get() : null;
    }

    /**
     * 计算当前任务的执行时间
     */
    synchronized long computeCostTime() {
        // A positive duration is kept, so later calls return the first measurement; example
        // startTime 1000 and now 1250 store 250. A zero duration is measured again on the next
        // call.
        if (costTimeMillis > 0) {
            return costTimeMillis;
        }
        if (startTime > 0) {
            costTimeMillis = System.currentTimeMillis() - startTime;
        }
        return costTimeMillis;
    }

    boolean isContinued() {
        return continued;
    }

    synchronized void setContinued(boolean continued) {
        this.continued = continued;
    }

    /**
     * Codes other than 0 to 3 match no case and are ignored.
     */
    void handleResult(WorkFlow workFlow, int result) {
        switch (result) {
            case 0: {
                if (!isDone()) {
                    setDone(true);
                    computeCostTime();
                }
                if (debug) {
                    Log.i(workFlow.getName(), getWorkId() + " on success, time cost:" + getCostTime() + "ms");
                }
                Work work = getNextWork();
                if (work != null) {
                    synchronized (this) {
                        // When the default RunNextWork already ran for this start, it is skipped
                        // so the flow advances only once; any other next work runs on each
                        // success.
                        if (isContinued() && work instanceof WorkFlow.RunNextWork) {
                            break;
                        }
                        if (work instanceof WorkFlow.RunNextWork) {
                            setContinued(true);
                        }
                    }
                    workFlow.runWork(work);
                }
                break;
            }
            case 1: {
                if (!isDone()) {
                    setDone(true);
                    computeCostTime();
                }
                if (debug) {
                    Log.w(workFlow.getName(), getWorkId() + " on failed, time cost:" + getCostTime() + "ms");
                }
                // A fail work takes priority; otherwise the flow advances, but only if it has not
                // already continued past this work.
                if (getFailWork() != null) {
                    workFlow.runWork(getFailWork());
                } else if (!isContinued()) {
                    setContinued(true);
                    workFlow.runNext(this);
                }
                break;
            }
            case 2: {
                if (debug) {
                    Log.d(workFlow.getName(), getWorkId() + " on continue");
                }
                // Continuing advances the flow without marking the work done, and the continued
                // flag keeps a later success from running the default next work again.
                setContinued(true);
                workFlow.runNext(this);
                break;
            }
            case 3:
                if (debug) {
                    Log.d(workFlow.getName(), getWorkId() + " on processing");
                }
                //异步请求，需要让任务流当前任务正在处理中
                this.workFlow = workFlow;
                break;
        }
    }


    void setDelegate(AbstractWork delegate) {
        this.delegate = delegate;
        if (this.delegate != null) {
            this.delegate.setDebug(debug);
        }
    }

    /**
     * 发送当前任务执行成功的标识
     */
    protected final void succeed() {
        // For works whose execute returned 3, this reports success once the asynchronous part
        // ends.
        dispatchResult(0);
    }

    /**
     * 发送当前任务执行失败的标识
     */
    protected final void fail() {
        dispatchResult(1);
    }

    void dispatchResult(int result) {
        computeCostTime();
        if (delegate != null) {
            if (debug && workFlow != null) {
                Log.d(workFlow.getName(), getWorkId() + " onWorkDone delegate to ObservableWork");
            }
            // The delegate is given this work's flow, so its dispatch goes to the same flow.
            delegate.workFlow = workFlow;
            delegate.dispatchResult(result);
        } else {
            handleResult(workFlow, result);
        }
    }

    protected synchronized boolean isPreWorksDone() {
        // True when no prerequisites were added or all have been removed.
        return CollectionUtil.isEmpty((Collection) preWorks);
    }
}
