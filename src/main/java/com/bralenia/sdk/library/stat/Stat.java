/*
 * Static entry point for event logging. init builds one AcLog with a database-backed cache, the
 * report and appender classes and a single-thread executor, then starts the heartbeat service and
 * registers a config whose heartbeat uploads logs and whose reset persists them. Every other
 * method dereferences acLog, so init must run first, and after uninit they throw
 * NullPointerException until init runs again. init and uninit are synchronized with each other;
 * the remaining methods are not.
 */
package com.bralenia.sdk.library.stat;

import android.content.Context;

import com.selberix.aclog.AbstractStat;
import com.selberix.aclog.AcLog;
import com.selberix.aclog.AcLogItem;
import com.selberix.aclog.DefaultAcLogCache;
import com.selberix.aclog.DefaultAcLogDao;
import com.selberix.aclog.IAcLogAppender;
import com.selberix.aclog.IAcLogCache;
import com.selberix.aclog.IAcLogPersist;
import com.selberix.aclog.IAcLogReport;
import com.selberix.aclog.StatService;

import java.util.concurrent.Executors;

/**
 * 统计类
 */
public class Stat {

    private static AcLog acLog;
    private static AbstractStat statConfig;

    /**
     * 初始化统计类
     *
     * @param context 上下文
     */
    public static synchronized void init(final Context context) {
        // A second init while running does nothing, so the first context's setup stays in place.
        if (acLog == null) {
            DefaultAcLogDao dao = new DefaultAcLogDao(context, "zky_db", "");
            DefaultAcLogCache cache = new DefaultAcLogCache(dao);
            acLog = new AcLog(cache, dao, new AcLogReport(), new AcLogAppender());

            // The group id starts as the init time in milliseconds; setAcGroupId and getAcGroupId
            // write and read this same value.
            acLog.setLastTime(System.currentTimeMillis());
            acLog.setExecutor(Executors.newSingleThreadExecutor());

            //心跳管理
            StatService.start(context);
            statConfig = new AbstractStat() {

                @Override
                public void reset() {
                    Stat.triggerPersist();
                }

                @Override
                public void onHeartbeat(int scheduleType) {
                    acLog.upload(scheduleType);
                }

                // These three fixed values are handed to StatService through the registered
                // config.
                @Override
                public int getSuccessCount() {
                    return 10000;
                }

                @Override
                public int getFailCount() {
                    return 30000;
                }

                @Override
                public int getTotalCount() {
                    return 120000;
                }

            };
            StatService.register(statConfig);
        }
    }

    public static synchronized void uninit() {
        // Closes storage and unregisters the heartbeat before clearing acLog and stopping the
        // service; statConfig keeps its old value.
        if (acLog != null) {
            //要关闭文件句柄
            acLog.getPersist().close();
            //关闭心跳
            StatService.unregister(statConfig);
            acLog = null;
            //关闭心跳管理
            StatService.stop();
        }
    }

    /**
     * 取得打点日志实例
     *
     * @param logType 日志类型
     */
    public static AcLogItem newAcLogItem(String logType) {
        return acLog.newItem(logType);
    }

    /**
     * 立即落盘
     */
    public static void triggerPersist() {
        acLog.persistNow();
    }

    /**
     * 立即上传（异步）
     *
     * @param scheduleType 心跳类型
     */
    public static void uploadAsync(int scheduleType) {
        // Skipped when StatService reports this schedule type already running; otherwise the run
        // is marked through trigger before the upload starts.
        if (!StatService.isRunning(scheduleType, statConfig)) {
            StatService.trigger(scheduleType, statConfig);
            acLog.uploadAsync(scheduleType);
        }
    }

    /**
     * 立即上传（同步）
     *
     * @param scheduleType 心跳类型
     */
    public static void upload(int scheduleType) {
        // Same check as uploadAsync, but calls acLog.upload instead of uploadAsync.
        if (!StatService.isRunning(scheduleType, statConfig)) {
            StatService.trigger(scheduleType, statConfig);
            acLog.upload(scheduleType);
        }
    }

    public static void setAcGroupId(long acGroupId) {
        acLog.setLastTime(acGroupId);
    }

    public static long getAcGroupId() {
        return acLog.getLastTime();
    }

    /**
     * 取得AcLog缓存实例（用于内部管理日志）
     */
    public static IAcLogCache getAcLogCache() {
        return acLog.getCache();
    }

    /**
     * 取得打点存储实例（用于内部管理日志）
     */
    public static IAcLogPersist getAcLogPersist() {
        return acLog.getPersist();
    }

    /**
     * 取得打点上传实例（用于内部上传使用）
     */
    public static IAcLogReport getAcLogReport() {
        return acLog.getReport();
    }

    /**
     * 取得打点参数提供器
     */
    public static IAcLogAppender getAcAppender() {
        return acLog.getAppender();
    }

    /**
     * 设置打点日志的缓存过期毫秒数
     */
    public static void setLogExpiredTimeMillis(long millis) {
        acLog.setExpireMillis(millis);
    }

    /**
     * 设置打点日志落盘缓存数
     */
    public static void setPersistLogLimitCount(int count) {
        acLog.setMaxCacheCount(count);
    }

    /**
     * 设置每批上传的条数
     */
    public static void setUploadLogOnceLimitCount(int count) {
        acLog.setBatchSize(count);
    }

}
