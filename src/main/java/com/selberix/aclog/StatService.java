/*
 * Runs periodic callbacks for registered AbstractStat objects on one Handler, which uses either a
 * caller-supplied Looper or a private HandlerThread. start() creates the single instance.
 * register(), unregister(), isRunning() and trigger() dereference it, so they throw
 * NullPointerException before start() or after stop(). Each registered stat gets three
 * self-reposting runnables: one calls reset(), and two call onHeartbeat with 2 or 1. Each runnable
 * reposts itself only while it still belongs to the stat's entry in runnablesByStat. The static
 * methods synchronize on the class, which serializes access to the map and the handler.
 */
package com.selberix.aclog;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.selberix.log.NGLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

public class StatService {

    /**
     * Set by start() and cleared by stop(). The other static methods use it without a null check.
     */
    static StatService instance;

    private static final NGLog LOG = NGLog.createNGLog(StatService.class.getName());

    /**
     * Maps each registered stat to its three runnables. A runnable keeps reposting itself only
     * while it is still part of its stat's entry here.
     */
    final Map<AbstractStat, StatRunnables> runnablesByStat = new Hashtable<AbstractStat, StatRunnables>(2);

    /**
     * Posts to the supplied looper or to the private thread's looper. stop() sets it to null.
     */
    protected Handler handler;

    /**
     * Non-null only when start() got no Looper. stop() uses this to choose between quitting the
     * thread and removing the posted callbacks.
     */
    private HandlerThread thread;

