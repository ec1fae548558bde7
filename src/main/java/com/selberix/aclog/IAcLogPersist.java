/*
 * Declares the storage contract that DefaultAcLogDao implements: inserting single or batched
 * strings, reading them back by time and priority, deleting expired, chosen or excess rows, and
 * closing the store.
 */
package com.selberix.aclog;

import java.util.Collection;
import java.util.Map;

public interface IAcLogPersist {

    // --- for save ---
	
    void insertStat(long insertTime, int priority, String content);
    
    void insertStats(long insertTime, int overrun, Collection<String> orders);

    // --- for query ---
    
    Map<Integer, String> getStats(long insertTime, int priority, int limit);

    // --- for cleanup(expire) ---
    
    int deleteExpired(long interval);
    
    // --- for trim(full) ---
    
    int deleteByIds(Collection<Integer> ids);
    
    int trim(int maxsize);
    
    void close();
    
}
