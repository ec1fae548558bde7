/*
 * Declares adding a log entry to a cache and flushing that cache.
 */
package com.selberix.aclog;

public interface IAcLogCache {
    void flush();
    void add(AcLogItemBase entry);
}
