/*
 * Builds one log record from two concurrent maps. fields holds reserved ac_* keys plus path,
 * grouping and appender values. params holds every other key and is nested under ac_param in the
 * JSON. commit runs process, whose fillFields fills in paths, group ids and appender keys, then
 * passes the item to AcLog.reportItem. The inherited submit instead puts the item in the log's
 * cache. Marking an item last raises its priority from 1 to 2.
 */
package com.selberix.aclog;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AcLogItem extends AcLogItemBase<AcLogItem> {

    private ConcurrentHashMap<String, String> fields = new ConcurrentHashMap<String, String>();
    private String pathFilter;

    static {
        // 保留的字段名，写入fields而不是params
        reservedKeys.add("ac_action");
        // These keys join the base class's shared set when this class loads, so addParams routes
        // them into fields.
        reservedKeys.add("ac_param");
        reservedKeys.add("ac_ct");
        reservedKeys.add("ac_lb");
        reservedKeys.add("ac_count");
        reservedKeys.add("ac_from1");
        reservedKeys.add("ac_from2");
        reservedKeys.add("ac_type");
        reservedKeys.add("ac_item");

        reservedKeys.add("ac_lt");
        reservedKeys.add("ac_group_id");
        reservedKeys.add("ac_order_id");
    }

    protected AcLogItem(AcLog log, String action) {
        super(log);
        setAction(action);
    }

    static AcLogItem create(AcLog log, String action) {
        return new AcLogItem(log, action);
    }

    /**
     * Entries with null values are skipped, since ConcurrentHashMap rejects null values. A
     * reserved key such as ac_type goes to fields, and any other key goes to params.
     */
    public AcLogItem addParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return this;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (!isReservedKey(key)) {
                this.params.put(key, value);
            } else {
                fields.put(key, value);
            }
        }
        return this;
    }

    public boolean isLast() {
        return fields.containsKey("ac_lt");
    }

    public AcLogItem markLast() {
        fields.put("ac_lt", "1");
        return this;
    }

    private AcLogItem setAction(String action) {
        fields.put("ac_action", action);
        return this;
    }

    private void fillPathFields() {
        // Reads at most the first two entries of the shared path list; when that list is empty,
        // nothing is written.
        List<String> paths = AcLogPathQueue.getInstance().getPaths();
        int size = paths.size();
        String pathString1 = null;
        String pathString2 = null;
        if (size >= 2) {
            pathString1 = paths.get(0);
            pathString2 = paths.get(1);
        } else if (size == 1) {
            pathString1 = paths.get(0);
            pathString2 = null;
        }
        // With a filter, only ac_from2 is set: to the first path if it lacks the filter text,
        // otherwise to the second. Without a filter, paths [a, b] give ac_from1=a and ac_from2=b.
        if (pathFilter != null) {
            if (pathString1 != null) {
                if (!pathString1.contains(pathFilter)) {
                    fields.put("ac_from2",pathString1);
                } else {
                    if (pathString2 != null) {
                        fields.put("ac_from2",pathString2);
                    }
                }
            }
        } else {
            if (pathString1 != null) {
                fields.put("ac_from1",pathString1);
            }
            if (pathString2 != null) {
                fields.put("ac_from2",pathString2);
            }
        }
    }

    public void commit() {
        process();
        log.reportItem(this);
    }

    @Override
    protected void fillFields() {
        fillPathFields();
        // Last items get the log's lastTime as group id and the current time as order id.
        if (fields.containsKey("ac_lt")) {
            fields.put("ac_group_id", String.valueOf(log.getLastTime()));
            fields.put("ac_order_id", String.valueOf(System.currentTimeMillis()));
        }
        IAcLogAppender appender = log.getAppender();
        if (appender != null) {
            String[] keys = appender.getKeys();
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    // Keys whose decorated value is null or empty are left out; decorate is called
                    // twice for each key that is kept.
                    if (!TextUtils.isEmpty(appender.decorate(key))) {
                        fields.put(key, appender.decorate(key));
                    }
                }
            }
        }
        if (logger.isDebug()) {
            logger.d("aclog#body#commit#" + toString());
        }
    }

    public String paramString() {
        if (params.size() > 0) {
            return paramJson().toString();
        }
        return "";
    }

    public JSONObject paramJson() {
        return mapToJson(params);
    }

    @Override
    protected int getPriority() {
        // Items marked last go to priority 2 and others to 1, which selects the batch they are
        // stored and uploaded in.
        return (isLast() ? 2 : 1);
    }

    @Override
    public String toString() {
        // Gives key=value pairs ended by a backtick, in the map's iteration order.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("`");
        }
        if (params.size() > 0) {
            sb.append("ac_param").append("=").append(paramString()).append("`");
        }
        return sb.toString();
    }

    @Override
    protected String toJson() {
        return toJsonObject().toString();
    }

    public JSONObject toJsonObject() {
        try {
            JSONObject obj = mapToJson(fields);
            obj.put("ac_param", paramJson());
            return obj;
        } catch (Exception e) {
            logger.e(e);
        }
        return new JSONObject();
    }

    private JSONObject mapToJson(Map<String, String> map) {
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                obj.put(entry.getKey(), entry.getValue());
            }
        } catch (Throwable e) {
            logger.e(e);
        }
        return obj;
    }

}
