/*
 * Builds stat records as string maps, logs each one and passes it to the current reporter; with no
 * reporter set, records are only logged.
 */
package alnevik.afu.core.stat;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import alnevik.afu.core.log.AfuLog;

public class AfuStatHelper {

    /**
     * Volatile, so a reporter set on one thread is seen by report on others.
     */
    private static volatile AfuStatReporter reporter;

    static void setReporter(AfuStatReporter statReporter) {
        reporter = statReporter;
    }

    /**
     * A record holds the event under "event" and the params as alternating keys and values.
     */
    public static Map<String, String> createRecord(String event, String... params) {
        Map<String, String> record = new HashMap<String, String>();
        record.put("event", event);
        // Pairs are read while a full key and value remain, so an odd trailing param is dropped:
        // ("a","1","b") gives the event plus a=1. A param key of "event" overwrites the event.
        for (int i = 0; i + 1 < params.length; i += 2) {
            record.put(params[i], params[i + 1]);
        }
        return record;
    }

    public static void record(String event, String... params) {
        report(createRecord(event, params));
    }

    public static void report(Map<String, String> record) {
        AfuLog.debug("AfuStatHelper report " + record);
        // Read once into a local so the null check and the call use the same reporter.
        AfuStatReporter statReporter = reporter;
        if (statReporter != null) {
            statReporter.report(record);
        }
    }

    /**
     * Called once the upgraded application has run its onCreate.
     */
    public static void onApplicationCreated(Application application) {
        record("afu_application_created", "cls", application.getClass().getName());
    }
}
