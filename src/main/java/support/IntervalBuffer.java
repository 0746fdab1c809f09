package support;

/**
 * One timed entry handed between positioning threads: its time and its data.
 */
public final class IntervalBuffer {
    public final long timeStamp;
    public final Object data;

    public IntervalBuffer(long timeStamp, Object data) {
        this.timeStamp = timeStamp;
        this.data = data;
    }
}
