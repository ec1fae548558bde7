package cn.belrador.genericframework.tools;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in #setId(int).
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateId() {
        // Retry loop: if another thread changes nextId between get and compareAndSet, try again
        // with the new value.
        for (; ; ) {
            final int result = nextId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (nextId.compareAndSet(result, newValue)) {
                // Returns the value before the increment, so ids run from 1 to 0x00FFFFFF and then
                // repeat from 1.
                return result;
            }
        }
    }
}
