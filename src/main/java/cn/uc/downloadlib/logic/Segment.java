/*
 * A half-open byte range [start, end) of the file; advance eats into it from the front without
 * letting start pass end.
 */
package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.util.Logger;

public class Segment {
    private static final Logger logger = Logger.getLogger(Segment.class.getName());
    public long start;
    public long end;

    public Segment(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public Segment(Segment other) {
        this.start = other.start;
        this.end = other.end;
    }

    public final void advance(long offset) {
        // Example: [0, 100) advanced by 150 becomes [100, 100), never an inverted range.
        this.start += offset;
        if (this.start > this.end) {
            this.start = this.end;
        }
    }

    public final long length() {
        return this.end - this.start;
    }

    @Override
    public String toString() {
        return "[" + this.start + ", " + this.end + ")";
    }
}
