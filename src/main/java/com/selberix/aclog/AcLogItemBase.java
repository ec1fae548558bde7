/*
 * Base for log items. It holds a params map and a reserved-key set that every subclass shares.
 * process runs preProcess, fillFields and postProcess in order. submit processes the item, then
 * adds it to its log's cache. The persistent flag decides whether AcLog.reportItem stores a failed
 * item as a row or re-caches it.
 */
package com.selberix.aclog;

import com.selberix.log.NGLog;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AcLogItemBase<T> {

    /**
     * Because this is true, the constructor never throws, even when log is null.
     */
    private static final boolean assertionsOff = true;
    protected static final NGLog logger = NGLog.createNGLog(AcLogItemBase.class.getName());
    // 保留的字段名
    protected static final HashSet<String> reservedKeys = new HashSet<String>(10);
    protected final Map<String, String> params = new ConcurrentHashMap<String, String>();
    protected boolean persistent;
    protected AcLog log = null;

    public AcLogItemBase(AcLog log) {
        if (!assertionsOff && log == null) {
            throw new AssertionError();
        }
        this.log = log;
    }

    public void submit() {
        process();
        addToCache();
    }

    private void addToCache() {
        // An item with a null log is processed but never cached.
        if (log == null) {
            return;
        }
        IAcLogCache cache = log.getCache();
        if (cache != null) {
            cache.add(this);
        }
    }

    public boolean isPersistent() {
        return persistent;
    }

    protected void preProcess() {
    }

    protected abstract void fillFields();

    protected void postProcess() {
    }

    protected void process() {
        preProcess();
        fillFields();
        postProcess();
    }

    /**
     * Subclasses may override this; the default is 2.
     */
    protected int getPriority() {
        return 2;
    }

    protected abstract String toJson();

    protected boolean isReservedKey(String key) {
        return reservedKeys.contains(key);
    }
}
