/*
 * Uploads log records through ApiService.uploadLog, one record or a batch per request. Each record
 * arrives as JSON text, and formatLog flattens it to key=value pairs, each followed by a backtick.
 * The upload callback's outcome is passed on as success or as a generic failure, dropping the code
 * and message.
 */
package com.bralenia.sdk.library.stat;

import com.selberix.aclog.IAcLogReport;
import com.selberix.aclog.IAcLogReportListener;
import com.bralenia.sdk.library.network.adapter.ApiService;
import com.bralenia.sdk.library.network.adapter.ServiceCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AcLogReport implements IAcLogReport {

    @Override
    public void report(String log, IAcLogReportListener listener) {
        String logNew = formatLog(log);
        List<String> logList = new ArrayList<>();
        logList.add(logNew);
        ApiService.uploadLog(logList, new ServiceCallback<String>() {

            @Override
            public void onResult(boolean success, int code, String message, String data) {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(new Exception("network fail"));
                }
            }
        });
    }

    @Override
    public void reportBatch(Collection<String> logs, IAcLogReportListener listener) {
        ApiService.uploadLog(toLogList(logs), new ServiceCallback<String>() {

            @Override
            public void onResult(boolean success, int code, String message, String data) {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(new Exception("network fail"));
                }
            }
        });
    }


    /**
     * Keeps the input's iteration order, one formatted string per record.
     */
    private ArrayList<String> toLogList(Collection<String> logs) {
        ArrayList<String> logList = new ArrayList<>();
        for (String log : logs) {
            logList.add(formatLog(log));
        }
        return logList;
    }

    /**
     * 从KV格式转成字符串
     */
    private String formatLog(String logKV) {
        // A nested ac_param value is parsed and flattened inline: with a set to 1 and ac_param
        // holding an object with b set to 2, the output is a=1`b=2`.
        StringBuffer buffer = new StringBuffer();
        try {
            JSONObject log = new JSONObject(logKV);
            Iterator<String> iterator = log.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = log.getString(key);
                if ("ac_param".equals(key)) {
                    buffer.append(formatLog(value));
                } else {
                    buffer.append(key).append("=").append(value).append("`");
                }
            }
        } catch (JSONException e) {
            // Text that is not valid JSON is logged, and whatever was built before the error is
            // returned, an empty string if parsing failed at once.
            e.printStackTrace();
        }
        return buffer.toString();
    }

}
