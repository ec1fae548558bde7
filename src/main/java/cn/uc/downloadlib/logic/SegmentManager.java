/*
 * Splits a file of totalSize bytes into ranges for download workers and tracks which ranges are
 * still pending. nextOffset is the boundary of bytes never handed out, waitingSegments holds
 * ranges handed out but not finished, and retrySegments holds ranges given back, which are
 * reissued first. Progress is recorded by trimming waiting ranges from the front. When every byte
 * has been handed out, allocateSegment splits a large waiting range so another worker can share
 * it. Every method is synchronized on the instance.
 */
package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SegmentManager {
    private static final Logger logger = Logger.getLogger(SegmentManager.class.getName());
    private long totalSize;
    /**
     * Ranges handed out and not yet finished; entries are trimmed or split in place.
     */
    private ArrayList waitingSegments;
    /**
     * Ranges given back; allocateSegment hands these out before any new range.
     */
    private ArrayList retrySegments;
    /**
     * First byte never handed out; everything from here to totalSize is still unallocated.
     */
    private long nextOffset;
    private int blockSize;

    private SegmentManager(int blockSize, long fileSize) {
        this.waitingSegments = new ArrayList();
        this.retrySegments = new ArrayList();
        this.blockSize = blockSize;
        this.totalSize = 0;
    }

    public SegmentManager(int blockSize) {
        this(blockSize, 0);
    }

    public final synchronized void setNextOffset(long offset) {
        this.nextOffset = offset;
    }

    public final synchronized long getNextOffset() {
        return this.nextOffset;
    }

    public final synchronized long getTotalSize() {
        return this.totalSize;
    }

    public final synchronized void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final synchronized void reset() {
        this.blockSize = 0;
        this.totalSize = 0;
        this.nextOffset = 0;
        this.waitingSegments.clear();
        this.retrySegments.clear();
    }

    public final synchronized Segment allocateSegment() {
        Segment seg;
        // A retried range is reissued first and moves back to the waiting list.
        if (this.retrySegments.size() > 0) {
            seg = (Segment) this.retrySegments.get(0);
            this.retrySegments.remove(0);
            this.waitingSegments.add(seg);
            return seg;
        }

        long end;
        long start = this.nextOffset;
        end = this.nextOffset + (long) this.blockSize;
        // The last block is clipped to totalSize; for example, nextOffset 196608 with totalSize
        // 200000 gives [196608, 200000).
        if (end > this.totalSize) {
            end = this.totalSize;
        }

        if (end > start) {
            seg = new Segment(start, end);
            this.waitingSegments.add(seg);
            this.nextOffset = end;
            return seg;
        }

        logger.debug("overlap-download, mWaitingSegmets=" + this.waitingSegments, new Object[0]);
        // All bytes are handed out, so the manager splits the waiting range nearest the end of the
        // list that spans at least two blocks.
        if (this.waitingSegments.size() > 0) {
            final int blockSize = DownloadConfig.getInstance().blockSize;
            for (int i = this.waitingSegments.size() - 1; i >= 0; i--) {
                Segment waitingSeg = (Segment) this.waitingSegments.get(i);
                if (waitingSeg.length() >= blockSize * 2) {
                    Segment cutSeg = new Segment(waitingSeg);
                    long offset = waitingSeg.length() / 2;
                    // Half the length, rounded up to a whole block. Example with 65536-byte
                    // blocks: [0, 327680) has half 163840, rounded up to 196608, so the original
                    // shrinks to [0, 196608) and cutSeg is [196608, 327680).
                    offset = (offset + blockSize - 1) / blockSize * blockSize;
                    cutSeg.advance(offset);
                    if (offset > 0) {
                        waitingSeg.end = waitingSeg.start + offset;
                    }

                    this.waitingSegments.add(cutSeg);
                    Collections.sort(this.waitingSegments, new SegmentListComparator(this));  //sort segment list
                    logger.debug("[cut] overlap-download, cutSeg=" + cutSeg + ", mWaitingSegmets=" + this.waitingSegments, new Object[0]);

                    return cutSeg;
                }
            }
        }

        // null when nothing is left to hand out or split.
        return null;
    }

    public final synchronized void releaseSegment(Segment seg) {
        // Stores a copy so that later changes to the caller's object don't move the retry range.
        seg = new Segment(seg);
        this.updateWaitingSegment(seg);
        this.retrySegments.add(seg);
    }

    public final synchronized void updateWaitingSegment(Segment seg) {
        for (int i = 0; i < this.waitingSegments.size(); i++) {
            Segment s = (Segment) this.waitingSegments.get(i);
            // Matches only on the exact start; with no match, nothing changes. Example: waiting
            // [0, 65536) updated with [0, 4096) becomes [4096, 65536); updated with [0, 65536), it
            // is removed.
            if (s != null && seg.start == s.start) {
                if (seg.end >= s.end) {
                    this.waitingSegments.remove(i);
                } else {
                    s.advance(seg.length());
                }

                break;
            }
        }
    }

    public final synchronized boolean isFinished() {
        // Requiring totalSize > 0 keeps a task with no known size from counting as finished.
        return this.totalSize > 0 && this.nextOffset == this.totalSize
                && this.waitingSegments.isEmpty() && this.retrySegments.isEmpty();
    }

    /**
     * The bytes downloaded: nextOffset minus the lengths still held in both lists, floored at 0.
     */
    public final synchronized long getDownloadedBytes() {
        // Example: nextOffset 196608 with one waiting range [65536, 131072) and no retries gives
        // 131072.
        long remainingBytes = this.nextOffset;
        Iterator iterator = this.waitingSegments.iterator();
        while (iterator.hasNext()) {
            Segment seg = (Segment) iterator.next();
            long len = seg.length();
            if (len > 0) {
                remainingBytes -= len;
            }
        }

        iterator = this.retrySegments.iterator();
        while (iterator.hasNext()) {
            Segment seg = (Segment) iterator.next();
            long len = seg.length();
            if(len > 0) {
                remainingBytes -= len;
            }
        }

        return (remainingBytes > 0) ? remainingBytes : 0;
    }

    public final synchronized long getFinishedBytes() {
        return getDownloadedBytes();
    }

    public final synchronized List getAllSegments() {
        List list = new ArrayList(this.retrySegments.size() + this.waitingSegments.size());
        list.addAll(this.retrySegments);
        list.addAll(this.waitingSegments);
        // The list is new but holds the same Segment objects, so changes to them show in the
        // manager.
        Collections.sort(list, new SegmentListComparator(this));
        return list;
    }

    public final synchronized void addRetrySegments(List segments) {
        // The given objects are added as they are, not copied, and are handed out before new
        // ranges.
        this.retrySegments.addAll(segments);
    }
}
