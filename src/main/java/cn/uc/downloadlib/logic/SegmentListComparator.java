/*
 * Sorts Segment objects by ascending start offset; the manager passed to the constructor is not
 * kept.
 */
package cn.uc.downloadlib.logic;

import java.util.Comparator;

/**
 * Orders segments by start offset.
 */
final class SegmentListComparator implements Comparator<Object> {

    SegmentListComparator(SegmentManager manager) {
    }

    @Override
    public int compare(Object left, Object right) {
        long leftStart = ((Segment) left).start;
        long rightStart = ((Segment) right).start;
        // Compares instead of subtracting, so two far-apart longs cannot overflow into the wrong
        // sign.
        return leftStart < rightStart ? -1 : (leftStart == rightStart ? 0 : 1);
    }
}
