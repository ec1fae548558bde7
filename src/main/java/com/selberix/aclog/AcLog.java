/*
 * Routes log items between a memory cache, a persistent store and a reporter. newItem builds an
 * item bound to this log, and committing it calls reportItem, which reports the item's JSON on the
 * executor. If that report fails, the item is kept: persistent items become stored rows and others
 * go back to the cache. upload later sends stored rows in batches and deletes them once they are
 * accepted. setExecutor must be called first, or background work is dropped.
 */
package com.selberix.aclog;

import com.selberix.log.NGLog;

import java.util.Map;
import java.util.concurrent.Executor;

public class AcLog {

    public static final String VERSION = String.valueOf(190105163038L);

    private static final NGLog logger = NGLog.createNGLog(AcLog.class.getName());

    private Executor executor;
    private final IAcLogCache cache;
    private final IAcLogPersist persist;
    private final IAcLogReport report;
    private final IAcLogAppender appender;
    /**
     * Only stored and returned here; AcLogItem reads it as ac_group_id for items marked last.
     */
    private long lastTime = 0;
    // 最大缓存一周
    private long expireMillis = 7 * 24 * 60 * 60 * 1000L;
    //  最多1w条记录
    private int maxCacheCount = 10000;
    private int batchSize = 40;

    /**
     * The appender may be null, but a null cache, persist or report throws
     * IllegalArgumentException.
     */
    public AcLog(IAcLogCache memCache, IAcLogPersist persist, IAcLogReport report, IAcLogAppender appender) {
        if (memCache == null || persist == null || report == null) {
            throw new IllegalArgumentException(("parameter error"));
        }
        this.cache = memCache;
        this.persist = persist;
        this.report = report;
        this.appender = appender;
    }

    /**
     * Delete logs created more than expireMillis milliseconds ago.
     */
    public void deleteExpired() {
        if (persist != null) {
            // The cutoff is now minus expireMillis, so with the default week, rows older than
            // 604,800,000 ms are removed.
            persist.deleteExpired(System.currentTimeMillis() - expireMillis);
        }
    }

    public AcLogItem newItem(String action) {
        return AcLogItem.create(this, action);
    }

    /**
     * Runs on the calling thread; a flush error is logged instead of thrown, and the elapsed time
     * is logged with the process id.
     */
    public void persistNow() {
        long begin = System.currentTimeMillis();
        try {
            cache.flush();
        } catch (Throwable e) {
            logger.e(e);
        }
        long span = System.currentTimeMillis() - begin;
        logger.d("aclog#persist#triggerPersist complete time:" + span + " pid:" + android.os.Process.myPid());
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * With no executor the runnable is silently skipped.
     */
    void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    public void uploadAsync(final int priority) {
        execute(new Runnable() {
            @Override
            public void run() {
               upload(priority);
            }
        });
    }

    /**
     * Null items and empty JSON are ignored. After a failed report, the item's priority is stored
     * with its JSON row.
     */
    public void reportItem(final AcLogItemBase item) {
        if (item == null) {
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                IAcLogReport report = getReport();
                if (report == null) {
                    return;
                }
                final String json = item.toJson();
                if (json == null || json.isEmpty()) {
                    return;
                }
                report.report(json, new IAcLogReportListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(Exception e) {
                        logger.e(e);
                        if (item.isPersistent()) {
                            IAcLogPersist persist = getPersist();
                            if (persist != null) {
                                persist.insertStat(System.currentTimeMillis(), item.getPriority(), json);
                            }
                        } else {
                            IAcLogCache cache = getCache();
                            if (cache != null) {
                                cache.add(item);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the caller's thread: it trims the store to maxCacheCount, then reports up to
     * batchSize rows of this priority, keyed by row id.
     */
    public void upload(int priority) {
        persist.trim(maxCacheCount);
        final long now = System.currentTimeMillis();
        final Map<Integer, String> stats = persist.getStats(now, priority, batchSize);
        if (stats == null) {
            return;
        }
        if (stats.isEmpty()) {
            return;
        }
        if (logger.isDebug()) {
            logger.d("aclog#upload#upload log count=" + stats.size());
        }
        report.reportBatch(stats.values(), new IAcLogReportListener() {
            @Override
            public void onSuccess() {
                // Rows are deleted only after success, so a failed batch is fetched again by a
                // later upload.
                persist.deleteByIds(stats.keySet());
            }

            @Override
            public void onFailure(Exception e) {
                logger.e(e);
            }
        });
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public IAcLogCache getCache() {
        return cache;
    }

    public IAcLogPersist getPersist() {
        return persist;
    }

    public IAcLogReport getReport() {
        return report;
    }

    public IAcLogAppender getAppender() {
        return appender;
    }

    public void setExpireMillis(long expireMillis) {
        // A value of one day or less is ignored; for example, 2 days is kept and expired rows are
        // purged at once.
        if (expireMillis > 24 * 60 * 60 * 1000L) {
            this.expireMillis = expireMillis;
            deleteExpired();
        }
    }

    public void setMaxCacheCount(int maxCacheCount) {
        // Accepts 101 to 10000, so 100 is ignored; a new value trims the store immediately.
        if (100 < maxCacheCount && maxCacheCount <= 10000) {
            this.maxCacheCount = maxCacheCount;
            persist.trim(this.maxCacheCount);
        }
    }

    public void setBatchSize(int batchSize) {
        // Accepts 11 to 100; a value of 10 keeps the old size.
        if (10 < batchSize && batchSize <= 100) {
            this.batchSize = batchSize;
        }
    }

}
