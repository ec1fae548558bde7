/*
 * Runs a named, ordered list of AbstractWork steps built with Builder, which keeps one staged
 * "current" work that dependsOn, addWorks and jump configure until the next add or build commits
 * it to the list. startWith resets timing state and runs the first work. The package-private
 * runWork, runNext, stop, fail and handleException let works move the flow on or end it. The
 * JumpWork subclasses redirect control by jumping back, to the first work, to a chosen work, to a
 * condition-selected path, by repeating, or by stopping. terminate runs at most once per start,
 * guarded by the object lock. It reports to the optional IStat, logs, then calls the
 * FinishedHandler.
 */
package cn.brivovia.accountsdk.base.workflow;

import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.accountsdk.base.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作流类<br/>
 *
 */
public class WorkFlow {

    /**
     * Called by terminate after a normal finish, a manual stop or an exception stop; because
     * terminate returns early once finished, it fires at most once per run.
     */
    public interface FinishedHandler {
        void onFinished(WorkFlow workFlow);
    }

    /**
     * Returning true tells handleException the error is dealt with; false, or having no handler at
     * all, makes the flow fail with the causing work recorded.
     */
    public interface ExceptionHandler {
        boolean onException(Throwable ex, WorkFlow workFlow, AbstractWork currentWork);
    }

    /**
     * Receives a map with "WorkFlow" set to the flow name and "step" set to "start" or "finish";
     * finish reports add result, costTime and, on abnormal ends, reason, causeWork and exception.
     */
    public interface IStat {
        void report(Map<String, String> data);
    }

    // 工作流中止后的状态标志
    private static final int STOP_FLAG_NORMAL = -1;
    /**
     * These flags pick the report branch in terminate when normal is false; STOP_FLAG_NORMAL goes
     * with normal set to true, so the switch never sees it.
     */
    private static final int STOP_FLAG_MANUALLY = 0x1;
    private static final int STOP_FLAG_EXCEPTION = 0x2;

    /**
     * When started, runs the work after next in the flow list; if next is the last work the flow
     * finishes, and if it is not in the list nothing runs.
     */
    public static class RunNextWork implements Work {

        Work next;

        public RunNextWork(Work next) {
            this.next = next;
        }

        @Override
        public void start(WorkFlow flow) {
            if (flow.logEnabled) {
                Log.d(flow.getName(), "Run next work from : " + next.getWorkId());
            }
            flow.runNext(next);
        }

        @Override
        public String getWorkId() {
            return "RunNext";
        }
    }

    /**
     * A new instance per call matters, because StopWork.attach stores the work it is attached to
     * and a shared one would keep only the last.
     */
    public static JumpWork stopWork() {
        return new StopWork();
    }

    /**
     * Base for works given to Builder.jump as a work's fail work; attach is called once at build
     * time with the staged work, and returning false keeps it from being set.
     */
    public abstract static class JumpWork implements Work {

        /**
         * Returned as the work id; subclasses passing null keep a null id unless they override
         * getWorkId.
         */
        private String name;
        public JumpWork(String name) {
            this.name = name;
        }

        @Override
        public String getWorkId() {
            return name;
        }

        public boolean attach(Builder builder, Work started) {
            return true;
        }
    }

    /**
     * 跳转之前执行的工作流元素
     */
    private static class JumpToPrev extends JumpWork {

        /**
         * The work this jump is attached to; start runs the work just before it in the flow list.
         */
        Work origin;

        public JumpToPrev() {
            super("#JumpToPrev");
        }

        @Override
        public boolean attach(Builder builder, Work origin) {
            // builder.works holds only committed works, so an empty list means the staged work
            // will be first and has no predecessor; attach then refuses and no fail work is set.
            if (CollectionUtil.isEmpty(builder.works)) {
                return false;
            }
            this.origin = origin;
            return true;
        }

