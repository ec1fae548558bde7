/*
 * Encodes events as strings and buffers them in one static queue shared by every thread. create
 * and newStat do the same, as do setCt and ct. Events reach the statist only in flush.
 */
package cn.brivovia.accountsdk.library.network.stat;

import android.util.SparseArray;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.callback.IAccountStatist;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One event: an id, a category and values in numbered slots. commit queues it; flush hands the
 * queued events, each as "ct`eid`v0`v1...", to the app's IAccountStatist, and they are sent at
 * once when the queue is full.
 */
public class Stat {

    private static final int MAX_PENDING = 20;
    private static final List<String> pending = new ArrayList<>();

    private final int eid;
    private Ct ct = Ct.BIZ;
    private final SparseArray<Object> values = new SparseArray<>();

    private Stat(int eid) {
        this.eid = eid;
    }

    public static Stat create(int eid) {
        return new Stat(eid);
    }

    public static Stat newStat(int eid) {
        return new Stat(eid);
    }

    public Stat setCt(Ct ct) {
        this.ct = ct;
        return this;
    }

    public Stat ct(Ct ct) {
        return setCt(ct);
    }

    public Stat put(int index, Object value) {
        values.put(index, value);
        return this;
    }

    public void commit() {
        StringBuilder builder = new StringBuilder(ct.name().toLowerCase(Locale.ROOT)).append('`').append(eid);
        // SparseArray keys are sorted, so this is the highest slot; slots 0 to it are written,
        // gaps as empty and negative slots never. Example: BIZ, eid 7, put(0,"a"), put(2,5) gives
        // biz`7`a``5.
        int last = values.size() == 0 ? -1 : values.keyAt(values.size() - 1);
        for (int i = 0; i <= last; i++) {
            Object value = values.get(i);
            builder.append('`').append(value == null ? "" : value);
        }
        boolean full;
        // The add and the size check share one lock; flush itself runs after the lock is released.
        synchronized (pending) {
            pending.add(builder.toString());
            full = pending.size() >= MAX_PENDING;
        }
        if (full) {
            flush();
        }
    }

    public static void flush() {
        List<String> events;
        synchronized (pending) {
            // Copy and clear happen under the lock and logEvent runs outside it, so a slow statist
            // does not block commits; with no statist the drained events are dropped.
            events = new ArrayList<>(pending);
            pending.clear();
        }
        IAccountStatist statist = AccountContext.get().getStatist();
        if (statist == null) {
            return;
        }
        for (String event : events) {
            statist.logEvent(event);
        }
    }
}
