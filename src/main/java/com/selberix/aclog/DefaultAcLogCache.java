/*
 * Buffers items in memory and writes them to the persistent store as JSON grouped by priority. add
 * appends under the object lock, and once the list reaches capacity it swaps in a fresh list. The
 * old list is then persisted on the executor if one is set, or otherwise inline while the lock is
 * held. flush does the same swap and persists synchronously.
 */
package com.selberix.aclog;

import com.selberix.log.NGLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class DefaultAcLogCache implements IAcLogCache {

    protected final IAcLogPersist persist;

    protected Executor executor;
    /**
     * With 20, the twentieth add triggers a write of all 20 items.
     */
    protected int capacity = 20;
    protected List<AcLogItemBase> items = new ArrayList<AcLogItemBase>(capacity);
    protected static final NGLog logger = NGLog.createNGLog(DefaultAcLogCache.class.getName());

    public DefaultAcLogCache(IAcLogPersist persist) {
        if (persist == null) {
            throw new IllegalArgumentException("acLogPersist null");
        }
        this.persist = persist;
    }

    @Override
    public synchronized void add(AcLogItemBase item) {
        items.add(item);
        flushIfFull();
    }

    private void flushIfFull() {
        // Items are handed off by swapping the whole list, so later adds never touch the list
        // being persisted.
        if (items.size() >= capacity) {
            final List<AcLogItemBase> list = swapItems();
            if (list == null) {
                return;
            }
            if (list.isEmpty()) {
                return;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    persistItems(list);
                }
            };
            if (executor == null) {
                runnable.run();
            } else {
                executor.execute(runnable);
            }
        }
    }

    @Override
    public synchronized void flush() {
        List<AcLogItemBase> list = swapItems();
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        persistItems(list);
        logger.d("aclog#cache#flush size " + list.size());
    }

    private void persistItems(List<AcLogItemBase> list) {
        if (persist == null) {
            return;
        }
        // Buckets are keyed by priority. For example, a batch holding priorities 1 and 2 makes two
        // insertStats calls, each with its own current time.
        Map<Integer, List<String>> map = new HashMap<Integer, List<String>>();
        for (AcLogItemBase item : list) {
            String logString = item.toJson();
            // Items whose JSON is null or empty are dropped.
            if (logString == null || logString.isEmpty()) {
                continue;
            }
            int priority = item.getPriority();
            List<String> strings = map.get(priority);
            if (strings == null) {
                strings = new ArrayList<String>();
                map.put(priority, strings);
            }
            strings.add(logString);
        }
        Set<Map.Entry<Integer, List<String>>> set = map.entrySet();
        for (Map.Entry<Integer, List<String>> entry : set) {
            persist.insertStats(System.currentTimeMillis(), entry.getKey(), entry.getValue());
        }
    }


    private List<AcLogItemBase> swapItems() {
        synchronized (this) {
            if (items.size() == 0) {
                // Returning null for an empty buffer lets both callers skip persisting.
                return null;
            }
            List<AcLogItemBase> oldList = items;
            items = new ArrayList<AcLogItemBase>(capacity);
            return oldList;
        }
    }
}