        @Override
        public void start(WorkFlow flow) {
            // prevWork gives null when origin is first or not in the list, and runWork ignores
            // null, so no work runs in that case.
            Work prev = flow.prevWork(origin);
            if (!flow.isFinished() && flow.logEnabled) {
                Log.d(flow.getName(), "Jump to prev work:" + (prev != null ? prev.getWorkId() : ""));
            }
            flow.runWork(prev);
        }
    }

    /**
     * 跳转到第一个工作流元素
     */
    private static class JumpToFirst extends JumpWork {

        public JumpToFirst() {
            super("#JumpToFirst");
        }

        @Override
        public void start(WorkFlow flow) {
            // Null only when the list is empty, which build rules out.
            Work target = flow.firstWork();
            if (!flow.isFinished() && flow.logEnabled) {
                Log.d(flow.getName(), "Jump to first work:" + (target != null ? target.getWorkId() : ""));
            }
            flow.runWork(target);
        }
    }

    /**
     * 跳到指定的工作流元素
     */
    private static class JumpTo extends JumpWork {

        Work target;

        protected JumpTo() {
            super(null);
        }

        @Override
        public void start(WorkFlow flow) {
            if (!flow.isFinished() && flow.logEnabled) {
                Log.d(flow.getName(), "Jump to work:" + (target != null ? target.getWorkId() : ""));
            }
            // runWork does nothing if target is null or the flow has already finished.
            flow.runWork(target);
        }
    }

    /**
     * Chooses the next work by testing the value from the attached work's Dependency against
     * conditions in order; the first match wins, else defaultWork runs.
     */
    private static class PathSelectionWork extends JumpWork {

        Work defaultWork;
        Work prevWork;
        List<Detection.Condition> conditions;

        protected PathSelectionWork() {
            super(null);
        }

        /**
         * Records the attached work and forwards attach to each condition's jump work, so nested
         * jumps such as JumpToPrev get their origin too; it returns true whatever those nested
         * calls return.
         */
        @Override
        public boolean attach(Builder builder, Work started) {
            prevWork = started;
            if (!CollectionUtil.isEmpty(conditions)) {

                for (Detection.Condition c : conditions) {
                    JumpWork jumpWork = c.getJumpWork();
                    if (jumpWork != null) {
                        jumpWork.attach(builder, started);
                    }
                }

            }
            return true;
        }

        @Override
        public void start(WorkFlow flow) {
            Work work = defaultWork;
            // The attached work must implement Dependency. Example: with conditions [c1, c2], if
            // c1 fails and c2 matches, c2's jump work runs; if none match, defaultWork runs, and a
            // null default runs nothing.
            Object o = ((Dependency) prevWork).get();
            for (Detection.Condition c : conditions) {
                if (c.matches(o)) {
                    work = c.getJumpWork();
                    break;
                }
            }
            flow.runWork(work);
        }
    }

    /**
     * Reruns the attached work up to times extra runs, then resets and either runs fallback or
     * moves past the target.
     */
    public static class RepeatWork extends JumpWork {

        /**
         * times is the limit; count is how many reruns have happened in the current cycle.
         */
        int times;
        int count;
        Work target;
        Work fallback;

        protected RepeatWork() {
            super(null);
        }

        @Override
        public String getWorkId() {
            // For example, name "retry" with count 2 gives "#retry 2"; a null name concatenates as
            // "null".
            return "#" + super.getWorkId() + " " + count;
        }

        @Override
        public boolean attach(Builder builder, Work started) {
            target = started;
            return true;
        }

        @Override
        public void start(WorkFlow flow) {
            // With times=2, the first start moves count from 0 to 1 and reruns target, the second
            // moves it from 1 to 2 and reruns, and the third finds count==times and goes to the
            // else branch.
            if (count < times) {
                count++;
                if (flow.logEnabled) {
                    Log.d(flow.getName(), "Current repeat:" + count + " times, total:" + times);
                }
                flow.runWork(target);
            } else {
                // Resetting lets the same instance count again if the flow reaches it later, after
                // a restart or a jump back.
                count = 0; // reset count
                if (fallback != null) {
                    if (flow.logEnabled) {
                        Log.d(flow.getName(), "All repeats of " + target.getWorkId() + " failed.");
                    }
                    flow.runWork(fallback);
                } else {
                    // Carries on with the work after the repeated one, or finishes the flow if
                    // that work is last.
                    flow.runNext(target);
                }
            }
        }
    }