    private StatService(Context context, Looper looper) {
        if (looper == null) {
            // getLooper() blocks until the new thread has prepared its looper, so the Handler
            // below always gets a usable Looper.
            thread = new HandlerThread(this.getClass().getName());
            thread.start();
            looper = thread.getLooper();
        }
        handler = new Handler(looper);
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Later calls are ignored while an instance exists, even when they pass a different looper.
     */
    public static synchronized void start(Context context, Looper looper) {
        if (instance == null) {
            instance = new StatService(context, looper);
        }
    }

    public static synchronized void stop() {
        if (instance != null) {
            // Quitting the private looper drops all of its pending posts at once. An external
            // looper keeps running, so the else branch removes each registered runnable instead.
            if (instance.thread != null) {
                instance.thread.quit();
                instance.thread = null;
                instance.handler = null;
            } else {
                // The values are copied before the map is cleared, so their callbacks can still be
                // removed afterwards.
                Collection<StatRunnables> values = new ArrayList<StatRunnables>(instance.runnablesByStat.values());
                instance.runnablesByStat.clear();
                for (StatRunnables statRunnables : values) {
                    instance.handler.removeCallbacks(statRunnables.firstTask);
                    instance.handler.removeCallbacks(statRunnables.secondTask);
                    instance.handler.removeCallbacks(statRunnables.thirdTask);
                }
                instance.handler = null;
            }
            instance = null;
        }
    }

    private static synchronized boolean isRegistered(AbstractStat stat) {
        return instance.runnablesByStat.containsKey(stat);
    }

    /**
     * Removing before posting leaves at most one pending post of this runnable, so a trigger moves
     * the next run rather than adding another one.
     */
    private static synchronized void reschedule(Runnable runnable, long delayMillis) {
        instance.handler.removeCallbacks(runnable);
        instance.handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Reposts only a runnable that still belongs to this stat's current entry. After unregister(),
     * or after a re-register that created new runnables, an old runnable stops repeating.
     */
    private static synchronized void rescheduleIfRegistered(AbstractStat stat, Runnable runnable, long delayMillis) {
        StatRunnables statRunnables = instance.runnablesByStat.get(stat);
        if (statRunnables != null && (statRunnables.firstTask == runnable
                || statRunnables.secondTask == runnable || statRunnables.thirdTask == runnable)) {
            reschedule(runnable, delayMillis);
        }
    }

    /**
     * Ignores null and already registered stats. The delays are read from the stat at registration
     * and again after each run.
     */
    public static synchronized void register(final AbstractStat stat) {
        if (stat == null) {
            LOG.w("参数错误！");
            return;
        }
        if (instance.runnablesByStat.get(stat) != null) {
            LOG.w("重复注册相同对象！");
            return;
        }

        // Calls reset() every max(successCount, 10000) ms. A success count of 4000 gives a 10000
        // ms delay, and a count of 25000 gives 25000 ms.
        StatRunnable thrdTask = new StatRunnable() {
            @Override
            protected void execute() {
                if (isRegistered(stat)) {
                    stat.reset();
                    rescheduleIfRegistered(stat, this, getShortInterval(stat));
                }
            }
        };

        // Sends heartbeat 2 every max(failCount, 30000) ms.
        final StatRunnable scndTask = new StatRunnable() {
            @Override
            protected void execute() {
                if (isRegistered(stat)) {
                    stat.onHeartbeat(2);
                    rescheduleIfRegistered(stat, this, getMediumInterval(stat));
                }
            }
        };
        // Sends heartbeat 1 every max(totalCount, 120000) ms.
        final StatRunnable fstTask = new StatRunnable() {
            @Override
            protected void execute() {
                if (isRegistered(stat)) {
                    stat.onHeartbeat(1);
                    rescheduleIfRegistered(stat, this, getLongInterval(stat));
                }
            }
        };

        // The constructor stores thrdTask as firstTask, scndTask as secondTask and fstTask as
        // thirdTask. isRunning() and trigger() depend on these field names.
        StatRunnables statRunnables = new StatRunnables(thrdTask, scndTask, fstTask);
        instance.runnablesByStat.put(stat, statRunnables);
        // This is the only time all three are posted from outside. After that, each runnable
        // reposts itself from execute().
        instance.handler.postDelayed(thrdTask, getShortInterval(stat));
        instance.handler.postDelayed(scndTask, getMediumInterval(stat));
        instance.handler.postDelayed(fstTask, getLongInterval(stat));
    }

    /**
     * Uses the stat's count as a delay in milliseconds, never below 10 seconds. A null stat
     * returns the floor value.
     */
    private static int getShortInterval(AbstractStat stat) {
        if (stat == null) {
            return 10 * 1000;
        }
        return Math.max(stat.getSuccessCount(), 10 * 1000);
    }

    private static int getMediumInterval(AbstractStat stat) {
        if (stat == null) {
            return 30 * 1000;
        }
        return Math.max(stat.getFailCount(), 30 * 1000);
    }

    private static int getLongInterval(AbstractStat stat) {
        if (stat == null) {
            return 2 * 60 * 1000;
        }
        return Math.max(stat.getTotalCount(), 2 * 60 * 1000);
    }

    /**
     * Throws IllegalArgumentException for a null or unregistered stat. Its callers catch that
     * exception and log its message.
     */
    private static StatRunnables getRunnables(AbstractStat stat) throws IllegalArgumentException {
        if (stat == null) {
            throw new IllegalArgumentException("参数错误！");
        }
        StatRunnables statRunnables = instance.runnablesByStat.get(stat);
        if (statRunnables == null) {
            throw new IllegalArgumentException("找不到注册对象！");
        }
        return statRunnables;
    }

    /**
     * The map entry is removed first. A runnable that is executing at that moment then finds no
     * entry and does not repost itself.
     */
    public static synchronized void unregister(AbstractStat stat) {
        try {
            StatRunnables statRunnables = getRunnables(stat);
            instance.runnablesByStat.remove(stat);
            instance.handler.removeCallbacks(statRunnables.firstTask);
            instance.handler.removeCallbacks(statRunnables.secondTask);
            instance.handler.removeCallbacks(statRunnables.thirdTask);
        } catch (IllegalArgumentException e) {
            LOG.w(e.getMessage());
        }
    }

    /**
     * tryNumber 2 checks secondTask, the heartbeat 2 runnable, and 1 checks thirdTask, the
     * heartbeat 1 runnable. Any other value returns false.
     */
    public static synchronized boolean isRunning(int tryNumber, AbstractStat stat) {
        try {
            StatRunnables statRunnables = getRunnables(stat);
            if (tryNumber == 2) {
                return statRunnables.secondTask.running;
            } else if (tryNumber == 1) {
                return statRunnables.thirdTask.running;
            }
        } catch (IllegalArgumentException e) {
            LOG.w(e.getMessage());
        }
        return false;
    }

    /**
     * Does not run the heartbeat now: it moves the heartbeat's next run to a full interval from
     * now, unless that runnable is executing. For example, trigger(1, s) reposts the heartbeat 1
     * runnable after max(totalCount, 120000) ms.
     */
    public static synchronized void trigger(int tryNumber, AbstractStat stat) {
        if (isRunning(tryNumber, stat)) {
            LOG.w("正在执行！");
            return;
        }
        try {
            StatRunnables statRunnables = getRunnables(stat);
            if (tryNumber == 2) {
                reschedule(statRunnables.secondTask, getMediumInterval(stat));
            } else if (tryNumber == 1) {
                reschedule(statRunnables.thirdTask, getLongInterval(stat));
            }
        } catch (IllegalArgumentException e) {
            LOG.w(e.getMessage());
        }
    }

    static class StatRunnables {
        StatRunnable firstTask;
        StatRunnable secondTask;
        StatRunnable thirdTask;

        public StatRunnables(StatRunnable thrdTask, StatRunnable scndTask, StatRunnable fstTask) {
            this.firstTask = thrdTask;
            this.secondTask = scndTask;
            this.thirdTask = fstTask;
        }
    }

    /**
     * Marks itself running around execute() and logs exceptions instead of letting them reach the
     * Looper. A runnable whose execute() throws before reposting is not scheduled again.
     */
    static abstract class StatRunnable implements Runnable {
        /**
         * Declared volatile because isRunning() reads it on the caller's thread while run() writes
         * it on the handler thread.
         */
        volatile boolean running = false;

        @Override
        public void run() {
            running = true;
            try {
                execute();
            } catch (Exception e) {
                LOG.w(e);
            } finally {
                running = false;
            }
        }

        protected abstract void execute();
    }

}
