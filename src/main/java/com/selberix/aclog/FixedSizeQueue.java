/*
 * Keeps elements in a linked list with a capacity that the constructor requires to be positive.
 * recentItems() copies out at most the last two elements, newest first, under the instance lock.
 */
package com.selberix.aclog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class FixedSizeQueue<E> {
    
    private List<E> items = new LinkedList<E>();
    
    private int capacity;
    
    public FixedSizeQueue(int capacity) {
        this.capacity = capacity;
        if (this.capacity <= 0) {
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    private E itemAt(int index){
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }
    
    /**
     * For [a, b, c] it returns [c, b], for [a] it returns [a], and for an empty list it returns an
     * empty list.
     */
    public synchronized List<E> recentItems(){
        List<E> recents = new ArrayList<E>(2);
        int size = items.size();
        if (size >= 2) {
            recents.add(this.itemAt(size - 1));
            recents.add(this.itemAt(size - 2));
        } else if (size == 1) {
            recents.add(this.itemAt(size -1));
        }
        return recents;
    }
    
}