    /**
     * Ends the flow as a manual stop, reporting the work it is attached to as the cause.
     */
    static final class StopWork extends JumpWork {

        private AbstractWork stopped;
        public StopWork() {
            super("#Stop manually");
        }

        @Override
        public void start(WorkFlow flow) {
            flow.stop(stopped);
        }

        @Override
        public boolean attach(Builder builder, Work started) {
            // The cast requires the attached work to be an AbstractWork.
            stopped = (AbstractWork) started;
            return super.attach(builder, started);
        }
    }

    /**
     * Read and written only inside synchronized blocks, so terminate reports once per run and
     * runWork starts no work after the end.
     */
    private boolean finished;

    private boolean logEnabled;

    private long startTime;

    /**
     * Set in terminate as milliseconds since startTime; reset to 0 by startWith.
     */
    private long costTime;

    private ExceptionHandler exceptionHandler;

    private FinishedHandler finishedHandler;

    private IStat stat;

    private final List<AbstractWork> works;

    private final String name;

    /**
     * Replaced on every start; start() stores null here.
     */
    private Object startArg;

    private WorkFlow(String name, List<AbstractWork> works) {
        this.name = name;
        this.works = works;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    private void setExceptionHandler(ExceptionHandler h) {
        exceptionHandler = h;
    }

    private void setFinishedHandler(FinishedHandler h) {
        finishedHandler = h;
    }

    private void setStat(IStat stat) {
        this.stat = stat;
    }

    private Work firstWork() {
        return CollectionUtil.getFirst(works);
    }

    /**
     * indexOf uses equals; index 0 or -1 gives null.
     */
    private Work prevWork(Work current) {
        int currentIndex = works.indexOf(current);
        if (currentIndex <= 0) {
            return null;
        }
        return works.get(currentIndex - 1);
    }

    /**
     * Only the finished check holds the lock; current.start runs outside it, and a work that
     * advances synchronously from start, as RunNextWork does, re-enters here on the same stack.
     */
    void runWork(Work current) {
        synchronized (this) {
            if (finished) {
                return;
            }
        }
        if (current == null) {
            return;
        }
        if (logEnabled && current instanceof AbstractWork) {
            Log.d(getName(), "Run " + ((AbstractWork) current).getWorkId());
        }
        current.start(this);
    }

    /**
     * For the list [A, B, C], runNext(B) runs C, runNext(C) calls finish, and a work not in the
     * list does nothing.
     */
    void runNext(Work current) {
        int currentIndex = works.indexOf(current);
        if (currentIndex < 0) {
            return;
        }
        int next = currentIndex + 1;
        if (next < works.size()) {
            runWork(works.get(next));
        } else {
            finish();
        }
    }

    /**
     * Builds a new mutable map on each call so callers can add their own keys before reporting.
     */
    private Map<String, String> statParams(String step) {
        Map<String, String> params = new HashMap<>();
        params.put("WorkFlow", getName());
        params.put("step", step);
        return params;
    }

    /**
     * 手动停止工作流
     *
     * @param stopped 标记停止者
     */
    void stop(AbstractWork stopped) {
        terminate(false, STOP_FLAG_MANUALLY, stopped, null);
    }

    /**
     * 因异常停止工作流
     *
     * @param failed 标记失败者
     * @param e 异常
     */
    void fail(AbstractWork failed, Throwable e) {
        terminate(false, STOP_FLAG_EXCEPTION, failed, e);
    }

    void finish() {
        terminate(true, STOP_FLAG_NORMAL, null, null);
    }

    /**
     * The parameter works is the causing work; it shadows the list field of the same name.
     */
    void terminate(boolean normal, int stopFlag, AbstractWork works, Throwable throwable) {
        // Check-and-set under the lock means only the first caller reports; a later finish after a
        // stop, for example, returns here.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            costTime = System.currentTimeMillis() - startTime;
        }
        if (normal) {
            if (stat != null) {
                Map<String, String> params = statParams("finish");
                params.put("result", "1");
                params.put("costTime", String.valueOf(costTime));
                stat.report(params);
            }
            if (logEnabled) {
                Log.i(getName(), "All works finished,time cost:" + costTime + "ms");
            }
        } else {
            switch (stopFlag) {
                case STOP_FLAG_MANUALLY:
                    if (stat != null) {
                        Map<String, String> params = statParams("finish");
                        params.put("result", "0");
                        params.put("reason", "stop");
                        params.put("costTime", String.valueOf(costTime));
                        if (works != null) {
                            params.put("causeWork", works.getWorkId());
                        }
                        stat.report(params);
                    }
                    if (logEnabled) {
                        Log.i(getName(), "Has been stopped by " + (works != null
                            ? works.getWorkId() : "") + ", time cost:" + costTime + "ms");
                    }
                    break;
                case STOP_FLAG_EXCEPTION:
                    if (stat != null) {
                        Map<String, String> params = statParams("finish");
                        params.put("result", "0");
                        params.put("reason", "exception");
                        params.put("costTime", String.valueOf(costTime));
                        if (works != null) {
                            params.put("causeWork", works.getWorkId());
                        }
                        if (throwable != null) {
                            // getMessage may return null; HashMap accepts null values.
                            params.put("exception", throwable.getMessage());
                        }
                        stat.report(params);
                    }
                    if (logEnabled) {
                        Log.i(getName(), "Exception-Stopped by " + (works != null
                            ? works.getWorkId() : "") + ", " + (throwable != null
                                ? throwable.getMessage() : "") + ", time cost:"
                            + costTime + "ms");
                    }
                    break;
            }
        }
        // Runs outside the lock on every termination path that passes the finished check.
        if (finishedHandler != null) {
            finishedHandler.onFinished(this);
        }
    }

