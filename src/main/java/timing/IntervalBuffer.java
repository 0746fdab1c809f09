package timing;

import java.util.LinkedList;

/**
 * The last few gaps between location fixes, and the time of the latest fix (-1 before the
 * first).
 */
public final class IntervalBuffer {
    public final int capacity;
    public long lastTimestamp = -1L;
    public final Object intervals = new LinkedList<Long>();

    public IntervalBuffer(int capacity) {
        this.capacity = capacity;
    }
}
