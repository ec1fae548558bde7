/*
 * Receives AFU monitoring statistics as a string map and only writes them to the debug log;
 * nothing is forwarded elsewhere.
 */
package com.quasanex.game.sdk.afu;

import com.quasanex.game.util.LogUtil;

import java.util.Map;

import alnevik.afu.core.stat.AfuStatReporter;

/**
 * 回调更新监控信息汇报
 */

public class AfuStatReporterImpl implements AfuStatReporter {

    @Override
    public void report(Map<String, String> map) {
        LogUtil.logDebug("AFU", "Afu StatReporter data =  " + map);
    }

}