    /**
     * Returns the handler's verdict; false means the flow has already been failed with the causing
     * work and e.
     */
    boolean handleException(Throwable e, AbstractWork causer) {
        if (logEnabled) {
            Log.d(getName(), causer.getWorkId() + " cause " + e);
            e.printStackTrace();
        }
        boolean ret = false;
        if (exceptionHandler != null) {
            ret = exceptionHandler.onException(e, this, causer);
        }
        if (!ret) {
            fail(causer, e);
        }
        return ret;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startWith(null);
    }

    /**
     * The "start" report is sent before the reset, then the first work runs on the caller's
     * thread.
     */
    public void startWith(Object arg) {
        if (logEnabled) {
            Log.i(getName(), "Start to run.");
        }
        if (stat != null) {
            Map<String, String> params = statParams("start");
            stat.report(params);
        }
        // Clearing finished is what lets a terminated instance be started again.
        synchronized (this) {
            startArg = arg;
            finished = false;
            startTime = System.currentTimeMillis();
            costTime = 0;
        }
        runWork(CollectionUtil.getFirst(works));
    }

    /**
     * add stages a work as current; dependsOn, addWorks and jump change only that staged work,
     * which is committed on the next add or on build.
     */
    public static class Builder {

        private final List<AbstractWork> works = new ArrayList<>();

        private ExceptionHandler exceptionHandler;

        private FinishedHandler finishedHandler;

        private IStat stat;

        private AbstractWork current;

        private String name;

        public Builder(String name) {
            this.name = name;
        }

        private boolean containsWork(Work work) {
            if (CollectionUtil.isEmpty(works)) {
                return false;
            }
            return works.contains(work);
        }

        /**
         * True only when a work is staged and the given argument is not null.
         */
        private boolean hasCurrent(Object ret) {
            if (current == null) {
                return false;
            }
            return ret != null;
        }

        private void addCurrent() {
            if (current == null) {
                return;
            }
            works.add(current);
            current = null;
        }

