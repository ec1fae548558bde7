/*
 * Process-wide singleton created lazily through double-checked locking on a volatile field; it
 * wraps a FixedSizeQueue built with size 5.
 */
package com.selberix.aclog;

import java.util.List;

public class AcLogPathQueue {

    private static volatile AcLogPathQueue instance = null;

    private FixedSizeQueue<String> pathQueue = new FixedSizeQueue<String>(5);

    private AcLogPathQueue() {}

    public static AcLogPathQueue getInstance() {
        if (instance == null) {
            synchronized (AcLogPathQueue.class) {
                if (instance == null) {
                    instance = new AcLogPathQueue();
                }
            }
        }
        return instance;
    }

    public List<String> getPaths() {
        return pathQueue.recentItems();
    }
}
