package support;

/**
 * One timed entry handed between positioning threads: its time and its data.
 */
public final class TimedData {
    public final long timeStamp;
    public final Object data;

    public TimedData(long timeStamp, Object data) {
        this.timeStamp = timeStamp;
        this.data = data;
    }
}