        /**
         * 添加工作流元素
         *
         * @param work 工作流元素
         * @return 构造器实例
         */
        public Builder add(AbstractWork work) {
            // A null work leaves the staged work uncommitted. A duplicate commits the previous
            // staged work and then stages nothing, so later dependsOn or jump calls are ignored
            // until the next add.
            if (work == null) {
                return this;
            }
            addCurrent();
            if (containsWork(work)) {
                return this;
            }
            current = work;
            return this;
        }

        /**
         * 添加多个并列的工作，这些工作有共同的执行目标,可认为已被添加，跳转动作需要由这些工作流元素之前的元素来实现
         *
         * @param sub 并列的多个工作
         * @return 构造器实例
         */
        public <T> Builder addWorks(final AbstractWork<T>... sub) {
            // Does nothing unless a work is staged and every sub work is non-null. Sub works go in
            // no flow list; each one gets an ObservableWork delegate whose observer calls the
            // staged work's onPreWorkDone.
            if (sub == null || sub.length == 0) {
                return this;
            }
            for (AbstractWork<T> w : sub) {
                if (!hasCurrent(w)) {
                    return this;
                }
            }
            // A local copy is captured for the observers because this.current is cleared when
            // addCurrent commits it.
            final AbstractWork current = this.current;
            for (final AbstractWork<T> w : sub) {
                ObservableWork<T> obWork = new ObservableWork<T>(w);
                w.setDelegate(obWork);
                obWork.addObserver(new AbsWorkFlowObserver<T>() {
                    @Override
                    public void onUpdate(WorkFlowObservable<T> observable, T data) {
                        current.onPreWorkDone(w);
                    }
                });
            }
            current.addPreWorks(sub);
            return this;
        }

        /**
         * Sets the dependency, then registers it as pre-works: directly if it is an AbstractWork,
         * or through its list if it is a DependenciesWrapper; an empty list leaves only the
         * dependency set.
         */
        public <T> Builder dependsOn(Dependency<T> d) {
            if (!hasCurrent(d)) {
                return this;
            }
            current.setDependency(d);
            if (d instanceof AbstractWork) {
                addWorks((AbstractWork) d);
            } else if (d instanceof DependenciesWrapper) {
                List works = ((DependenciesWrapper) d).getDependencies();
                if (works == null || works.isEmpty()) {
                    return this;
                }
                addWorks((AbstractWork[]) works.toArray(new AbstractWork[works.size()]));
            }
            return this;
        }

        /**
         * Only the first jump per work is kept, and only if its attach accepts the staged work.
         */
        public Builder jump(JumpWork jumpWork) {
            if (!hasCurrent(jumpWork)) {
                return this;
            }
            if (current.getFailWork() != null) {
                return this;
            }
            if (jumpWork.attach(this, current)) {
                current.setFailWork(jumpWork);
            }
            return this;
        }

        public Builder setFinishedHandler(FinishedHandler h) {
            if (h == null) {
                return this;
            }
            finishedHandler = h;
            return this;
        }

        /**
         * Throws IllegalAccessError for an empty name or no works. The builder's own list is
         * passed without copying, so works committed through this builder later also appear in the
         * built flow. The builder's stat takes precedence over defaultStat.
         */
        public WorkFlow build() {
            if (TextUtils.isEmpty(name)) {
                throw new IllegalAccessError("You must specify a name to WorkFlow.");
            }
            addCurrent();
            if (CollectionUtil.isEmpty(works)) {
                throw new IllegalAccessError("Work list is empty. call method 'add' first.");
            }

            WorkFlow instance = new WorkFlow(name, works);
            if (exceptionHandler != null) {
                instance.setExceptionHandler(exceptionHandler);
            }
            if (finishedHandler != null) {
                instance.setFinishedHandler(finishedHandler);
            }
            if (stat != null) {
                instance.setStat(stat);
            } else if (defaultStat != null) {
                instance.setStat(defaultStat);
            }
            return instance;
        }
    }

    /**
     * Static fallback shared by every Builder, used when no stat was given.
     */
    private static IStat defaultStat;

}
