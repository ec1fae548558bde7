/*
 * Singleton facade over two stores: AppPreference keeps the device id and the last init time, and
 * UncaughtExceptionFile keeps the crash log. hasErrorLog treats any non-empty log as pending, so
 * clearLog clears the flag. recordInitTime and isInitOutdated pair up to tell whether init already
 * ran today.
 */
package com.zenrotor.sdkjar.util.local;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.zenrotor.sdkjar.util.local.file.UncaughtExceptionFile;
import com.zenrotor.sdkjar.util.local.preference.AppPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @description 操作手机、文件、本地服务接口
 */

public class LocalApi {
    private final AppPreference appPreference;//soft文件存储
    private final UncaughtExceptionFile exceptionFile;
    private final SimpleDateFormat dateFormat;

    private static class SingletonHolder {
        /**
         * Created once, when getInstance first loads the holder class; JVM class initialization
         * makes it a single instance across threads. Utils.getApp() must return the application by
         * then.
         */
        private static LocalApi instance = new LocalApi();
    }

    /**
     * 获取单例对象
     */
    public static LocalApi getInstance() {
        return SingletonHolder.instance;
    }

    private LocalApi() {
        appPreference = new AppPreference(Utils.getApp());
        exceptionFile = new UncaughtExceptionFile(Utils.getApp());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public void setDeviceId(final String deviceId) {
        appPreference.setDeviceId(deviceId);
    }

    public String getDeviceId() {
        return appPreference.getDeviceId();
    }

    public boolean isInitOutdated() {
        // True when the saved time falls before today's local midnight: saved yesterday 23:50
        // gives true, saved today 08:00 gives false. With nothing saved, the preference default is
        // now, so this gives false.
        final long initTimeInMills = appPreference.getLastInitTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return initTimeInMills < calendar.getTimeInMillis();
    }

    public void recordInitTime() {
        appPreference.saveInitTime();
    }

    public String readLog() {
        return exceptionFile.readLog();
    }

    public void clearLog() {
        // An empty string makes writeLog truncate rather than append, leaving a zero-length file.
        exceptionFile.writeLog("");
    }

    public boolean hasErrorLog() {
        // readLog gives null for a missing or unreadable file, and that also counts as no log.
        return !TextUtils.isEmpty(readLog());
    }

    /**
     * The error flag is the log itself; it goes when clearLog() runs after the upload.
     */
    public void clearErrorFlag() {
    }
}
